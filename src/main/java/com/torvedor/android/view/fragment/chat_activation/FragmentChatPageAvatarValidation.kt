/*
 * Lets the user take a camera photo, shows a preview, and uploads it as a validation image.
 * btnTake opens ImagePicker with request code 1234 and locks the Next button. onActivityResult
 * stores the returned Uri in currentSelectFileForAvatar, shows it in imgAvatar, and after three
 * seconds unlocks Next. btnNext reads the stored image into memory, sends it as a multipart part
 * to updateAvatarValidation, and on success navigates to the done screen. If navigation throws, it
 * finishes the activity instead.
 */
package com.torvedor.android.view.fragment.chat_activation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.databinding.FrgChatSelectValidAvatarBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.FragmentBase
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FragmentChatPageAvatarValidation : FragmentBase() {

    private var _binding: FrgChatSelectValidAvatarBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FrgChatSelectValidAvatarBinding.inflate(inflater, container, false)

        binding.btnTake.setOnClickListener {
            // The camera result arrives later in onActivityResult; the 1234 code must match the
            // branch there. compress(512) asks the picker to limit the final image to about 512
            // KB.
            ImagePicker.with(this).cameraOnly().crop().compress(512).start(1234)

            // This runs before the picker returns, so it shows the previous selection, or the
            // avatar_test error image when nothing has been picked yet.
            Glide.with(this).load(currentSelectFileForAvatar).placeholder(R.drawable.loading_image_white)
                .error(R.drawable.avatar_test).apply(RequestOptions().override(200, 200))
                .into(binding.imgAvatar)

            // Next stays disabled and shows plzWait until the delayed block in onActivityResult
            // resets it.
            binding.tvProcess.visibility = View.VISIBLE
            binding.btnNext.isEnabled = false
            binding.progress.visibility = View.VISIBLE
            binding.btnNext.text = AppResources.getString(R.string.plzWait)
        }

        binding.btnNext.setOnClickListener {
            // Blocks the upload until a photo has been chosen.
            if (currentSelectFileForAvatar == null) {
                showToast(AppResources.getString(R.string.plzPhotoFirst), this)
                return@setOnClickListener
            }

            showLoading()

            // Remains null only if no file is set, which the guard above already rules out.
            var body: MultipartBody.Part? = null

            if (currentSelectFileForAvatar != null) {
                // The whole image is read into memory and the stream closed. The !! throws if the
                // resolver returns no stream.
                val inputStream =
                    requireActivity().contentResolver.openInputStream(currentSelectFileForAvatar!!)!!
                val bytes = inputStream.use { it.readBytes() }

                // The form field is named "image" and is always labelled image.jpg with type
                // image/jpeg.
                body = MultipartBody.Part.createFormData(
                    "image", "image.jpg", RequestBody.create("image/jpeg".toMediaTypeOrNull(), bytes)
                )
            }

            // Loading shown earlier is hidden in onResult.
            val call = retrofitService.updateAvatarValidation(body)

            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    showToast(AppResources.getString(R.string.sendedPhoto), this@FragmentChatPageAvatarValidation)

                    // navigate throws if this fragment has no NavController or the action does not
                    // exist from the current destination. In that case the activity is closed
                    // instead.
                    try {
                        findNavController().navigate(R.id.action_show_chat_validation_done)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        requireActivity().finish()
                    }

                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentChatPageAvatarValidation)
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onLogOut() {
                }

            })
        }

        return binding.root
    }

    /**
     * Set only on RESULT_OK for request code 1234, and read when Next is pressed.
     */
    private var currentSelectFileForAvatar: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result codes other than OK and ImagePicker.RESULT_ERROR, such as a cancel, change
        // nothing here.
        when (resultCode) {
            Activity.RESULT_OK -> {
                //Image Uri will not be null for RESULT_OK

                when (requestCode) {
                    1234 -> {
                        val uri = data?.data
                        // The !! throws if the result Intent carries no data Uri.
                        currentSelectFileForAvatar = uri!!
                        Glide.with(this).load(currentSelectFileForAvatar)
                            .placeholder(R.drawable.loading_image_white)
                            .apply(RequestOptions().override(200, 200)).into(binding.imgAvatar)

                    }
                }

            }
            ImagePicker.RESULT_ERROR -> {
                // getError pulls the picker's error message out of the result Intent.
                showToast(ImagePicker.getError(data), this)
            }
            else -> {

            }
        }

        // Runs after every result, including a cancel or an error, so the Next button is always
        // unlocked about 3000 ms later. The isVisible check skips the update if the fragment is no
        // longer shown.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isVisible) {
                binding.tvProcess.visibility = View.GONE
                binding.btnNext.isEnabled = true
                binding.btnNext.text = AppResources.getString(R.string.moveNext)
                binding.progress.visibility = View.GONE
            }
        }, 3000)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState
        )

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Shows the app's navigation through the shared App delegate whenever this page becomes
        // the visible one.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

}
