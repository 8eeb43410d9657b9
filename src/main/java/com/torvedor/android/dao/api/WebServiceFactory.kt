/*
 * Describes the backend's HTTP API as a Retrofit interface and builds clients for it. Callers get
 * an instance from create, which picks the main or chat base URL and attaches an OkHttp client.
 * That client's interceptor adds the stored access token when isAuth is true and always asks for
 * JSON. Most endpoints return Call<Any>, so callers unpack generic Gson maps and lists themselves,
 * while the four paginated post endpoints are suspend functions returning typed lists. One system
 * property can redirect every base address, and the companion also holds HTTP status codes and
 * ranges.
 */
package com.torvedor.android.dao.api

import android.content.Context
import com.andretietz.retrofit.ResponseCache
import com.google.gson.GsonBuilder
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.request.RequestAi
import com.torvedor.android.dao.model.request.RequestChargeWallet
import com.torvedor.android.dao.model.request.RequestChargeWalletBzr
import com.torvedor.android.dao.model.request.RequestChatStart
import com.torvedor.android.dao.model.request.RequestComment
import com.torvedor.android.dao.model.request.RequestFindUserData
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.model.request.RequestLocation
import com.torvedor.android.dao.model.request.RequestLogin
import com.torvedor.android.dao.model.request.RequestLoginExist
import com.torvedor.android.dao.model.request.RequestLoginGoogle
import com.torvedor.android.dao.model.request.RequestLoginWithPassword
import com.torvedor.android.dao.model.request.RequestLoginWithPasswordOtp
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.dao.model.request.RequestPaginationAnotherUser
import com.torvedor.android.dao.model.request.RequestRefreshToken
import com.torvedor.android.dao.model.request.RequestReport
import com.torvedor.android.dao.model.request.RequestSearch
import com.torvedor.android.dao.model.request.RequestSignup
import com.torvedor.android.dao.model.request.RequestUsername
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Every relative path below resolves against the base URL chosen in create, so an instance built
 * with isChat true sends these same paths to the chat base instead.
 */
interface WebServiceFactory {

    /**
     * Call<Any> gives Gson no target type, so JSON objects arrive as maps, arrays as lists and
     * every number as a Double.
     */
    @POST("auth/send-otp")
    fun sendOtp(@Body requestLogin: RequestLogin): Call<Any>

    @POST("auth/username-exists")
    fun usernameExist(@Body requestUserName: RequestUsername): Call<Any>

    @POST("auth/login-exists")
    fun loginExist(@Body requestLoginExist: RequestLoginExist): Call<Any>

    @POST("auth/login")
    fun loginWithPassword(@Body requestLoginWithPassword: RequestLoginWithPassword): Call<Any>

    @POST("auth/signup")
    fun signup(@Body requestSignUp: RequestSignup): Call<Any>

    @POST("auth/google-signup")
    fun googleSignUp(@Body requestSignUp: RequestSignup): Call<Any>

    @POST("auth/google-login")
    fun googleLogin(@Body requestLoginGoogle: RequestLoginGoogle): Call<Any>

    @POST("auth/refresh-token")
    fun refreshToken(@Body requestRefreshToken: RequestRefreshToken): Call<Any>

    /**
     * Nothing in this request names the user; the only per-user value sent is the x-access-token
     * header, which is added only when the instance was built with isAuth true.
     */
    @POST("user/data")
    fun getUserData(): Call<Any>

    @POST("user/random")
    fun getRandomUser(): Call<Any>

    @POST("user/search-by-data")
    fun getUserByData(@Body requestFindPersonByData: RequestFindUserData): Call<Any>

    @POST("user/search")
    fun searchUser(@Body requestSearch: RequestSearch): Call<Any>

    /**
     * Retrofit URL-encodes the username before substituting it, so a slash or space in it stays
     * inside one path segment instead of changing the route.
     */
    @POST("user/{username}")
    fun getAnotherUserData(@Path("username") userName: String): Call<Any>

