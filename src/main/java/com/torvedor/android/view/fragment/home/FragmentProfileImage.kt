/*
 * Loads the avatar from the avatar base path with Glide, sending the stored token as an
 * x-access-token header. Tapping delete opens a yes/no dialog, and only its accept branch reaches
 * the delegate.
 */
package com.torvedor.android.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseAvatar
import com.torvedor.android.databinding.FrgProfileImageBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * Shows one avatar full-size, with an optional delete button. The avatar is handed to delegate
 * only after the user confirms. isShowDelete and the avatar are kept in the arguments, so the
 * fragment that the system recreates (rotation, process restore) reads them back; it has no
 * delegate, so it shows no delete button.
 */
class FragmentProfileImage() : FragmentBase() {
    /**
     * These defaults are overwritten in onCreate from the arguments.
     */
    var isShowDelete: Boolean = true
    lateinit var avatar: ResponseAvatar
    /**
     * Set only by the secondary constructor. The view checks isInitialized before showing delete,
     * so a recreated instance never reaches an unset delegate.
     */
    lateinit var delegate: OnAvatarDelete
    private var _binding: FrgProfileImageBinding? = null
    private val binding get() = _binding!!

    /**
     * The avatar is split into its id and its file name, because onCreate rebuilds a
     * ResponseAvatar from exactly these two values.
     */
    constructor(isShowDelete: Boolean = true, avatar: ResponseAvatar, delegate: OnAvatarDelete) : this() {
        arguments = Bundle().apply {
            putBoolean("show_delete", isShowDelete)
            putInt("avatar_id", avatar.id)
            putString("avatar", avatar.avatar)
        }
        this.delegate = delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the instance was made with the no-argument constructor
        // and no arguments were set.
        val args = requireArguments()
        isShowDelete = args.getBoolean("show_delete")
        avatar = ResponseAvatar(args.getInt("avatar_id"), args.getString("avatar", ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgProfileImageBinding.inflate(inflater, container, false)

        // The base path and the file name are joined with no separator added, so any slash has to
        // come from one of them.
        val url = "${WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR}${avatar.avatar}"
        // Glide's cache key comes from the URL string, not the headers, so the same URL reuses its
        // cached image even if the token changes.
        val glideUrl = GlideUrl(url, LazyHeaders.Builder()
            .addHeader("x-access-token", SharedPreferencesHelper.token)
            .build())
        Glide.with(App.context).load(glideUrl)
            .placeholder(R.drawable.loading_image_white)
            .error(R.drawable.logo)
            .into(binding.imgAvatar)
        // Delete is shown only when both the flag and a delegate are present. Either one missing
        // hides it.
        if (isShowDelete && ::delegate.isInitialized)
            binding.imgDelete.visibility = View.VISIBLE
        else
            binding.imgDelete.visibility = View.GONE

        // The listener is attached even when the button is hidden. A GONE view gets no clicks, so
        // it never fires then.
        binding.imgDelete.setOnClickListener {
            val dialogConfirmTwoOption = DialogConfirmTwoOption.newInstance(
                AppResources.getString(R.string.delMage),
                AppResources.getString(R.string.delMageTitle),
                AppResources.getString(R.string.global_yes),
                AppResources.getString(R.string.global_no),
                object : DialogConfirmTwoOption.Interaction{
                    override fun onAccept() {
                        // Removing the image is left entirely to the delegate. This fragment
                        // changes nothing itself when the user confirms.
                        delegate.onDelete(avatar)
                    }
                    override fun onCancel() {}
                }
            )
            dialogConfirmTwoOption.show(childFragmentManager, "dialogConfirmTwoOption")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Same as in the home list: a visible page asks the navigation delegate, if there is one, to
     * show the navigation.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible){
            App.navigationDelegate?.showNav()
        }
    }
    companion object{
        interface OnAvatarDelete{
            fun onDelete(avatar: ResponseAvatar)
        }
    }
}
