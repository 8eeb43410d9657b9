/*
 * Shows the cached user's avatar and city and lets the user edit the profile, change the avatar,
 * or continue to chat type selection. loadProfile passes a block to the inherited getProfiles.
 * That block reads the current user from SharedPreferencesHelper and fills the image and city
 * views. Both the edit dialog and the avatar dialog call loadProfile again when they report a
 * change, so the screen reflects the new data.
 */
package com.torvedor.android.view.fragment.chat_activation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.databinding.FrgChatFillProfileBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.view.dialog.DialogChangeAvatar
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.view.fragment.home.DialogFragmentProfileEdition

class FragmentChatPageFillProfile : FragmentBase() {
    private var _binding: FrgChatFillProfileBinding? = null
    /**
     * Throws if used while _binding is null, which is the case before onCreateView has inflated
     * the layout.
     */
    private val binding get() = _binding!!
    private var userData: ResponseProfile? = null
    private var dialogProfileEdition: DialogFragmentProfileEdition? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatFillProfileBinding.inflate(inflater, container, false)

        binding.tvChange.setOnClickListener {
            // A new dialog is built on every tap. Only onChangeData triggers a reload, and onSaved
            // does nothing here.
            dialogProfileEdition = DialogFragmentProfileEdition.newInstance(false, object: DialogFragmentProfileEdition.Interaction {
                override fun onChangeData() {
                    loadProfile()
                }
                override fun onSaved() {}
            })
            dialogProfileEdition?.show(childFragmentManager, "dialogProfileEdition")
        }
        binding.btnSave.setOnClickListener {
            findNavController().navigate(R.id.action_show_chat_select_type)
        }
        binding.relAvatar.setOnClickListener {
            // The dialog gets an empty list and a true flag, and reloads the profile when it
            // reports a profile change.
            DialogChangeAvatar.newInstance(ArrayList(), true, object: DialogChangeAvatar.Interaction {
                override fun onProfileChange() {
                    loadProfile()
                }
            }).show(childFragmentManager, "dialogChangeAvatar")
        }
        // Runs on every view creation, so returning to this screen refreshes avatar and city.
        loadProfile()
        return binding.root
    }

    internal fun loadProfile(){
        // The code below runs inside the callback handed to getProfiles, and it reads the cached
        // user rather than a response value.
        getProfiles {
            userData = SharedPreferencesHelper(App.context).currentUser
            if (userData?.user != null) {
                // Sends the stored token as an x-access-token header with the avatar request.
                val imgModel = GlideUrl(userData?.user?.avatarAddress,
                    LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build())
                // Falls back to the application context when the fragment is detached
                var contextForImage: Context = App.context
                try {
                    contextForImage = requireContext()
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                // Disk and memory caching are both off, so an avatar changed at the same address
                // is fetched again rather than served stale. The logo is shown while loading and
                // on error.
                Glide.with(contextForImage)
                    .load(imgModel)
                    .error(R.drawable.logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.logo)
                    .into(binding.imgAvatar)
            }
            // This is null when the profile, its userData or city_id is missing. In that case
            // tvCity keeps whatever text it already had.
            val cityID : Int? = if(userData != null && userData?.userData != null) userData?.userData?.city_id else null
            if(cityID != null){
                // The city is looked up in the local database. For a found city named "Oslo", the
                // text becomes the cityOf string followed by "Oslo". An unknown ID shows the
                // plzCity prompt instead.
                val city = App.db.appDao().getCity(userData?.userData?.city_id!!)
                if(city != null){
                    binding.tvCity.text = AppResources.getString(R.string.cityOf) + city.name
                }else{
                    binding.tvCity.text = AppResources.getString(R.string.plzCity)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Asks the navigation delegate, if one is set, to show navigation whenever this page
        // becomes visible.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

}