    @POST("user/block")
    fun blockUnblock(@Body requestUserName: RequestUsername): Call<Any>

    @DELETE("user/delete-account")
    fun deleteAccount(): Call<Any>

    @POST("user/{username}/followers")
    fun getUserFollower(@Path("username") userName: String, @Body requestLogin: RequestPagination): Call<Any>

    @POST("user/{username}/following")
    fun getUserFollowing(@Path("username") userName: String, @Body requestLogin: RequestPagination): Call<Any>

    @POST("user/followers")
    fun getMyFollower(@Body requestLogin: RequestPagination): Call<Any>

    @POST("user/following")
    fun getMyFollowing(@Body requestLogin: RequestPagination): Call<Any>

    @POST("user/follow-requests")
    fun followRequests(@Body requestLogin: RequestPagination): Call<Any>

    @POST("user/follow")
    fun followUser(@Body requestFollow: RequestFollow): Call<Any>

    @POST("user/accept-request")
    fun acceptFollow(@Body requestFollow: RequestFollow): Call<Any>

    @HTTP(method = "DELETE", path = "user/delete-request", hasBody = true)
    fun deleteRequest(@Body requestFollow: RequestFollow): Call<Any>

    @POST("post/updates")
    fun getNotifications(): Call<Any>

    @POST("auth/change-password-using-otp")
    fun changePasswordWithOtp(@Body requestLogin: RequestLoginWithPasswordOtp): Call<Any>

    @POST("auth/change-password")
    fun changePassword(@Body requestChangePassword: RequestLoginWithPassword): Call<Any>

    /**
     * Retrofit skips a null Part, so only the non-null name or bio is sent; with both null no
     * parts remain, which OkHttp's multipart builder rejects with an exception when the request is
     * built.
     */
    @Multipart
    @PUT("user/update")
    fun updateBio(@Part name: MultipartBody.Part?, @Part bio: MultipartBody.Part?): Call<Any>

    /**
     * Shares the PUT user/update route with updateBio; every parameter is nullable and null ones
     * are left out, so a caller passes just the fields it wants changed. Each Part must already
     * carry its own form-field name because these annotations give none, and parts are written in
     * parameter order.
     */
    @Multipart
    @PUT("user/update")
    fun updateUserProfile(
        @Part username: MultipartBody.Part?,
        @Part name: MultipartBody.Part?,
        @Part gender: MultipartBody.Part?,
        @Part birthday: MultipartBody.Part?,
        @Part age: MultipartBody.Part?,
        @Part city_id: MultipartBody.Part?,
        @Part education: MultipartBody.Part?,
        @Part favorite_sport: MultipartBody.Part?,
        @Part birth_month: MultipartBody.Part?,
        @Part is_vegetarian: MultipartBody.Part?,
        @Part likes_art: MultipartBody.Part?,
        @Part likes_cooking: MultipartBody.Part?,
        @Part is_introverted: MultipartBody.Part?,
        @Part is_smoker: MultipartBody.Part?,
        @Part favorite_movie_genre: MultipartBody.Part?,
        @Part avatar_remove: MultipartBody.Part?,
        @Part is_private: MultipartBody.Part?,
        @Part is_hidden: MultipartBody.Part?,
        @Part chat_request_body: MultipartBody.Part?,
        @Part chat_for_rel: MultipartBody.Part?,
        @Part chat_for_talk: MultipartBody.Part?,
        @Part chat_for_fun: MultipartBody.Part?,
        @Part bio: MultipartBody.Part?
    ): Call<Any>

    @Multipart
    @PUT("user/verification-image")
    fun updateAvatarValidation(@Part image: MultipartBody.Part?): Call<Any>

    /**
     * Each element of the media list becomes its own part, in list order, after the title and
     * caption, which are non-null and so always sent.
     */
    @Multipart
    @POST("post/create")
    fun uploadNewPost(@Part title: MultipartBody.Part, @Part caption: MultipartBody.Part, @Part media: ArrayList<MultipartBody.Part>): Call<Any>

