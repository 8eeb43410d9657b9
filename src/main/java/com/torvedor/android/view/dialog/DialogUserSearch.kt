/*
 * Runs a user search for a query fixed at creation and shows the matches in a bottom sheet that
 * opens fully expanded. newInstance stores the query and the caller's Interaction in fields.
 * onCreateView builds the adapter over userList and starts search. On success, search replaces the
 * list's contents and shows or hides the empty state. Tapping a row passes its username to
 * onUserClick and closes the sheet. The follow and unfollow buttons both call follow, which sends
 * one request and then searches again while the view still exists, so each row reflects the
 * server's new state.
 */
package com.torvedor.android.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ModelUserList
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.model.request.RequestSearch
import com.torvedor.android.databinding.DialogUserListBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterUserList
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Lists the users that user/search finds for the query. A row hands its username to the caller;
 * its button follows or unfollows, after which the search runs again for the server's state.
 */
class DialogUserSearch : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogUserListBinding
    private lateinit var delegate: Interaction
    /**
     * Empty until newInstance sets it. search sends it unchanged inside RequestSearch.
     */
    private var query = ""
    /**
     * The adapter holds this same list, so search changes it in place and then notifies the
     * adapter instead of replacing it.
     */
    private val userList = ArrayList<ModelUserList>()

    companion object {
        fun newInstance(query: String, delegate: Interaction) = DialogUserSearch().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
            this.query = query
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Opens fully expanded, so the list gets the whole height.
        dialog!!.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            // The sheet's container is looked up when the dialog is shown, and its behavior is
            // then forced to the expanded state.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        val v = inflater.inflate(R.layout.dialog_user_list, container, false)
        binding = DialogUserListBinding.bind(v)
        binding.tvHeader.text = AppResources.getString(R.string.searchUser)
        binding.imgClose.setOnClickListener { dismiss() }
        // Hidden until a result arrives, so the empty message does not show while loading.
        binding.relNoData.visibility = View.GONE

        binding.recyclerComment.adapter = AdapterUserList(userList, object : AdapterUserList.Interaction {
            override fun onClick(item: ModelUserList, position: Int) {
                delegate.onUserClick(item.username)
                dismiss()
            }

            override fun onFollow(item: ModelUserList, position: Int) {
                follow(item)
            }

            // Same call as onFollow, because the follow endpoint itself decides the direction.
            override fun onUnFollow(item: ModelUserList, position: Int) {
                follow(item)
            }
        })
        search()
        return v
    }

    private fun search() {
        showLoading()
        ApiBase().execute(retrofitService.searchUser(RequestSearch(query)), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                // The body arrives as a generic object. It is turned back into JSON and parsed
                // with a TypeToken, so the elements come out as ModelUserList despite type
                // erasure.
                val json = Gson().toJsonTree(result).asJsonArray.toString()
                val type = object : TypeToken<ArrayList<ModelUserList>>() {}.type
                val found: ArrayList<ModelUserList> = Gson().fromJson(json, type)
                userList.clear()
                userList.addAll(found)
                binding.recyclerComment.adapter?.notifyDataSetChanged()
                // The empty-state view appears only when the server returns zero users.
                binding.relNoData.visibility = if (userList.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogUserSearch)
            }

            override fun onResult(code: Int) {
                // The loader is hidden here rather than in onSuccess or onFailed.
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    /**
     * user/follow toggles: it follows, asks a private account, or unfollows.
     */
    private fun follow(item: ModelUserList) {
        showLoading()
        ApiBase().execute(retrofitService.followUser(RequestFollow(item.username)), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                // The success body is parsed as ResponsePublicError only to read its message for
                // the toast.
                val json = Gson().toJsonTree(result).asJsonObject.toString()
                showToast(Gson().fromJson(json, ResponsePublicError::class.java).message, this@DialogUserSearch)
                // Skips the refresh once the view is gone, for example when the sheet was closed
                // while the request was running.
                if (view != null) search()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogUserSearch)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is full screen, transparent and centred, resizes for the keyboard, and can be
        // cancelled by back or an outside touch.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    interface Interaction {
        fun onUserClick(username: String)
    }
}
