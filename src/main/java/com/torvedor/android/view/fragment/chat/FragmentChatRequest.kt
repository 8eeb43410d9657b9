/*
 * Loads the current user's chat requests from the chat service into a list and lets the user
 * accept or reject each one. onCreateView starts the fetch and then builds the adapter over the
 * shared chatRequestList. getChatRequests replaces that list's contents and refreshes the adapter.
 * The adapter's accept and reject callbacks go through acceptReject, which calls the matching
 * endpoint and then runs getChatRequests again. Only an accept notifies the outside delegate.
 */
package com.torvedor.android.view.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ModelChatRequestMain
import com.torvedor.android.dao.model.request.RequestUsername
import com.torvedor.android.databinding.FrgChatRequestBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterChatRequest
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentChatRequest : FragmentBase() {

    /**
     * Set in onCreateView; reading binding while this is null throws a NullPointerException.
     */
    private var _binding: FrgChatRequestBinding? = null
    private val binding get() = _binding!!

    /**
     * The adapter keeps this same instance, so it is only cleared and refilled, never reassigned.
     */
    private val chatRequestList = ArrayList<ModelChatRequestMain>()
    private lateinit var adapterChatRequest: AdapterChatRequest

    /**
     * Called only after an accept succeeds; a reject never reaches it.
     */
    var delegate: OnChatRequestDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FrgChatRequestBinding.inflate(inflater, container, false)

        // onSuccess uses adapterChatRequest, so the adapter assigned below must exist by the time
        // the response arrives.
        getChatRequests()

        adapterChatRequest = AdapterChatRequest(
            chatRequestList,
            object : AdapterChatRequest.Interaction {
                override fun onAccept(item: ModelChatRequestMain, position: Int) {
                    // Only the requester's username goes to the server; the position argument is
                    // ignored.
                    acceptReject(true, item.requester.username)
                }

                override fun onReject(item: ModelChatRequestMain, position: Int) {
                    acceptReject(false, item.requester.username)
                }

                override fun onClick(item: ModelChatRequestMain, position: Int) {
                }

            }
        )

        binding.recycler.adapter = adapterChatRequest

        return binding.root
    }

    /**
     * Shows loading, sends the username to one of two endpoints, and on success shows a toast and
     * fetches the whole list again instead of editing it locally.
     */
    private fun acceptReject(isAccept: Boolean, username: String) {
        showLoading()

        // true calls acceptChatRequest and false calls deleteChatRequest; both wrap the username
        // in RequestUsername.
        val call = if (isAccept)
            retrofitServiceChat.acceptChatRequest(RequestUsername(username))
        else retrofitServiceChat.deleteChatRequest(RequestUsername(username))

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonObject.toString()

                showToast(AppResources.getString(R.string.fullDone), this@FragmentChatRequest)

                getChatRequests()//reload

                if (isAccept)
                    delegate?.onRequestChangeStatus()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentChatRequest)
            }

            // Loading is hidden here rather than in onSuccess or onFailed.
            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
            }

        })
    }

    /**
     * Fetches myChatRequests and rebuilds chatRequestList from the response.
     */
    private fun getChatRequests() {
        showLoading()

        val call = retrofitServiceChat.myChatRequests()

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a Gson tree and back into JSON text so it
                // can be parsed as a typed list; asJsonArray throws if the body is not an array.
                val json = Gson().toJsonTree(response).asJsonArray.toString()

                // TypeToken keeps the generic element type that Gson needs to build
                // ModelChatRequestMain items.
                val type = object : TypeToken<ArrayList<ModelChatRequestMain>?>() {}.type
                val list = Gson().fromJson<ArrayList<ModelChatRequestMain>>(json, type)

                // Clearing and refilling the same list keeps the adapter's reference valid;
                // notifyDataSetChanged then rebinds every row.
                chatRequestList.clear()
                chatRequestList.addAll(list)
                adapterChatRequest.notifyDataSetChanged()

                // An empty array such as [] gives zero items, so tvNoData is shown; one or more
                // items hides it.
                if (chatRequestList.isEmpty()) {
                    binding.tvNoData.visibility = View.VISIBLE
                } else binding.tvNoData.visibility = View.GONE
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentChatRequest)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState
        )

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Implemented by the owner to react when a request has been accepted.
     */
    interface OnChatRequestDelegate {
        fun onRequestChangeStatus()
    }

}
