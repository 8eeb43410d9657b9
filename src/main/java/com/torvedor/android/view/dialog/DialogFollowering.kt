/*
 * Shows a bottom sheet that lists, page by page, either the followers or the followed users of the
 * signed-in user or of a named user. newInstance puts the mode flags, header, username and
 * delegate into plain fields and leaves the arguments bundle empty, which is why onCreate closes a
 * sheet the system rebuilds. onCreateView gives the adapter the shared userList, and loadData
 * fills that same list in place, guarded by isLoading and isLastPage. Row actions either report
 * the username to the delegate, confirm and send followUser for that row, or search the chat list
 * to open an existing chat or a start-chat sheet.
 */
package com.torvedor.android.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ModelChatListMain
import com.torvedor.android.dao.model.ModelUserListFollowering
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.DialogUserListBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterUserListFollowering
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.torvedor.android.view.fragment.user_finder.FragmentChatUserStart

class DialogFollowering : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogUserListBinding
    lateinit var delegate: Interaction
    /**
     * Together with isMyFollowering this picks one of four endpoints in loadData: true requests
     * the following list, false the follower list.
     */
    var isFollowing = false
    /**
     * Set once a page comes back empty, after which neither the scroll listener nor loadData asks
     * for more.
     */
    private var isLastPage = false
    /**
     * True from the start of a request until its onResult, so no second page request can overlap.
     */
    private var isLoading = false
    /**
     * True requests the signed-in user's own lists without sending username, and is also handed to
     * the adapter; false requests the lists of username.
     */
    var isMyFollowering = false
    /**
     * The adapter holds this same list object, and the loaders change it in place and then notify
     * the adapter, so assigning a new list here would leave the adapter showing the old one.
     */
    var userList = ArrayList<ModelUserListFollowering>()
    var header = ""
    var username = ""
    /**
     * 1-based page number sent in RequestPagination. It is raised before each further load and
     * lowered again when that load fails.
     */
    private var currentPage = 1

    /**
     * The host gets onUpdate after a successful followUser call and onUserClick with the username
     * when a row is tapped.
     */
    interface Interaction {
        fun onUpdate()
        fun onUserClick(username: String)
    }

    companion object {
        fun newInstance(
            isMyFollowering: Boolean,
            isFollowing: Boolean,
            header: String,
            username: String,
            delegate: Interaction
        ): DialogFollowering {
            val followering = DialogFollowering()
            val args = Bundle()
            followering.delegate = delegate
            // The bundle stays empty, so every setting lives only in this instance's fields.
            followering.arguments = args
            followering.header = header
            followering.username = username
            followering.isFollowing = isFollowing
            followering.isMyFollowering = isMyFollowering
            return followering
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the sheet has lost its settings and
        // delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // When the sheet is shown it is forced fully expanded, so the list opens at full height.
        // The !! assumes the Material bottom-sheet container is present.
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }

        val view = inflater.inflate(R.layout.dialog_user_list, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogUserListBinding.bind(view)
        binding.tvHeader.text = header

        binding.imgClose.setOnClickListener {
            dismiss()
        }

        // Hidden until the first response arrives. After that, checkUserListSize alone decides.
        binding.relNoData.visibility = View.GONE

        val adapter = AdapterUserListFollowering(
            isMyFollowering,
            userList,
            object : AdapterUserListFollowering.Interaction {
                override fun onClick(item: ModelUserListFollowering, position: Int) {
                    // Only the username goes to the host, and the sheet closes right after.
                    delegate.onUserClick(item.username)
                    dismiss()
                }

                override fun onRemove(item: ModelUserListFollowering, position: Int) {
                    DialogConfirmTwoOption.newInstance(AppResources.getString(R.string.deleteList),
                        AppResources.getString(R.string.deleteListAya),
                        AppResources.getString(R.string.global_yes),
                        AppResources.getString(R.string.global_no),
                        object : DialogConfirmTwoOption.Interaction {
                            override fun onAccept() {
                                showLoading()
                                // Runs only after the user accepts the confirm dialog, and sends
                                // the row's username.
                                val call = retrofitService.followUser(
                                    RequestFollow(item.username)
                                )
                                ApiBase().execute(
                                    call,
                                    object : ApiDelegates.OnWebServicesResponse {
                                        override fun onSuccess(response: Any) {
                                            // The untyped response is written to a JSON tree and
                                            // read back as ResponsePublicError to get its message.
                                            // asJsonObject throws if the response is not a JSON
                                            // object.
                                            val json =
                                                Gson().toJsonTree(response).asJsonObject.toString()
                                            val mResponse: ResponsePublicError =
                                                Gson().fromJson(
                                                    json,
                                                    ResponsePublicError::class.java
                                                )
                                            showToast(
                                                mResponse.message,
                                                this@DialogFollowering
                                            )
                                            // On success the host is notified and the sheet
                                            // closes; the row is not removed from userList here.
                                            delegate.onUpdate()
                                            dismiss()
                                        }

                                        override fun onFailed(error: String) {
                                            showToast(
                                                error,
                                                this@DialogFollowering
                                            )
                                        }

                                        override fun onResult(code: Int) {
                                            // Hides the loading indicator that onAccept showed.
                                            hideLoading()
                                        }

                                        override fun onLogOut() {}
                                    })
                            }

                            override fun onCancel() {
                            }

                        }).show(childFragmentManager, "dialogAccept")
                }

                override fun onChat(item: ModelUserListFollowering, position: Int) {
                    // A null avatar is passed on as an empty string.
                    getChatList(item.username, item.avatar ?: "")
                }
            })
        binding.recyclerComment.adapter = adapter
        // Loads the next page once the end of the list is reached
        binding.recyclerComment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast assumes the list uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    // Example: with 10 items loaded, first visible position 4 and 6 children on
                    // screen, 4 + 6 = 10 >= 10, so the next page loads. A position of -1 before
                    // layout, or a list shorter than 8 items, never triggers this.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
                        && totalItemCount >= 8
                    ) {
                        loadMoreData()
                    }
                }

            }
        })
        loadInitialData()
        return view
    }

    private fun loadInitialData() {
        // Resets the paging state so the first request asks for page 1 with an empty list.
        currentPage = 1
        isLastPage = false
        userList.clear()
        loadData()
    }

    private fun loadMoreData() {
        // The page number goes up before the request so loadData sends the next page; onFailed
        // lowers it again.
        currentPage++
        loadData()
    }

    private fun loadData() {
        // Ignores calls while a request is running or after the last page, so duplicate triggers
        // do nothing.
        if (!isLoading && !isLastPage) {
            isLoading = true
            showLoading()
            // Example: isMyFollowering false and isFollowing true calls getUserFollowing(username,
            // page).
            val call = if (isMyFollowering) {
                if (isFollowing) {
                    retrofitService.getMyFollowing(
                        RequestPagination(currentPage)
                    )
                } else {
                    retrofitService.getMyFollower(
                        RequestPagination(currentPage)
                    )
                }
            } else {
                if (isFollowing) {
                    retrofitService.getUserFollowing(
                        username, RequestPagination(
                            currentPage
                        )
                    )
                } else {
                    retrofitService.getUserFollower(
                        username, RequestPagination(
                            currentPage
                        )
                    )
                }
            }
            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The response must be a JSON array, which Gson then reads as a list of
                    // ModelUserListFollowering.
                    val json = Gson().toJsonTree(response).asJsonArray.toString()
                    val listType = object : TypeToken<ArrayList<ModelUserListFollowering>>() {}.type
                    val newList: ArrayList<ModelUserListFollowering> =
                        Gson().fromJson(json, listType)

                    // An empty page marks the end and leaves userList as it is. A non-empty page 1
                    // replaces the contents, and later pages are appended.
                    if (newList.isEmpty()) {
                        isLastPage = true
                    } else {
                        if (currentPage == 1) userList.clear()
                        userList.addAll(newList)
                        binding.recyclerComment.adapter?.notifyDataSetChanged()
                    }

                    // Runs after every successful response, so an empty first page shows the
                    // no-data view.
                    checkUserListSize()
                }

                override fun onFailed(error: String) {
                    showToast(error, this@DialogFollowering)
                    // The page is asked for again at the next scroll to the end.
                    currentPage--
                }

                override fun onResult(code: Int) {
                    // The flag is cleared here and not in onSuccess or onFailed, so one place
                    // handles both outcomes and frees the next request.
                    isLoading = false
                    hideLoading()
                }

                override fun onLogOut() {}
            })
        }
    }

    // Opens the existing chat with the user, or offers to start a new one
    fun getChatList(username: String, avatar: String) {
        showLoading()

        // Fetches the signed-in user's whole chat list and matches it against the given username.
        val call = retrofitServiceChat.myChats()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonArray.toString()
                val type = object : TypeToken<ArrayList<ModelChatListMain>>() {}.type
                val dataList: ArrayList<ModelChatListMain> = Gson().fromJson(json, type)

                // Every chat is checked against username. isChatFound records whether any chat matched.
                var isChatFound = false
                for (chat in dataList) {
                    if (chat.user.username == username) {
                        isChatFound = true
                        val args = Bundle()
                        args.putString("username", chat.user.username)
                        args.putString("avatar", chat.user.avatar)
                        args.putString("channel", chat.id)
                        // A null blocked flag is sent as false.
                        args.putBoolean("block", chat.blocked ?: false)
                        args.putBoolean("search", false)
                        // The chat's id goes to the chat screen as "channel", together with that
                        // user's name and avatar.
                        findNavController().navigate(
                            R.id.actionChatSocket,
                            args
                        )
                    }
                }

                if (!isChatFound) {
                    // When no chat matched, the start-chat sheet opens with the row's username and
                    // avatar; its onStartChat callback does nothing here.
                    FragmentChatUserStart.newInstance(
                        username,
                        avatar,
                        object : FragmentChatUserStart.Interaction {
                            override fun onStartChat() {
                            }

                        }).show(childFragmentManager, "dialogChatStart")
                }
            }

            override fun onFailed(error: String) {
                showToast(error, this@DialogFollowering)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {}

        })
    }


    /**
     * Only called after onCreateView, because it uses binding.
     */
    private fun checkUserListSize() {
        if (userList.isEmpty()) {
            binding.relNoData.visibility = View.VISIBLE
        } else {
            binding.relNoData.visibility = View.GONE
        }
    }


    /**
     * Sets up the window: full size, transparent background, centered, and closable with back or
     * by touching outside.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        // setSoftInputMode replaces the whole mode, so ADJUST_RESIZE set here is the value that
        // stays in effect.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }
}