    /**
     * Uses POST on post/{postId}, while deletePost uses DELETE on that same route, so only the
     * HTTP method tells the two apart.
     */
    @Multipart
    @POST("post/{postId}")
    fun updatePost(
        @Path("postId") postId: String, @Part title: MultipartBody.Part, @Part caption: MultipartBody.Part, @Part media: ArrayList<MultipartBody.Part>
    ): Call<Any>

    @DELETE("post/{postId}")
    fun deletePost(@Path("postId") postId: String): Call<Any>

    @DELETE("post/comment/{commentId}")
    fun deleteComment(@Path("commentId") commentId: String): Call<Any>

    @Multipart
    @POST("chat/upload")
    fun chatFileUpload(@Part file: MultipartBody.Part?): Call<Any>

    @POST("location/update")
    fun updateLocation(@Body requestLocation: RequestLocation): Call<Any>

    @POST("location/nearby")
    fun nearbyLocation(): Call<Any>

    @GET("post/detail/{postId}")
    fun getMyPostDetail(@Path("postId") postId: String): Call<Any>

    @POST("post/comment/{postId}")
    fun addComments(@Path("postId") postId: String, @Body requestComment: RequestComment): Call<Any>

    @POST("post/comments/{postId}")
    fun getComments(@Path("postId") postId: String, @Body requestPagination: RequestPagination): Call<Any>

    @POST("post/like/{postId}")
    fun likeUnLike(@Path("postId") postId: String): Call<Any>

    @POST("user/avatars")
    fun getAllAvatars(): Call<Any>

    /**
     * These suspend endpoints return Response rather than throwing on an error status, so callers
     * must check isSuccessful; network failures still surface as exceptions from the suspending
     * call.
     */
    @POST("post/feed")
    suspend fun getExploreOfMyFriends(@Body requestPagination: RequestPagination): Response<List<ResponsePost>>

    @POST("post/explore")
    suspend fun getFeedOfAllUsersAsync(@Body requestPagination: RequestPagination): Response<List<ResponsePost>>

    /**
     * The other user is not part of the URL, so it can travel only inside the
     * RequestPaginationAnotherUser body.
     */
    @POST("post")
    suspend fun getAnotherUserPost(@Body requestPagination: RequestPaginationAnotherUser): Response<List<ResponsePost>>

    @POST("post/mine")
    suspend fun getMyPost(@Body requestPagination: RequestPagination): Response<List<ResponsePost>>


    @POST("data/android-version")
    fun getAndroidVersion(): Call<Any>

    @POST("data/sports")
    fun getSportList(): Call<Any>

    @POST("data/movie-genres")
    fun getMovieGenre(): Call<Any>

    @POST("tickets")
    fun getMyTickets(@Body requestPagination: RequestPagination): Call<Any>

    @Multipart
    @POST("ticket/create")
    fun newTicket(@Part title: MultipartBody.Part, @Part message: MultipartBody.Part?, @Part file: MultipartBody.Part?): Call<Any>

    /**
     * PUT on ticket/{ticketId} sends a message, while POST on the same route in getTicketDetail
     * fetches it; a null message or file is omitted, and with both null the multipart body has no
     * parts and OkHttp rejects it.
     */
    @Multipart
    @PUT("ticket/{ticketId}")
    fun sendMessageTicket(@Path("ticketId") ticketId: String, @Part message: MultipartBody.Part?, @Part file: MultipartBody.Part?): Call<Any>

    @POST("ticket/{ticketId}")
    fun getTicketDetail(@Path("ticketId") ticketId: String): Call<Any>

    @Multipart
    @POST("user/add-avatars")
    fun addAvatar(@Part avatars: ArrayList<MultipartBody.Part>): Call<Any>

    @POST("pay/plans")
    fun getPaysPlans(): Call<Any>

