/*
 * Lets the user pick one or two of three chat types, then sends the whole cached profile plus
 * those choices to the server. Three flags are toggled by taps, each swapping its view's
 * background. On save, the count of selected flags is checked, the flags are copied into App
 * globals, and saveData builds multipart parts from the cached user and from those globals. The
 * update call runs through ApiBase. On success the app moves to avatar validation, and on failure
 * it shows the server message and pops back. A loading indicator is shown before the call and
 * hidden in onResult.
 */
package com.torvedor.android.view.fragment.chat_activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.databinding.FrgChatSelectTypeBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.fragment.base.FragmentBase
import okhttp3.MultipartBody

class FragmentChatPageSelectType : FragmentBase() {
    private var _binding: FrgChatSelectTypeBinding? = null
    private val binding get() = _binding!!
    /**
     * Read once in onCreateView from SharedPreferencesHelper, and saveData depends on it being
     * non-null.
     */
    private var userData: ResponseProfile? = null

    /**
     * All three selections start unset whenever a new instance is created; nothing restores them
     * from App globals.
     */
    private var isLong = false
    private var isTalk = false
    private var isFun = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatSelectTypeBinding.inflate(inflater, container, false)
        userData = SharedPreferencesHelper(App.context).currentUser

        // Each tap flips the flag, so tapping twice returns to the deactive background and an
        // unselected state.
        binding.tvTypeLong.setOnClickListener {
            isLong = !isLong
            if(isLong){
                binding.tvTypeLong.setBackgroundResource(R.drawable.back_select_chat_type_active)
            }else{
                binding.tvTypeLong.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            }
        }
        binding.tvTypeTalk.setOnClickListener {
            isTalk = !isTalk
            if(isTalk){
                binding.tvTypeTalk.setBackgroundResource(R.drawable.back_select_chat_type_active)
            }else{
                binding.tvTypeTalk.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            }
        }
        binding.tvTypeFun.setOnClickListener {
            isFun = !isFun
            if(isFun){
                binding.tvTypeFun.setBackgroundResource(R.drawable.back_select_chat_type_active)
            }else{
                binding.tvTypeFun.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            }
        }
        binding.btnSave.setOnClickListener {
            val list = listOf(isLong, isTalk, isFun)
            // For example, selecting long and fun gives a count of 2 and the save proceeds.
            // Selecting none or all three gives 0 or 3, and the toast is shown instead.
            val selectedCount = list.count { it }

            // Only one or two chat types may be selected
            if(selectedCount in 1..2){
                // The choices go into App globals before saveData, because saveData reads
                // App.chatType* rather than the local flags.
                App.chatTypeLong = isLong
                App.chatTypeTalk = isTalk
                App.chatTypeFun = isFun
                saveData()
            }else{
                showToast(AppResources.getString(R.string.plzOneTwo),this)
            }
        }

