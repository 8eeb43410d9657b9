/*
 * Shows the user's notifications and lets them act on them: open a post in a detail dialog, review
 * pending follow requests, or move to the support or chat pages. When the view is created, the
 * adapter is bound to one mutable list. getNotifications then clears and refills that same list
 * and refreshes the adapter, so the adapter only ever sees the current data. Follow requests are
 * fetched on demand and shown in a dialog whose accept and deny callbacks send their own requests.
 * Each request calls showLoading before it starts and hideLoading in its onResult callback.
 */
package com.torvedor.android.view.fragment.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseFollowRequest
import com.torvedor.android.dao.model.ResponseNotification
import com.torvedor.android.dao.model.ResponseNotificationMain
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.FrgNotificationBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterNotification
import com.torvedor.android.view.dialog.DialogFollowList
import com.torvedor.android.view.dialog.DialogPostDetail
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentNotification : FragmentBase() {

    /**
     * Set in onCreateView; everything else reads it through binding.
     */
    private var _binding: FrgNotificationBinding? = null
    private val navigationViewModel = App.appNavigationViewModel
    private lateinit var adapterNotification: AdapterNotification
    /**
     * The one list instance handed to AdapterNotification. getNotifications clears and refills it
     * in place instead of replacing it, so the adapter keeps pointing at the live data.
     */
    private var notifList = ArrayList<ResponseNotification>()

    /**
     * Unwraps _binding with !!, so any access before onCreateView has inflated the layout throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgNotificationBinding.inflate(inflater, container, false)

        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The adapter must exist before getNotifications runs, because its onSuccess calls
        // notifyDataSetChanged on this lateinit field.
        adapterNotification =
            AdapterNotification(notifList, object : AdapterNotification.Interaction {
                override fun onClick(item: ResponseNotification, position: Int) {

                }

                override fun onViewPost(item: ResponseNotification, position: Int) {
                    // The post and its author are serialized to JSON strings with Gson, so the
                    // dialog receives plain string arguments.
                    val detailDialog = DialogPostDetail.newInstance(
                        Gson().toJson(item.post),
                        Gson().toJson(item.user),
                        true
                    )

                    detailDialog.show(childFragmentManager, "postDetail")
                }

                // The tapped item and position are not used; the first page of all pending follow
                // requests is loaded and shown instead.
                override fun onShowRequest(item: ResponseNotification, position: Int) {
                    getFollowRequests()
                }

                override fun onShowSupport() {
                    // The page change goes through the shared navigation view model. postValue
                    // delivers it on the main thread later, so the bottom navigation is already
                    // hidden when the observer switches pages.
                    App.navigationDelegate?.hideNav()
                    navigationViewModel.changePage.postValue(R.id.action_home_support_list)
                }

                override fun onShowChatRequest(username: String?, isShowRequest: Boolean) {
                    App.navigationDelegate?.hideNav()
                    // The flag is stored on App before the page change is posted, so the screen
                    // reached through action_home_chat can read it.
                    App.isShowChatRequests = isShowRequest
                    navigationViewModel.changePage.postValue(R.id.action_home_chat)
                }

            })
        binding.recycler.adapter = adapterNotification
        getNotifications()
        return binding.root

    }

    /**
     * Only page 1 is requested through RequestPagination(1). The result opens a DialogFollowList
     * whose callbacks handle profile viewing, accepting and denying.
     */
    internal fun getFollowRequests() {
        showLoading()
        val request =
            retrofitService.followRequests(requestLogin = RequestPagination(1))
        ApiBase().execute(
            request,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onLogOut() {

                }

                override fun onSuccess(response: Any) {

                    // The response arrives as an untyped Any. It is converted to a Gson tree and
                    // read as a JSON array, so a non-array body throws here. It is then re-parsed
                    // with a TypeToken so the element type ResponseFollowRequest survives generic
                    // erasure.
                    val json = Gson().toJsonTree(response).asJsonArray.toString()
                    val requestList = Gson().fromJson<ArrayList<ResponseFollowRequest>>(
                        json,
                        object : TypeToken<ArrayList<ResponseFollowRequest>>() {}.type
                    )


                    DialogFollowList.newInstance(requestList,
                        object : DialogFollowList.Interaction {
                            override fun onShowUserDetail(username: String) {
                                val bundle = Bundle().apply {
                                    putString("username", username)
                                }
                                // Opens the friends screen, passing the chosen username as the
                                // "username" argument.
                                findNavController().navigate(
                                    R.id.action_move_friends_home,
                                    bundle
                                )
                            }

                            override fun onAccept(username: String) {
                                showLoading()
                                val request = retrofitService.acceptFollow(
                                    requestFollow = RequestFollow(
                                        username
                                    )
                                )
                                ApiBase().execute(request, object : ApiDelegates.OnWebServicesResponse {
                                    override fun onLogOut() {
                                    }

                                    override fun onSuccess(response: Any) {
                                        // The success body is parsed as ResponsePublicError only
                                        // to read its message for the toast.
                                        val json = Gson().toJsonTree(response).asJsonObject.toString()
                                        val publicError = Gson().fromJson(json, ResponsePublicError::class.java)
                                        showToast(publicError.message,this@FragmentNotification)
                                        //add followers count
                                        val currentUser: ResponseProfile= SharedPreferencesHelper(App.context).currentUser!!
                                        val followData = currentUser.followData!!
                                        followData.followers=followData.followers+1
                                        SharedPreferencesHelper(App.context).saveUser(currentUser)
                                    }

                                    override fun onFailed(error: String) {
                                        showToast(error,this@FragmentNotification)
                                    }

                                    override fun onResult(code: Int) {
                                        hideLoading()
                                    }

                                })
                            }

                            override fun onDeny(username: String) {
                                showLoading()
                                val request = retrofitService.deleteRequest(
                                    requestFollow = RequestFollow(
                                        username
                                    )
                                )
                                ApiBase().execute(request, object : ApiDelegates.OnWebServicesResponse {
                                    override fun onLogOut() {
                                    }

                                    override fun onSuccess(response: Any) {
                                        // After a successful delete, a toast confirms it and
                                        // getFollowRequests runs again, which opens another
                                        // DialogFollowList holding the refreshed first page.
                                        showToast(AppResources.getString(R.string.radReq),this@FragmentNotification)
                                        getFollowRequests()
                                    }

                                    override fun onFailed(error: String) {
                                        showToast(error,this@FragmentNotification)
                                    }

                                    override fun onResult(code: Int) {
                                        hideLoading()
                                    }

                                })
                            }

                        }).show(childFragmentManager, "dialogFollowList")
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentNotification)
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }
            })
    }

    private fun getNotifications() {
        showLoading()
        // On a logout signal from this call, the session ends through logOut.
        val request = retrofitService.getNotifications()
        ApiBase().execute(request, object : ApiDelegates.OnWebServicesResponse {
            override fun onLogOut() {
                logOut()
            }

            override fun onSuccess(response: Any) {
                // The untyped response is converted through a Gson tree into a JSON object, so a
                // non-object body throws. It is parsed as ResponseNotificationMain, and its
                // updates replace the list contents.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val notifMain = Gson().fromJson(json, ResponseNotificationMain::class.java)
                notifList.clear()
                notifList.addAll(notifMain.updates)
                // The whole list has been replaced, so a full refresh is used. showNoData runs
                // afterwards so the empty-state label matches the new contents.
                adapterNotification.notifyDataSetChanged()
                showNoData()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentNotification)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

        })
    }

    private fun showNoData() {
        // With zero updates the empty-state text is shown; with one or more items it is hidden.
        // Before the first response arrives, the label keeps its visibility from the layout.
        if (notifList.isEmpty()) binding.tvNotification.visibility = View.VISIBLE
        else binding.tvNotification.visibility = View.GONE
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * When the host marks this fragment visible, the bottom navigation is shown again. This undoes
     * the hideNav calls made before moving to the support or chat pages.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            App.navigationDelegate?.showNav()

        }
    }
}