    @POST("pay/buy-plan/{payId}")
    fun buyPlan(@Path("payId") payId: String): Call<Any>

    @POST("ai/messages")
    fun getAiMessages(): Call<Any>

    @POST("ai/send-message")
    fun sendAiMessage(@Body requestAi: RequestAi): Call<Any>

    @POST("chat/requests")
    fun myChatRequests(): Call<Any>

    @POST("chat")
    fun myChats(): Call<Any>

    @POST("chat/start")
    fun startChat(@Body requestChatStart: RequestChatStart): Call<Any>

    @POST("ticket/set-pending/{ticketId}")
    fun setTicketPending(@Path("ticketId") ticketId: String): Call<Any>

    @DELETE("chat/{chatId}")
    fun deleteChat(@Path("chatId") chatId: String): Call<Any>

    @DELETE("chat/message/{msgId}")
    fun deleteChatMsg(@Path("msgId") msgId: String): Call<Any>

    @POST("data/cities")
    fun getCities(): Call<Any>

    @POST("chat/request/accept")
    fun acceptChatRequest(@Body requestUsername: RequestUsername): Call<Any>

    @POST("chat/{chatRoom}")
    fun getChatRoomMessage(@Path("chatRoom") chatRoom: String, @Body requestPagination: RequestPagination): Call<Any>

    @HTTP(method = "DELETE", path = "chat/request/delete", hasBody = true)
    fun deleteChatRequest(@Body requestUsername: RequestUsername): Call<Any>

    @POST("pay/charge-wallet")
    fun chargeWallet(@Body requestChargeWallet: RequestChargeWallet): Call<Any>

    @POST("pay/bazzar-call-back")
    fun bzrPay(@Body requestChargeWalletBzr: RequestChargeWalletBzr): Call<Any>

    @POST("data/rules")
    fun getRules(): Call<Any>

    /**
     * The ResponseCache annotation is a marker read by that caching library, asking for this
     * response to be kept for ten minutes; Retrofit itself does not act on it.
     */
    @POST("data/categories")
    @ResponseCache(value = 10, unit = TimeUnit.MINUTES)
    fun getCategories(): Call<Any>

    @DELETE("user/avatar/{avatarId}")
    fun deleteAvatar(@Path("avatarId") avatarId: String): Call<Any>

    @POST("report")
    fun report(@Body requestReport: RequestReport): Call<Any>

