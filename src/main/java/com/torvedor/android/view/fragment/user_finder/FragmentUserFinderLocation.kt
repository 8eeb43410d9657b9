/*
 * Shows the signed-in user's avatar and searches for nearby users, listing the results in two
 * adapters that share one backing list. onCreateView loads the avatar, wires both adapters and
 * turns the no-data label into a retry button. getNearbyUsers then either restores
 * App.userListNearbyCache, when App.isBackFromStackSearch is set, or calls the nearby endpoint and
 * refills the shared list and the cache from the reply. FragmentUserFinderRandom also reads and
 * clears that restore flag, so whichever fragment uses it first leaves the other to fetch from the
 * server. Tapping a user in either list opens the FragmentChatUserStart dialog.
 */
package com.torvedor.android.view.fragment.user_finder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelUserListLocation
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.databinding.FrgChatFindLocationBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterUserListForStartChat
import com.torvedor.android.view.adapter.AdapterUserListJustImage
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentUserFinderLocation : FragmentBase() {
    private var _binding: FrgChatFindLocationBinding? = null
    /**
     * Gives non-null view access; it throws if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var adapterUserList : AdapterUserListForStartChat
    private lateinit var adapterUserListJustImage : AdapterUserListJustImage

    /**
     * This single list backs both adapters, so every change to it has to be followed by notifying
     * both of them.
     */
    private val userListNearby = ArrayList<ModelUserListRandomItem>()
    private var isNearBySend = false
    /**
     * Told when a network search starts; it is not called when results come from the cache.
     */
    var delegate : OnSearchStart? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatFindLocationBinding.inflate(inflater, container, false)

        // Reads the stored current user; the verify badge is shown only when that user's isVerify
        // flag is set.
        val currentUser = SharedPreferencesHelper(App.context).currentUser
        val user = currentUser?.user
        if (user!!.isVerify){
            binding.imgVerify.visibility = View.VISIBLE
        }

        // Sends the saved token in an x-access-token header with the avatar request.
        val glideUrl = GlideUrl(
            currentUser.user.avatarAddress, LazyHeaders.Builder()
                .addHeader(
                    "x-access-token",
                    SharedPreferencesHelper.token
                ).build()
        )
        Glide.with(App.context)
            .load(glideUrl)
            .error(R.drawable.logo)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.logo)
            .into(binding.imgAvatar)


        // Both lists open the same chat-start dialog for the tapped user, passing its username and
        // its avatar as a string; the dialog's onStartChat callback does nothing here.
        adapterUserList = AdapterUserListForStartChat(
            userListNearby,
            object : AdapterUserListForStartChat.Interaction {
                override fun onClick(item: ModelUserListRandomItem, position: Int) {
                    FragmentChatUserStart.newInstance(item.username,item.avatar.toString(),object : FragmentChatUserStart.Interaction{
                        override fun onStartChat() {
                        }
                    }).show(childFragmentManager,"dialogChatStart")
                }
            }
        )
        binding.recycler.adapter = adapterUserList

        adapterUserListJustImage= AdapterUserListJustImage(
            userListNearby,
            object : AdapterUserListJustImage.Interaction {
                override fun onClick(item: ModelUserListRandomItem, position: Int) {
                    FragmentChatUserStart.newInstance(item.username,item.avatar.toString(),object : FragmentChatUserStart.Interaction{
                        override fun onStartChat() {
                        }
                    }).show(childFragmentManager,"dialogChatStart")
                }
            }
        )
        binding.recyclerUsers.adapter = adapterUserListJustImage

        // Acts as a retry: tapping the no-data label brings back the search hint and runs the
        // search again.
        binding.tvNoData.setOnClickListener {
            binding.tvSearchHint.visibility = View.VISIBLE
            binding.tvNoData.visibility = View.GONE
            getNearbyUsers()
        }

        return binding.root
    }


    /**
     * Returns true only when fine location is granted and, on API 33 and later, notification
     * posting is granted too; below API 33 the notification check is skipped.
     */
    fun isHaveAllPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(App.context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(App.context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }

    fun getNearbyUsers() {
        // Does nothing while the fragment is not visible, so calls made before it is shown are
        // dropped.
        if (isVisible) {
            // Restores the previous results instead of searching when coming back from the search
            // stack, then clears the flag so the next call goes to the server. An empty cache
            // falls through to a network search even when the flag is set.
            if (App.isBackFromStackSearch && App.userListNearbyCache.isNotEmpty()){
                userListNearby.clear()
                userListNearby.addAll(App.userListNearbyCache)

                adapterUserList.notifyDataSetChanged()
                adapterUserListJustImage.notifyDataSetChanged()

                binding.tvNoData.visibility = View.GONE
                App.isBackFromStackSearch = false
                return
            }

            // Notifies the delegate and changes the hint text before the request goes out.
            delegate?.onStartSearch()
            binding.tvSearchHint.text = AppResources.getString(R.string.searchClose)
            // show loading view
            isNearBySend = true

            binding.imgLoading.visibility = View.VISIBLE
            val call = retrofitServiceChat.nearbyLocation()
            ApiBase().execute(call,
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // Round-trips the untyped response through a JSON tree to map it onto
                        // ModelUserListLocation.
                        val data = Gson().toJsonTree(response).asJsonObject.toString()
                        val result = Gson().fromJson(data, ModelUserListLocation::class.java)

                        // An empty result leaves both the shared list and the cache as they were,
                        // so earlier results stay in the adapters while the no-data label appears.
                        if (result.users.isEmpty()) {
                            binding.tvNoData.visibility = View.VISIBLE
                            showToast(AppResources.getString(R.string.noClose), this@FragmentUserFinderLocation)
                        }else {
                            userListNearby.clear()
                            userListNearby.addAll(result.users)
                            // The cache is replaced, not appended to, so a later restore shows
                            // only this search.
                            App.userListNearbyCache.clear()
                            App.userListNearbyCache.addAll(result.users)

                            adapterUserList.notifyDataSetChanged()
                            adapterUserListJustImage.notifyDataSetChanged()

                            binding.tvNoData.visibility = View.GONE
                        }
                    }

                    // On failure the list is likewise left unchanged, and the no-data label offers
                    // a retry.
                    override fun onFailed(error: String) {
                        binding.tvNoData.visibility = View.VISIBLE
                        showToast(AppResources.getString(R.string.noCloseLaterPlz), this@FragmentUserFinderLocation)
                    }

                    override fun onLogOut() {

                    }

                    // Hides the hint and spinner that were shown when the search began; the error
                    // code is not used.
                    override fun onResult(errorCode: Int) {
                        binding.tvSearchHint.visibility = View.GONE
                        binding.imgLoading.visibility = View.GONE
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    interface OnSearchStart{
        fun onStartSearch()
    }
}