        return binding.root
    }

    /**
     * The !! operators here mean that userData, its userData and user.birthdayValid must all be
     * non-null, or a NullPointerException is thrown after the loading indicator has appeared.
     */
    private fun saveData(){
        showLoading()
        userData!!.let { credential ->
            var userName = Constant.getMultiTypeText("username", credential.user.username.toString())
            var name = Constant.getMultiTypeText("name", credential.user.name.toString())
            var gender = Constant.getMultiTypeText("gender", credential.user.gender.toString())
            var education = Constant.getMultiTypeText("education", credential.userData!!.education.toString())
            var favoriteSport = Constant.getMultiTypeTextNull("favorite_sport", credential.userData.favorite_sport.toString())
            var favoriteMovieGenre = Constant.getMultiTypeTextNull("favorite_movie_genre", credential.userData.favorite_movie_genre.toString())
            var birthDay = Constant.getMultiTypeText("birthday", credential.user.birthdayValid.toString())
            // birth_month and age are recomputed from birthdayValid and written back into the
            // cached profile object before being sent. Age takes the first value of the pair
            // returned by getAgeFromBirthday.
            credential.userData.birth_month = Constant.getBirthDayMonth(credential.user.birthdayValid!!).toInt()
            var birthDayMonth = Constant.getMultiTypeText("birth_month", credential.userData.birth_month.toString())
            credential.userData.age = Constant.getAgeFromBirthday(credential.user.birthdayValid!!).first
            var age = Constant.getMultiTypeText("age", credential.userData.age.toString())
            var city_id = Constant.getMultiTypeTextNull("city_id", credential.userData.city_id.toString())
            var is_vegetarian = Constant.getMultiTypeTextNull("is_vegetarian", credential.userData.is_vegetarian.toString())
            var likes_art = Constant.getMultiTypeText("likes_art", credential.userData.likes_art.toString())
            var likes_cooking = Constant.getMultiTypeText("likes_cooking", credential.userData.likes_cooking.toString())
            var is_private = Constant.getMultiTypeText("is_private", credential.user.is_private.toString())
            var is_hidden = Constant.getMultiTypeText("is_hidden", credential.user.is_hidden.toString())
            var request_for_chat = Constant.getMultiTypeText("request_for_chat", credential.user.request_for_chat.toString())

            // A bio part is sent only when the user has a bio; otherwise the null value is passed
            // through.
            var bio : MultipartBody.Part? = null
            if(credential.user.bio != null){
                bio =  Constant.getMultiTypeText("bio", credential.user.bio!!)
            }

            // A selected type is sent as "1" and an unselected one as null. Retrofit omits null
            // multipart parts, so unselected types are simply absent from the request.
            var chatRel =  if(App.chatTypeLong) Constant.getMultiTypeText("chat_for_rel", "1") else null
            var chatTalk =  if(App.chatTypeTalk) Constant.getMultiTypeText("chat_for_talk", "1") else null
            var chatFun =  if(App.chatTypeFun) Constant.getMultiTypeText("chat_for_fun", "1") else null

            var is_introverted = Constant.getMultiTypeText("is_introverted", credential.userData.is_introverted.toString())
            var is_smoker = Constant.getMultiTypeText("is_smoker", credential.userData.is_smoker.toString())
            // The parts are positional, so their order must match the parameters of
            // updateUserProfile. One slot is passed as null.
            val call = retrofitService
                .updateUserProfile(
                    userName,
                    name,
                    gender,
                    birthDay,
                    age,
                    city_id,
                    education,
                    favoriteSport,
                    birthDayMonth,
                    is_vegetarian,
                    likes_art,
                    likes_cooking,
                    is_introverted,
                    is_smoker,
                    favoriteMovieGenre,
                    null,
                    is_private,
                    is_hidden,
                    request_for_chat,
                    chatRel,
                    chatTalk,
                    chatFun,
                    bio
                )
            ApiBase().execute(
                call,
                object : ApiDelegates.OnWebServicesResponse {

                    // Hides the indicator that saveData showed before starting the call.
                    override fun onResult(resultCode: Int) {
                        hideLoading()
                    }

                    // Confirms with a toast, then moves to avatar validation. If navigation
                    // throws, for example because the fragment is detached, the exception is
                    // caught and printed.
                    override fun onSuccess(response: Any) {
                        showToast(AppResources.getString(R.string.submitted),this@FragmentChatPageSelectType)
                        try {
                            findNavController().navigate(R.id.action_show_chat_avatar_validation)
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }

                    // Shows the server message and returns to the previous screen. Navigation
                    // errors, such as no controller when detached, are caught and printed, as on
                    // success.
                    override fun onFailed(message: String) {
                        showToast(AppResources.getString(R.string.backAndFill) + "\n" + message,this@FragmentChatPageSelectType)
                        try {
                            findNavController().popBackStack()
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }

                    // A logout signal from the API layer is ignored on this screen.
                    override fun onLogOut() {
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // As on the fill profile page, navigation is shown through the delegate whenever the page
        // becomes visible.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

}