    companion object {

        // Retrofit requires a base URL ending in "/". Because the paths above have no leading
        // slash, they resolve beneath /api/ instead of replacing it.
        // One setting, the system property "torvedor.server" (for example
        // http://127.0.0.1:3000/), puts another server in place of every host below.
        private val SERVER: String? = System.getProperty("torvedor.server")
        // The regex matches the scheme, the host and at most one following slash, so only the path
        // survives: for the main API address that is "api/", which is appended to the property
        // value, and an address with no path becomes the property value as is. SERVER and these
        // values are computed once when the companion loads, so setting the property later changes
        // nothing.
        private fun at(address: String) = SERVER?.let { address.replaceFirst(Regex("^https://[^/]+/?"), it) } ?: address

        // Default base used by create; BASE_SERVER_PATH_CHAT below replaces it when isChat is
        // true.
        val BASE_SERVER_PATH = at("https://api.service.example/api/")
        val BASE_CHAT_SOCKET = at("https://chat.service.example/")

        val BASE_SERVER_PATH_CHAT = at("https://chat.service.example/api/")
        // Unlike the other addresses it has no trailing slash when the property is unset, so
        // anything appended to it needs its own leading slash.
        val BASE_SERVER_PATH_CHAT_IP_PORT = at("https://socket.service.example")
        val BASE_SERVER_PATH_MAIN = at("https://api.service.example/")
        // These four are built by appending to BASE_SERVER_PATH_MAIN, so they follow the same
        // server override, and each ends in a slash so a file name can be appended directly.
        val BASE_SERVER_PATH_FOR_AVATAR = BASE_SERVER_PATH_MAIN + "avatars/"
        val BASE_SERVER_PATH_FOR_TICKET = BASE_SERVER_PATH_MAIN + "tickets/"
        val BASE_SERVER_PATH_FOR_POST = BASE_SERVER_PATH_MAIN + "posts/"
        val BASE_SERVER_PATH_FOR_CHAT = at("https://chat.service.example/chat/")
        val BASE_SERVER_PATH_FOR_CATEGORIES = BASE_SERVER_PATH_MAIN + "categories/"

        // These are plain numbers for comparing against a response code; nothing in this interface
        // applies them itself.
        const val CODE_SUCCESS = 200
        const val CODE_CREATED = 201
        const val CODE_SUCCESS_NO_DATA = 204

        const val CODE_INVALID_DATA = 400
        const val CODE_FORBIDDEN = 403
        const val CODE_SERVER_ERROR = 500

        // The range bounds are inclusive: a code c is a success when 200 <= c <= 299, so 204 falls
        // inside it, while 302 falls in none of the three ranges.
        const val START_RANGE_SUCCESS = 200
        const val END_RANGE_SUCCESS = 299

        const val START_RANGE_ERROR = 500
        const val END_RANGE_ERROR = 599

        const val START_RANGE_PROBLEM = 400
        const val END_RANGE_PROBLEM = 499

        const val CODE_NOT_FOUND = 404
        const val CODE_UN_AUTH = 401
        const val CODE_REQUEST_NOT_VALID = 422
        const val CODE_WRONG_REQUEST = 405
        const val CODE_TOO_MANY_REQUEST = 429
        const val CODE_BAD_MEDIA_TYPE = 415

        // Each call builds a fresh Retrofit and OkHttp client, so no connection pool is shared
        // between instances; isAuth fixes at build time whether the token header is added.
        fun create(context: Context, isAuth: Boolean, isChat: Boolean = false): WebServiceFactory {
            // Lenient parsing accepts slightly malformed JSON, such as unquoted names or
            // single-quoted strings, instead of failing the whole response.
            val gson = GsonBuilder().setLenient().create()
            return Retrofit.Builder()
                .client(getOkHttpClient(context, isAuth))
                .baseUrl(if (isChat) BASE_SERVER_PATH_CHAT else BASE_SERVER_PATH)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(WebServiceFactory::class.java)
        }

        private fun getOkHttpClient(context: Context, isAuth: Boolean): OkHttpClient {
            val builder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()

            // At NONE the logging interceptor writes nothing; if raised, it would log each request
            // before the header interceptor below runs, because application interceptors run in
            // the order added, so the token and Accept header would not appear in those logs.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            // Adds the stored access token (for authenticated calls) and the JSON accept header
            return builder.addInterceptor(loggingInterceptor).addInterceptor { chain ->
                val request = chain.request()
                // newBuilder copies the original request, so the method, URL and body set by
                // Retrofit stay intact while headers are appended.
                val requestBuilder = request.newBuilder()

                // The token is read from shared preferences on every request rather than once when
                // the client is built, so a token saved after login or refresh is picked up by
                // clients that already exist.
                if (isAuth) {
                    requestBuilder.addHeader(
                        "x-access-token", SharedPreferencesHelper(context).sharedPreferencesLoad(SharedPreferencesHelper.KEY_S_ACCESS_TOKEN, "")
                    )
                }
                // addHeader appends rather than replaces, so an Accept header already on the
                // request would be sent alongside this one.
                requestBuilder.addHeader("Accept", "application/json")
                // proceed passes the rebuilt request down the chain; the five-minute read, write
                // and whole-call timeouts below bound the full exchange, including long multipart
                // uploads.
                chain.proceed(requestBuilder.build())

            }.readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).callTimeout(5, TimeUnit.MINUTES).build()
        }
    }
}
