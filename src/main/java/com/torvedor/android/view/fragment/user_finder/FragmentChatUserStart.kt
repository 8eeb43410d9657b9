/*
 * Shows a full-screen dialog with a target username and avatar, and lets the user pick one of
 * three message options before asking the server to start a chat. newInstance stores the username,
 * avatar and delegate directly in fields, and the arguments bundle stays empty. The click handlers
 * record the chosen option in msgNumber, and the send button passes it with the username to
 * startChat. A response with a chat room navigates into the chat with flags that the finder home
 * screen reads. Any other success result dismisses the dialog. A failure whose text contains "no
 * chats left" opens a confirmation dialog leading to action_home_walleter, and other failures
 * dismiss.
 */
package com.torvedor.android.view.fragment.user_finder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseChatStart
import com.torvedor.android.dao.model.request.RequestChatStart
import com.torvedor.android.databinding.FrgChatUserStartBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.fragment.base.DialogFragmentBase
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentChatUserStart : DialogFragmentBase() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog!!.setCancelable(true)
        // The window fills the screen over a transparent background, so only the layout's own
        // content is visible.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)

    }

    companion object {
        /**
         * The values live only in instance fields; the Bundle set as arguments carries nothing.
         */
        fun newInstance(
            username: String,
            avatar: String,
            delegate: Interaction
        ): FragmentChatUserStart {
            val fragment = FragmentChatUserStart()
            val args = Bundle()
            fragment.delegate = delegate
            fragment.arguments = args
            fragment.currentUsername = username
            fragment.currentAvatar = avatar
            return fragment
        }

    }

    private var delegate: Interaction? = null
    /**
     * 0 means no option chosen yet; the three click handlers set it to 1, 2 or 3, and sending
     * requires it to be above 0.
     */
    private var msgNumber = 0
    interface Interaction {

        fun onStartChat()
    }

    private var currentUsername = ""
    private var currentAvatar = ""

    private var _binding: FrgChatUserStartBinding? = null

    private val binding: FrgChatUserStartBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatUserStartBinding.inflate(inflater, container, false)
        binding.tvUsername.text = currentUsername

        // The avatar URL is the server avatar path plus the avatar name, and the stored token is
        // sent in the x-access-token header, which Glide evaluates lazily at load time.
        val glideUrl = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + currentAvatar,
            LazyHeaders.Builder().addHeader(
                "x-access-token",
                SharedPreferencesHelper.token,
            ).build()
        )
        Glide.with(App.context)
            .load(glideUrl)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(binding.imgAvatar)

        // Each option handler marks its own view active and the other two inactive, so exactly one
        // option looks selected after any click.
        binding.tvMsg1.setOnClickListener {
            msgNumber = 1
            binding.tvMsg1.setBackgroundResource(R.drawable.back_select_chat_type_active)
            binding.tvMsg2.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            binding.tvMsg3.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
        }
        binding.tvMsg2.setOnClickListener {
            msgNumber = 2
            binding.tvMsg2.setBackgroundResource(R.drawable.back_select_chat_type_active)
            binding.tvMsg1.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            binding.tvMsg3.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
        }

        binding.tvMsg3.setOnClickListener {
            msgNumber = 3
            binding.tvMsg3.setBackgroundResource(R.drawable.back_select_chat_type_active)
            binding.tvMsg1.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
            binding.tvMsg2.setBackgroundResource(R.drawable.back_select_chat_type_deactive)
        }

        binding.btnSendMsg.setOnClickListener {
            if (msgNumber > 0) {
                showLoading()
                val call = retrofitServiceChat.startChat(
                    RequestChatStart(currentUsername, msgNumber)
                )
                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    // Hides the loading indicator that showLoading displayed before the request.
                    override fun onResult(code: Int) {
                        hideLoading()
                    }

                    override fun onSuccess(response: Any) {
                        // The response arrives as Any, so it is turned into a JSON tree and parsed
                        // again into ResponseChatStart to get typed fields.
                        val json = Gson().toJsonTree(response).asJsonObject.toString()
                        val responseData =
                            Gson().fromJson(json, ResponseChatStart::class.java)
                        showToast(responseData.message, this@FragmentChatUserStart)
                        // A non-null chatRoom is passed under "move_chat" together with "search" =
                        // true, and App.isBackFromStackSearch is set before navigating so the
                        // finder home's user_data tab does not reopen its search dialog.
                        if (responseData.chatRoom!=null) {
                            val bundle = Bundle()
                            bundle.putString(
                                "move_chat",
                                responseData.chatRoom
                            )
                            bundle.putBoolean("search", true)
                            App.isBackFromStackSearch = true
                            findNavController().navigate(R.id.action_home_chat_fromFinder, bundle)
                            App.isOpenFirstChat = false
                        } else
                            dismiss()

                    }

                    override fun onFailed(error: String) {
                        showToast(error, this@FragmentChatUserStart)
                        // The check is a plain substring match on the error text; on that match
                        // this dialog stays open beneath the confirmation, while any other error
                        // dismisses it.
                        if (error.contains("no chats left"))
                            DialogConfirmTwoOption.newInstance(
                                AppResources.getString(R.string.chargeno),
                                AppResources.getString(R.string.chargePlz),
                                AppResources.getString(R.string.global_yes),
                                AppResources.getString(R.string.global_no),
                                object : DialogConfirmTwoOption.Interaction {
                                    override fun onAccept() {
                                        // Accepting navigates from this dialog's own nav
                                        // controller to the action_home_walleter destination.
                                        findNavController().navigate(R.id.action_home_walleter)
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            ).show(childFragmentManager, "dialogDelete")
                        else
                            dismiss()

                    }

                    // A logout signal is ignored here; the loading indicator is only hidden
                    // through onResult.
                    override fun onLogOut() {
                    }

                })

            } else showToast(AppResources.getString(R.string.selectFirst), this)
        }

        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

}
