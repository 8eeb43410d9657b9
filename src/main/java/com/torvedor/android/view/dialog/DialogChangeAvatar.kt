/*
 * Lets a user page through profile photos and, for their own, add and delete them. For the user's
 * own photos, onCreateView starts loadAvatars, and its response replaces avatars before
 * showAvatars builds one page per entry. Each page carries a delete callback that leads to
 * deleteAvatar, which trims avatars and rebuilds the pages. The add button opens the image picker,
 * onActivityResult hands the chosen Uri to addAvatar, and a successful upload calls loadAvatars
 * again. After every successful add or delete the caller's Interaction is told, and every server
 * call shows the loading state and hides it in onResult.
 */
package com.torvedor.android.view.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseAvatar
import com.torvedor.android.dao.model.ResponseAvatarList
import com.torvedor.android.databinding.DialogChangeAvatarBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerAdapterForViewpager2
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.torvedor.android.view.fragment.home.FragmentProfileImage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Pages through profile photos. The user's own (isMine) are loaded from user/avatars and can be
 * added and deleted; anyone else's are the list passed in, shown read-only.
 */
class DialogChangeAvatar : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogChangeAvatarBinding
    private lateinit var delegate: Interaction
    /**
     * The one list the pages are built from: the caller's list for someone else's photos, or the
     * server's list once loadAvatars answers for the user's own.
     */
    private var avatars = ArrayList<ResponseAvatarList>()
    private var isMine = false

    companion object {
        /**
         * Matched in onActivityResult, so results from other requests are not taken as an avatar
         * pick.
         */
        private const val REQUEST_PICK_AVATAR = 1234

        /**
         * The delegate and data are set as fields on the new instance, not put in the arguments
         * bundle.
         */
        fun newInstance(
            avatars: ArrayList<ResponseAvatarList>,
            isMine: Boolean,
            delegate: Interaction
        ) = DialogChangeAvatar().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
            this.avatars = avatars
            this.isMine = isMine
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_change_avatar, container, false)
        binding = DialogChangeAvatarBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }

        if (isMine) {
            binding.btnNew.setOnClickListener {
                // The picker crops and compresses the image, then returns it through
                // onActivityResult under REQUEST_PICK_AVATAR.
                ImagePicker.with(this).crop().compress(1024).start(REQUEST_PICK_AVATAR)
            }
            // The pager stays empty until the server's list arrives.
            loadAvatars()
        } else {
            binding.btnNew.visibility = View.GONE
            binding.tvHint.visibility = View.GONE
            // Someone else's photos are shown straight from the list passed in, with no network
            // call.
            showAvatars()
        }
        return v
    }

    /**
     * Rebuilds the pages from avatars; with none, the empty text shows instead of the pager.
     */
    private fun showAvatars() {
        if (avatars.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.viewPager.visibility = View.GONE
            binding.dotsIndicator.visibility = View.GONE
            // Clearing the adapter drops any pages from an earlier build, for example after the
            // last photo is deleted.
            binding.viewPager.adapter = null
            return
        }
        binding.tvEmpty.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        binding.dotsIndicator.visibility = View.VISIBLE
        // A new adapter is built on every call, so the pages are refreshed after a delete by
        // rebuilding, not by updating the old adapter.
        val adapter = ViewPagerAdapterForViewpager2(requireActivity())
        for (item in avatars) {
            adapter.addFragment(
                FragmentProfileImage(isMine, ResponseAvatar(item.id, item.avatar),
                    object : FragmentProfileImage.Companion.OnAvatarDelete {
                        // Each page's delete callback is bound to this dialog, so a delete tapped
                        // on any page runs deleteAvatar here.
                        override fun onDelete(avatar: ResponseAvatar) {
                            deleteAvatar(avatar)
                        }
                    }), "avatar${item.id}"
            )
        }
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
    }

    private fun loadAvatars() {
        showLoading()
        ApiBase().execute(retrofitService.getAllAvatars(), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                // The result arrives with no declared type, so it is turned back into JSON and
                // read as a typed list; the response is expected to be a JSON array.
                val json = Gson().toJsonTree(result).asJsonArray.toString()
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs and which type erasure would otherwise drop.
                val type = object : TypeToken<ArrayList<ResponseAvatarList>>() {}.type
                avatars = Gson().fromJson(json, type)
                // The response can arrive after the sheet's view is gone, and showAvatars writes
                // to the binding, so it runs only while a view exists.
                if (view != null) showAvatars()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogChangeAvatar)
            }

            override fun onResult(code: Int) {
                // Loading is hidden here rather than in onSuccess or onFailed, so one place closes
                // it.
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    private fun deleteAvatar(avatar: ResponseAvatar) {
        showLoading()
        // The avatar id goes to the service as a string.
        ApiBase().execute(retrofitService.deleteAvatar(avatar.id.toString()), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                showToast(AppResources.getString(R.string.deletedAvta), this@DialogChangeAvatar)
                // The entry is removed by id on the device, so the pages update without fetching
                // the list again; every entry with that id is removed.
                avatars.removeAll { it.id == avatar.id }
                if (view != null) showAvatars()
                // The caller is told only after the local list and pages have been updated.
                delegate.onProfileChange()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogChangeAvatar)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    private fun addAvatar(uri: Uri) {
        // The whole picked image is read into memory, and use closes the stream even if reading
        // fails.
        val bytes = requireActivity().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // Every upload is sent in the "avatars" form field as avatar.jpg with the image/jpeg type.
        val part = MultipartBody.Part.createFormData(
            "avatars", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        )
        showLoading()
        ApiBase().execute(retrofitService.addAvatar(arrayListOf(part)), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                showToast(AppResources.getString(R.string.newAvatared), this@DialogChangeAvatar)
                delegate.onProfileChange()
                // The response is not read for the new photo, so the list is fetched again to show
                // it.
                if (view != null) loadAvatars()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogChangeAvatar)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is checked first, so an ImagePicker error is reported whatever request
        // it came from.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val uri = data?.data
                // Only a successful pick that carries a Uri starts an upload.
                if (requestCode == REQUEST_PICK_AVATAR && uri != null) addAvatar(uri)
            }

            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data), this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen with a transparent background, so only the layout's own card
        // is seen.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    /**
     * The pages live in the activity's fragment manager; dropping the adapter removes them with
     * the sheet.
     */
    override fun onDestroyView() {
        // The adapter is cleared before super.onDestroyView, while the binding still holds the
        // pager.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * Told after a photo was added or deleted, so the caller can reload the profile.
     */
    interface Interaction {
        fun onProfileChange()
    }
}
