/*
 * Shows the signed-in user's chat list from the chat service and lets them open a chat, delete one
 * after confirming, or go to the user finder, which needs location permission and chats left.
 * onCreateView starts the first fetch, wires the adapter to the shared chatList, and reads the
 * stored user once for the remaining-chats label and the search-button check. getChatList refills
 * chatList in place and then may navigate to a chat. It opens the room held in openFirstChat,
 * which openFirstChat stores when it is called before the list holds that room. With
 * isOpenFirstChat set, it otherwise opens the entry that ends up last.
 */
package com.torvedor.android.view.fragment.chat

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
import com.torvedor.android.dao.model.ModelChatListMain
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.databinding.FrgChatListBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.HelperPrice
import com.torvedor.android.helper.LocationHandler
import com.torvedor.android.view.adapter.AdapterChatList
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.dialog.DialogPermission
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentChatFriends : FragmentBase() {
    private var _binding: FrgChatListBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, and nothing here sets it back to null.
     */
    private val binding get() = _binding!!
    private lateinit var adapterChatList: AdapterChatList
    private lateinit var locationHandler: LocationHandler

    /**
     * Read only when getChatList replays a pending room, where it becomes that chat's "search"
     * argument.
     */
    var isOnSearch=false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrgChatListBinding.inflate(inflater, container, false)

        locationHandler= LocationHandler(requireActivity())
        getChatList()
        // The adapter gets the same chatList instance, so getChatList's clear/addAll followed by
        // notifyDataSetChanged is what refreshes the rows.
        adapterChatList = AdapterChatList(chatList, object : AdapterChatList.Interaction {
            override fun onClick(item: ModelChatListMain, position: Int) {
                // The same five keys are built in openFirstChat and in getChatList's auto-open; a
                // null blocked is sent as false, and a tap on a row always sends search false.
                val bundle = Bundle()
                bundle.putString("username", item.user.username)
                bundle.putString("avatar", item.user.avatar)
                bundle.putString("channel", item.id)
                bundle.putBoolean("block", item.blocked?:false)
                bundle.putBoolean("search", false)

                findNavController().navigate(
                    R.id.actionChatSocket, bundle
                )
            }

            override fun onDelete(item: ModelChatListMain, position: Int) {
                // Nothing is deleted until the user accepts; deleteChat then refetches the whole
                // list.
                DialogConfirmTwoOption.newInstance(
                    AppResources.getString(R.string.delChat),
                    AppResources.getString(R.string.delChatTitle),
                    AppResources.getString(R.string.global_yes),
                    AppResources.getString(R.string.global_no),
                    object : DialogConfirmTwoOption.Interaction {
                        override fun onAccept() {
                            deleteChat(item.id)
                        }

                        override fun onCancel() {

                        }

                    }).show(childFragmentManager, "dialogDelete")
            }
        })
        binding.recycler.adapter = adapterChatList
        // Read once per view creation; the button check below uses this same snapshot, so it does
        // not see changes made after the view was built.
        val currentUser= SharedPreferencesHelper(
            App.context
        ).currentUser

        // The `!!` throws if no current user or user object is stored.
        binding.tvLeftOfMsg.text=AppResources.getString(R.string.remain)+(HelperPrice.getFormattedPrice(currentUser?.user!!.chats_left.toString()))+ AppResources.getString(
            R.string.chat)

        binding.btnSearchUser.setOnClickListener{
            // A null or zero count is treated as having no chats left, and accepting the prompt
            // navigates with action_home_walleter.
            if (currentUser.user.chats_left!=null && currentUser.user.chats_left!!>0){
                checkPermissionAndGoFinding()

            }else{
                DialogConfirmTwoOption.newInstance(
                    AppResources.getString(R.string.noCharge),
                    AppResources.getString(R.string.chatgeQ),
                    AppResources.getString(R.string.global_yes),
                    AppResources.getString(R.string.global_no),
                    object : DialogConfirmTwoOption.Interaction {
                        override fun onAccept() {
                            findNavController().navigate(R.id.action_home_walleter)
                        }

                        override fun onCancel() {

                        }

                    }).show(childFragmentManager, "dialogDelete")
            }

        }

        return binding.root
    }

    /**
     * Stores chatRoom as pending first, and clears it only when the room is found and opened.
     * Called with "abc" before the first fetch returns, it leaves "abc" pending; the next
     * getChatList whose result contains "abc" opens it.
     */
    fun openFirstChat(chatRoom:String,search:Boolean){
        openFirstChat=chatRoom
        if (chatList.size>0){
            var bundle = Bundle()
            val chat=chatList.find { it.id==chatRoom }
            if (chat!=null){
                bundle.putString("username", chat.user.username)
                bundle.putString("avatar", chat.user.avatar)
                bundle.putString("channel", chat.id)
                bundle.putBoolean("block", chat.blocked?:false)
                bundle.putBoolean("search", search)
                openFirstChat = ""
                findNavController().navigate(
                    R.id.actionChatSocket,
                    bundle
                )
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * While permission is missing, each close of the dialog calls this again, so the dialog
     * reappears until the check passes.
     */
    private fun checkPermissionAndGoFinding(){
        if (!locationHandler.checkLocationPermissions()){
            DialogPermission.newInstance(object : DialogPermission.Interaction{
                override fun onClose() {
                    checkPermissionAndGoFinding()
                }

            }).show(childFragmentManager,"dialogPermission")
        }else{
            findNavController().navigate(
                R.id.actionUserChatFinder,
            )
        }
    }

    /**
     * Pending room id for openFirstChat; an empty string means none is pending.
     */
    private var openFirstChat=""
    /**
     * Holds the server's list in reverse order, filled only by getChatList.
     */
    private val chatList = ArrayList<ModelChatListMain>()

    internal fun deleteChat(chat:String){
        // The matching hideLoading is in onResult, not in onSuccess or onFailed.
        showLoading()
        val call= retrofitServiceChat.deleteChat(chat)
        ApiBase().execute(call ,object : ApiDelegates.OnWebServicesResponse{
            override fun onSuccess(response: Any) {
                val jsonObject = Gson().toJsonTree(response).asJsonObject
                val responsePublicError = Gson().fromJson(
                    jsonObject.toString(),
                    ResponsePublicError::class.java
                )
                showToast(
                    AppResources.getString(R.string.deletChated),
                    this@FragmentChatFriends
                )
                // Refetching redraws the list and the empty-state label after the removal.
                getChatList()
            }

            override fun onFailed(error: String) {
                showToast(
                    error,
                    this@FragmentChatFriends
                )
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {

            }
        })
    }
    fun refreshChat(isOpenFirstChat:Boolean=false){
        // Skipped while the fragment is not visible; only exceptions thrown while starting the
        // request are caught here.
        if (isVisible)
            try {
                getChatList(isOpenFirstChat)
            }catch (e:Exception){
                e.printStackTrace()
            }
    }
    fun getChatList(isOpenFirstChat:Boolean=false){
        showLoading()
        val call= retrofitServiceChat.myChats()
        ApiBase().execute(call ,object : ApiDelegates.OnWebServicesResponse{
            override fun onSuccess(response: Any) {
                // asJsonArray throws if the response is not a JSON array.
                val jsonArray = Gson().toJsonTree(response).asJsonArray
                val itemListType = object : TypeToken<ArrayList<ModelChatListMain>>() {}.type
                chatList.clear()
                chatList.addAll(Gson().fromJson(jsonArray.toString(), itemListType))
                // For a server response [A, B, C], chatList becomes [C, B, A].
                chatList.reverse()
                adapterChatList.notifyDataSetChanged();

                // Set to true only if openFirstChat found the pending room and emptied
                // openFirstChat.
                var opened = false
                if (chatList.size>0){
                    if (openFirstChat.isNotEmpty()){
                        openFirstChat(openFirstChat,isOnSearch)
                        opened = openFirstChat.isEmpty()
                    }
                }
                if (chatList.isEmpty()){
                    // The empty-state label follows every successful fetch, including one that
                    // ends in an empty list.
                    binding.tvNoData.visibility=View.VISIBLE
                }else{
                    binding.tvNoData.visibility=View.GONE
                }
                // Skipped when a pending room has just been opened above.
                if (chatList.size>0&&isOpenFirstChat&&!opened){
                    var bundle = Bundle()
                    // last() is the first entry the server returned; for [A, B, C] from the server
                    // this opens A.
                    val chat=chatList.last()
                    bundle.putString("username", chat.user.username)
                    bundle.putString("avatar", chat.user.avatar)
                    bundle.putString("channel", chat.id)
                    bundle.putBoolean("block", chat.blocked?:false)
                    bundle.putBoolean("search", false)
                    // A pending room that was not in the list is dropped here, so it will not be
                    // retried on a later fetch.
                    openFirstChat = ""
                    findNavController().navigate(
                        R.id.actionChatSocket,
                        bundle
                    )
                }
            }
            override fun onFailed(error: String) {
                showToast(
                    error,
                    this@FragmentChatFriends
                )
            }

            // The loading indicator shown at the start of getChatList is hidden here.
            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {

            }
        })
    }
}
