/*
 * Shows one chat room's conversation and sends text, pictures and voice recordings over the
 * Socket.IO client kept in App.mSocket. onCreateView wires the controls and opens the socket. On
 * each connect, listenSocket registers the "message" and "delete-message" handlers, which change
 * chatList and the adapter on the UI thread. onResume reads the room, name and avatar from the
 * arguments, builds the adapter over chatList and loads history through getMessages, which adds
 * older pages at the front as the user scrolls up. Pictures and voice files are first uploaded
 * over HTTP by sendFile, and the file name the server returns is then emitted as a socket message.
 */
package com.torvedor.android.view.fragment.chat_socket

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.devlomi.record_view.OnRecordListener
import com.devlomi.record_view.RecordPermissionHandler
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseChatSocket
import com.torvedor.android.dao.model.ResponseChatSocketApi
import com.torvedor.android.dao.model.ResponseChatSocketFile
import com.torvedor.android.dao.model.ResponseChatUpload
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.dao.model.request.RequestUsername
import com.torvedor.android.databinding.FragmentChatSocketBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.helper.ShakeFadeOutItemAnimator
import com.torvedor.android.view.adapter.AdapterChatSocket
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.dialog.DialogMoreOption
import com.torvedor.android.view.dialog.DialogReport
import com.torvedor.android.view.dialog.DialogShowFullScreenImage
import com.torvedor.android.view.fragment.base.FragmentBase
import com.microsoft.appcenter.utils.HandlerUtils
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * chatList is handed to the adapter as its backing list, so each change made to it here is
 * followed by a notify call on adapterChatSocket.
 */
class FragmentChatSocket : FragmentBase() {
    /**
     * Held oldest first: history pages are inserted at index 0 and live messages are appended at
     * the end.
     */
    var chatList = arrayListOf<ResponseChatSocket>()
    lateinit var adapterChatSocket: AdapterChatSocket
    /**
     * Stays empty until onResume reads the "channel" argument. getMessages does nothing while it
     * is empty, and incoming socket messages for any other room are dropped by comparing against
     * it.
     */
    private var chatRoom = ""
    var currentUsername = ""
    /**
     * Set from the "search" argument; the back callback uses it to choose between navigating to
     * userFinderHome and popping the back stack.
     */
    private var isBackToSearch = false
    private var currentAvatar = ""
    /**
     * Next history page to request. It starts at 1 and grows by one after each non-empty page, so
     * after pages 1 and 2 both return messages it is 3. It is never reset, so later loads keep
     * going further back.
     */
    private var currentPage = 1
    /**
     * True from the moment a history request starts until its onResult runs.
     */
    private var isLoading = false
    private var hasMorePages = true
    private var isBlock = false
    /**
     * Written from the socket connect, disconnect and error callbacks and read by
     * sendSocketMessage to decide whether typed text is emitted.
     */
    private var isSocketConnected = false
    lateinit var binding: FragmentChatSocketBinding
    lateinit var delegate: Interaction

    /**
     * Non-null only between a successful startRecording and the next stopRecording.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * sendFile checks this before currentSelectFileImage, so while it is set an upload sends the
     * voice file, not a picked picture.
     */
    var currentFileVoice: File? = null
    var currentSelectFileImage: Uri? = null

    /**
     * Keeps onStart from opening a second recorder while one is running. It is also passed as the
     * send flag by onFinish.
     */
    private var isRecording = false
    /**
     * Set by startTimer; stopTimer measures the recording length against it.
     */
    var startTime: Long = 0
    private var timerRunning = false
    private var countdownTimer: Timer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat_socket, container, false)
        binding = FragmentChatSocketBinding.bind(view)

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input row stays visible
        // above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed, so it
        // cannot act on a later screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isBackToSearch)
                    findNavController().navigate(R.id.userFinderHome)
                else
                    findNavController().popBackStack()
            }
        })

        // Linking the button to recordView makes press-and-hold gestures on it drive the
        // OnRecordListener set below.
        binding.recordButton.setRecordView(binding.recordView)
        // Returns true only when RECORD_AUDIO is already granted. Otherwise it asks the system
        // with request code 0 and returns false for this press.
        binding.recordView.setRecordPermissionHandler(object : RecordPermissionHandler {
            override fun isPermissionGranted(): Boolean {
                if (ContextCompat.checkSelfPermission(
                        App.context, Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        0
                    )
                    return false
                }
            }
        })

        binding.recyclerChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false when the list sits at its top edge, where the
                // older messages go. Many scroll events reach this, and the guard in getMessages
                // drops repeats while a page is loading.
                if (!recyclerView.canScrollVertically(-1) && hasMorePages) {
                    getMessages()
                }
            }
        })
        // onStart opens the recorder, and onFinish uploads only if a recorder was actually
        // running. Cancel and presses shorter than a second stop and discard the recording.
        binding.recordView.setOnRecordListener(object : OnRecordListener {
            override fun onStart() {
                binding.linBackVoice.visibility = View.VISIBLE
                Constant.log("onStart")
                // With the permission missing, the request goes through permissionLauncher and no
                // recording starts on this press.
                if (hasPermissions()) {
                    if (!isRecording) {
                        startRecording()
                    }
                } else {
                    requestPermissions()
                }
            }

            override fun onCancel() {
                binding.linBackVoice.visibility = View.GONE
                Constant.log("onCancel")
                stopRecording(false)
            }

            override fun onFinish(recordTime: Long, limitReached: Boolean) {
                binding.linBackVoice.visibility = View.GONE
                Constant.log("onFinish$recordTime")
                // If startRecording failed or never ran, isRecording is false and nothing is
                // uploaded. stopTimer still applies its own minimum length.
                stopRecording(isRecording)
            }

            override fun onLessThanSecond() {
                binding.linBackVoice.visibility = View.GONE
                Constant.log("onLessThanSecond")
                stopRecording(false)
            }

            override fun onLock() {
                Constant.log("onLock")
            }
        })

        binding.recordView.setLockEnabled(true)
        binding.recordView.setRecordLockImageView(binding.recordLock)

        binding.imgImage.setOnClickListener {
            // The picker's result arrives in onActivityResult under request code 1234, the only
            // code that method acts on.
            ImagePicker.with(this).crop().compress(1024).start(1234)
        }

        binding.imgMore.setOnClickListener {
            DialogMoreOption.newInstance(currentUsername,
                false,
                object : DialogMoreOption.Interaction {
                    override fun onCopy() {
                    }

                    // The same title string, either the block or the unblock wording, is put into
                    // both the dialog title and the question. Accepting calls blockUnblock.
                    override fun onBlock(isBlockedAlready: Boolean) {
                        val title =
                            AppResources.getString(if (isBlockedAlready) R.string.unblockT else R.string.blockT)
                        DialogConfirmTwoOption.newInstance(
                            "$title${AppResources.getString(R.string.karbar)}",
                            "${AppResources.getString(R.string.ayaKarbar)}$title${AppResources.getString(R.string.beshavad)}",
                            AppResources.getString(R.string.global_yes),
                            AppResources.getString(R.string.global_no),
                            object : DialogConfirmTwoOption.Interaction {
                                override fun onAccept() {
                                    blockUnblock()
                                }

                                override fun onCancel() {
                                }
                            }).show(childFragmentManager, "blockUserDialog")
                    }

                    override fun onReport() {
                        // The report is filed with type "user" and the chat partner's username as
                        // its subject.
                        DialogReport.newInstance("user",
                            currentUsername,
                            object : DialogReport.Interaction {
                                override fun onReportDone() {
                                }
                            }).show(childFragmentManager, "dialogReport")
                    }

                })
                .show(childFragmentManager, "dialogMore")
        }

        // Pull-to-refresh calls getMessages(true), which shows the indicator and loads the next
        // older page, not page 1. A listener set later replaces this one.
        binding.swipeRefresh.setOnRefreshListener { getMessages(true) }

        // Click listeners
        binding.imgBack.setOnClickListener { findNavController().popBackStack() }
        // Empty text is ignored here; sendSocketMessage then also requires a live socket.
        binding.imgSend.setOnClickListener {
            if (binding.edtText.text.toString().isNotEmpty())
                sendSocketMessage()
        }

        // Runs on every view creation, and each call replaces the socket held in App.mSocket.
        initSocketIO()

        binding.swipeRefresh.setOnRefreshListener { getMessages(true) }

        return view
    }

    /**
     * Sends the current username to the blockUnblock endpoint and shows the message from the
     * server's reply. The loading indicator shown here is hidden from onResult.
     */
    internal fun blockUnblock() {
        showLoading()
        val call = retrofitService.blockUnblock(RequestUsername(currentUsername))
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives as an untyped object, so it is turned into a JSON tree and
                // read back as ResponsePublicError to reach its message field.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val result = Gson().fromJson(json, ResponsePublicError::class.java)
                showToast(result.message, this@FragmentChatSocket)
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentChatSocket)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
            }
        })
    }

    /**
     * Emits the payload as a JSON string, not as a JSONObject. For example, the text "hi" in room
     * "r1" becomes {"to":"r1","message":"hi"}. It needs App.mSocket to have been set by
     * initSocketIO; otherwise the !! throws.
     */
    private fun sendSocketMessage(event: String, message: String) {
        val jObj = JSONObject().apply {
            put("to", chatRoom)
            put("message", message)
        }
        App.mSocket!!.emit(event, jObj.toString())
    }

    /**
     * Only the message id is sent. The matching "delete-message" handler in listenSocket removes a
     * message by that id when the server relays it.
     */
    internal fun sendDeleteMessageInSocket(id: String) {
        val jObj = JSONObject().apply {
            put("id", id)
        }
        App.mSocket!!.emit("delete-message", jObj.toString())
    }

    /**
     * Adds a nested file object to the message. An uploaded voice named "a.m4a" goes out as
     * {"to":room,"message":"voice","file":{"type":"voice","name":"a.m4a"}}, and the name is the
     * one returned by the upload.
     */
    internal fun sendSocketMessageWithFile(
        event: String, message: String, file: String, isVoice: Boolean
    ) {
        val jObj = JSONObject().apply {
            put("to", chatRoom)
            put("message", message)
            put("file", JSONObject().apply {
                put("type", if (isVoice) "voice" else "image")
                put("name", file)
            })
        }
        App.mSocket!!.emit(event, jObj.toString())
    }

    private fun disconnectSocket() {
        App.mSocket!!.disconnect()
    }

    /**
     * Loads messages and then posts itself again on the main looper after 10 seconds. The loop
     * ends at the first run that finds the fragment not visible.
     */
    private fun refreshChat() {
        if (!isVisible) return

        getMessages()
        Handler(Looper.getMainLooper()).postDelayed({
            refreshChat()
        }, 10_000)
    }

    /**
     * Disconnects the client shared through App.mSocket when the fragment is destroyed.
     * initSocketIO also disconnects any earlier client before it creates a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        disconnectSocket()
    }

    companion object {
        /**
         * Stores the callback in delegate. An instance created any other way leaves delegate
         * uninitialized, and reading it would throw.
         */
        fun newInstance(interaction: Interaction): FragmentChatSocket {
            return FragmentChatSocket().apply { this.delegate = interaction }
        }
    }

    interface Interaction {
        fun onBack()
    }

    /**
     * Connects over the websocket transport only, with up to 3 reconnection attempts 500 ms apart
     * and a 60-second timeout. The event handlers run on the client's own thread, which is why
     * each UI change inside them goes through runOnUiThread.
     */
    private fun initSocketIO() {
        // Extra headers map a name to a list of values. x-access-token carries the stored token,
        // the same header the avatar and picture loads send.
        val options = IO.Options.builder()
            .setTransports(arrayOf("websocket"))
            .setExtraHeaders(linkedMapOf("transports" to listOf("websocket"), "x-access-token" to listOf(SharedPreferencesHelper.token)))
            .setReconnection(true).setReconnectionAttempts(3).setReconnectionDelay(500)
            .setTimeout(60_000).build()
        try {
            // Each call replaces the client held in App.mSocket, after disconnecting the one an
            // earlier view of this screen opened. A malformed URL makes IO.socket throw
            // URISyntaxException, which is caught below, and App.mSocket keeps its previous value.
            App.mSocket?.disconnect()
            App.mSocket = IO.socket(
                WebServiceFactory.BASE_SERVER_PATH_CHAT_IP_PORT,
                options
            )
            App.mSocket!!.connect()
            // The connect event fires again after each automatic reconnection, so listenSocket
            // runs on every connect. For that reason it removes its old handlers before adding new
            // ones.
            App.mSocket!!.on(Socket.EVENT_CONNECT) {
                activity?.runOnUiThread {
                    binding.imgSocketStatus.apply {
                        setImageResource(R.drawable.circle_fr_green)
                    }
                    isSocketConnected = true
                    listenSocket()
                }
            }
            App.mSocket!!.on(Socket.EVENT_DISCONNECT) {
                // isVisible is read on the socket thread. While the screen is hidden, only the
                // status dot is left unchanged.
                isSocketConnected = false
                if (isVisible) {
                    activity?.runOnUiThread {
                        binding.imgSocketStatus.apply {
                            setImageResource(R.drawable.circle_fr_red)
                        }
                    }
                }
            }
            // it[0] is the error object the client reports, and its string form is appended to the
            // toast text.
            App.mSocket!!.on(Socket.EVENT_CONNECT_ERROR) {
                if (isVisible) {
                    activity?.runOnUiThread {
                        binding.imgSocketStatus.apply {
                            setImageResource(R.drawable.circle_fr_red)
                        }
                        isSocketConnected = false
                        showToast("Socket Problem:" + it[0], this)
                    }
                }
            }
        } catch (ex: URISyntaxException) {
            ex.printStackTrace()
        }
    }

    /**
     * Calling off before on leaves exactly one handler per event, however many times the socket
     * reconnects.
     */
    private fun listenSocket() {
        App.mSocket!!.off("message")
        App.mSocket!!.on("message") {
            Constant.log("SOCK MSG")
            if (it.isEmpty()) return@on
            activity?.runOnUiThread {
                Constant.log("SOCK MSG: ${it[0]}")
                // The payload is taken to be a JSONObject. getString throws JSONException when
                // "chatRoom", "file", "id", "sender", "content", "createdAt" or "updatedAt" is
                // missing.
                val socketData = it[0] as JSONObject
                // Only messages of the open chat room are shown
                if (socketData.getString("chatRoom") != chatRoom) return@runOnUiThread
                // A block notice is recognised by searching the raw payload text for that phrase.
                // Such a payload adds no message; instead a toast appears and the block banner is
                // shown.
                if (!it[0].toString().contains("This user has blocked you")) {
                    val file = ResponseChatSocketFile(null, null)
                    // "file" holds JSON text that is parsed a second time. An object without
                    // "type" leaves both file fields null, which marks a plain text message.
                    val jsonFileData = socketData.getString("file")
                    val jsonFile = JSONObject(jsonFileData)

                    if (jsonFile.has("type")) {
                        file.type = jsonFile.getString("type")
                        file.name = jsonFile.getString("name")
                    }
                    chatList.add(
                        ResponseChatSocket(
                            socketData.getString("id"),
                            socketData.getString("sender"),
                            chatRoom,
                            socketData.getString("content"),
                            file,
                            socketData.getString("createdAt"),
                            socketData.getString("updatedAt")
                        )
                    )
                    // The new message sits at the last index, and scrolling there keeps the newest
                    // message in view.
                    adapterChatSocket.notifyItemInserted(chatList.size - 1)
                    binding.recyclerChat.scrollToPosition(chatList.size - 1)
                } else {
                    showToast(AppResources.getString(R.string.blockedYou), this@FragmentChatSocket)
                    binding.linBlock.visibility = View.VISIBLE
                }
            }
        }
        App.mSocket!!.off("delete-message")
        // The payload's first argument, turned into a string, is the id to remove. For a list of 5
        // with a matching id at index 2, the message is removed, row 2 is reported removed and
        // rows from 2 on are redrawn. An id that matches nothing leaves the list unchanged.
        App.mSocket!!.on("delete-message") {
            Constant.log("SOCK MSG")
            if (it.isEmpty()) return@on
            activity?.runOnUiThread {
                Constant.log("SOCK MSG: ${it[0]}")
                val id = it[0].toString()
                val len = chatList.size - 1
                // The break right after removal keeps the loop, whose bound was computed on the
                // longer list, from indexing past the new end.
                for (i in 0..len) {
                    if (chatList[i].id == id) {
                        chatList.removeAt(i)
                        adapterChatSocket.notifyItemRemoved(i)
                        adapterChatSocket.notifyItemRangeChanged(i, chatList.size)
                        break
                    }
                }
            }
        }
    }

    /**
     * Undoes what onResume set, so the window can be captured again once the chat is no longer in
     * front.
     */
    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        App.isOnChatScreen = false
    }

    private fun sendSocketMessage() {
        val msg = binding.edtText.text.toString()
        // The text is emitted, and the input cleared, only while the socket reports connected;
        // otherwise it stays in the input.
        if (isSocketConnected) {
            binding.edtText.setText("")
            sendSocketMessage("message", msg)
        }
    }

    private fun getMessages(refresh: Boolean = false) {
        // Only one history request runs at a time. Once a page comes back empty, hasMorePages
        // stays false and later scroll or refresh calls only stop the refresh indicator.
        if (!isLoading && hasMorePages) {
            // An empty room makes no request and stops the refresh indicator at once.
            if (chatRoom.isEmpty()) {
                binding.swipeRefresh.isRefreshing = false
                return
            }

            if (refresh)
                binding.swipeRefresh.isRefreshing = true
            isLoading = true
            App.navigationDelegate?.hideNav()
            // Asks for page currentPage of this room's history.
            val call = retrofitServiceChat.getChatRoomMessage(
                chatRoom, RequestPagination(currentPage)
            )
            val api = ApiBase()
            api.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val json = Gson().toJsonTree(response).asJsonArray.toString()
                    val data = Gson().fromJson<ArrayList<ResponseChatSocketApi>>(
                        json, object : TypeToken<ArrayList<ResponseChatSocketApi>>() {}.type
                    )
                    // The checks below read currentPage after it has been advanced. Loading page 1
                    // with 20 messages sets it to 2, so those messages are inserted at index 0 of
                    // chatList. The clear-and-append branch is reached only when page 1 comes back
                    // empty.
                    if (data.isEmpty()) hasMorePages = false
                    else currentPage++
                    if (currentPage == 1) chatList.clear()
                    val chatListTemp = arrayListOf<ResponseChatSocket>()
                    // Each page is reversed before it is stored, so a page the server returns
                    // newest first ends up oldest first, matching chatList's order.
                    data.reversed().forEach {
                        chatListTemp.add(
                            ResponseChatSocket(
                                it.id,
                                it.sender,
                                chatRoom,
                                it.content.toString(),
                                it.file,
                                it.createdAt,
                                it.updatedAt
                            )
                        )
                    }
                    if (currentPage == 1) chatList.addAll(chatListTemp)
                    else chatList.addAll(0, chatListTemp)
                    // Inserting at the front shifts every existing position, so the whole list is
                    // redrawn instead of using range notifications.
                    adapterChatSocket.notifyDataSetChanged()
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentChatSocket)
                }

                // Resets both the indicator and isLoading, which lets the next scroll or refresh
                // start a new request.
                override fun onResult(code: Int) {
                    binding.swipeRefresh.isRefreshing = false
                    isLoading = false
                }

                // logOut is inherited from FragmentBase.
                override fun onLogOut() {
                    logOut()
                }
            })
        } else if (!hasMorePages) binding.swipeRefresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE blocks screenshots and recent-apps previews. It is set only while the chat
        // is resumed and cleared in onPause, matching App.isOnChatScreen.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
        App.isOnChatScreen = true

        // Every resume reads the arguments again and builds a new adapter over the same chatList.
        // Its getMessages(true) continues from the current page instead of reloading from page 1.
        // Without arguments the screen pops itself.
        arguments?.apply {
            currentUsername = getString("username", "")
            currentAvatar = getString("avatar", "")
            chatRoom = getString("channel", "")
            isBlock = getBoolean("block", false)
            isBackToSearch = getBoolean("search", false)

            binding.toolbarTvTitle.text = currentUsername
            // The avatar request carries the token header. The logo is shown while it loads and if
            // the load fails.
            val glideUrl =
                GlideUrl("${WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR}$currentAvatar", LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build())
            Glide.with(App.context).load(glideUrl).placeholder(R.drawable.logo).error(R.drawable.logo).into(binding.imgAvatar)



            if (isBlock) binding.linBlock.visibility = View.VISIBLE
            else binding.linBlock.visibility = View.GONE

            adapterChatSocket = AdapterChatSocket(currentAvatar, chatList, object :
                AdapterChatSocket.Interaction {
                override fun onClickMsg(item: ResponseChatSocket, position: Int) {

                }

                override fun onReportMsg(item: ResponseChatSocket, position: Int) {
                    DialogReport.newInstance("message", item.id, object : DialogReport.Interaction {
                        override fun onReportDone() {
                        }

                    }).show(childFragmentManager, "dialogReport")
                }

                // Deleting emits the id to the server and then removes the item locally at once.
                // chatList.remove(item) removes the first entry equal to item, and position comes
                // from the adapter's click.
                override fun onLongClick(item: ResponseChatSocket, position: Int) {
                    DialogConfirmTwoOption.newInstance(
                        AppResources.getString(R.string.delMsg),
                        AppResources.getString(R.string.areDelMsg),
                        AppResources.getString(R.string.global_yes),
                        AppResources.getString(R.string.global_no),
                        object : DialogConfirmTwoOption.Interaction {
                            override fun onAccept() {
                                sendDeleteMessageInSocket(item.id)
                                showToast(AppResources.getString(R.string.deleted), this@FragmentChatSocket)
                                chatList.remove(item)
                                adapterChatSocket.notifyItemRemoved(position)
                                adapterChatSocket.notifyItemRangeChanged(position, chatList.size)
                            }

                            override fun onCancel() {
                            }

                        }).show(childFragmentManager, "dialogDelete")
                }

                // Only called for messages with a file, since file!! throws when it is null. The
                // picture URL is the chat file path plus the stored name, loaded with the token
                // header.
                override fun onClickFileImage(item: ResponseChatSocket, position: Int) {
                    val file = item.file!!
                    val url = GlideUrl(
                        "${WebServiceFactory.BASE_SERVER_PATH_FOR_CHAT}${file.name}", LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build()
                    )
                    DialogShowFullScreenImage.newInstance(url, object :
                        DialogShowFullScreenImage.Interaction {
                        override fun onClose() {
                        }

                    }).show(childFragmentManager, "dialogFullImageShow")
                }
            })

            val layoutManager = LinearLayoutManager(App.context)
            // stackFromEnd makes the list open at its bottom, where the newest messages are.
            layoutManager.stackFromEnd = true
            binding.recyclerChat.layoutManager = layoutManager
            binding.recyclerChat.adapter = adapterChatSocket
            binding.recyclerChat.itemAnimator = ShakeFadeOutItemAnimator()
            getMessages(true)
        } ?: findNavController().popBackStack()
    }

    private fun hasPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(App.context,
            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions() {
        permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires. A granted
     * permission takes effect on the next press, when hasPermissions is checked again.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach { it.value }
    }

    private fun stopRecording(send: Boolean) {
        try {
            // MediaRecorder.stop() throws a RuntimeException when no audio was captured, for
            // example a very short press. The catch then releases the recorder and stops the timer
            // without sending.
            mediaRecorder?.apply {
                // Stop recording and release the media recorder
                stop()
                release()
            }
            mediaRecorder = null
            isRecording = false
            // stopTimer receives the send flag and makes the final choice about uploading, based
            // on the recording's length.
            stopTimer(send)
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
            stopTimer(false)
        }
    }

    /**
     * If a timer is already running, it is stopped without sending and no new timer starts. Each
     * recording goes to the same cache file, overwriting the previous one. The MediaRecorder
     * setters are called in the order its state machine requires: source, then format, then file
     * and encoder, then prepare and start. Any exception leaves isRecording false, so a later
     * onFinish uploads nothing.
     */
    private fun startRecording() {
        try {
            if (!timerRunning) {
                startTimer()
            } else {
                stopTimer(false)
            }
            currentFileVoice = File(requireActivity().cacheDir, "temp_recording.mp3")
            mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(currentFileVoice?.absolutePath)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

                prepare()
                start()
            }
            isRecording = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The task runs every 100 ms from the moment it is scheduled, on the Timer thread, and posts
     * its work to the UI thread. stopTimer cancels it.
     */
    private fun startTimer() {
        startTime = System.currentTimeMillis()
        timerRunning = true
        countdownTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    HandlerUtils.runOnUiThread {
                        val endTime = System.currentTimeMillis()
                        val elapsedTime = endTime - startTime            // ms
                    }
                }
            }, 0, 100)
        }
    }

    /**
     * Length in seconds since startTime. A 2.5-second recording with send true is uploaded. A
     * 1.8-second one is discarded, even though it passed the record view's one-second minimum.
     */
    private fun stopTimer(send: Boolean) {
        countdownTimer?.cancel()
        timerRunning = false
        val endTime = System.currentTimeMillis()
        val elapsedTime = (endTime - startTime).toDouble() / 1000.0
        // Only finished recordings longer than two seconds are sent
        if (send && elapsedTime > 2) sendFile()
    }

    /**
     * Voice takes priority over a picked picture. The chosen file is read fully into memory and
     * sent as the multipart field "file". When neither is set, the part is null. On success, the
     * server's file name is emitted as a socket message, and both file fields and the text input
     * are cleared.
     */
    private fun sendFile() {
        val isVoice: Boolean
        val part = if (currentFileVoice != null) {
            isVoice = true
            val uri = currentFileVoice?.let { Uri.fromFile(it) }
            uri?.let {
                val inputStream = requireActivity().contentResolver.openInputStream(it)
                val fileBytes = inputStream!!.readBytes()
                MultipartBody.Part.createFormData(
                    "file", currentFileVoice!!.name, fileBytes.toRequestBody("audio/mpeg".toMediaTypeOrNull())
                )
            }
        } else {
            isVoice = false
            if (currentSelectFileImage != null) {
                val inputStream = requireActivity().contentResolver.openInputStream(currentSelectFileImage!!)
                val fileBytes = inputStream!!.readBytes()
                // Pictures are always uploaded under the fixed name myFile.jpg with type
                // image/jpeg. The server-side name comes back in the response.
                MultipartBody.Part.createFormData(
                    "file", "myFile.jpg", fileBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
                )
            } else null
        }

        showLoading()
        val call = retrofitServiceChat.chatFileUpload(part)
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                // filename in ResponseChatUpload is the stored name that receivers later use to
                // fetch the file.
                val result = Gson().fromJson(json, ResponseChatUpload::class.java)
                sendSocketMessageWithFile(
                    "message",
                    if (isVoice) "voice" else "image",
                    result.filename,
                    isVoice
                )
                binding.edtText.setText("")
                currentSelectFileImage = null
                currentFileVoice = null
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentChatSocket)
                // A voice that failed is dropped, so a later picked image is not replaced by it.
                currentFileVoice = null
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    /**
     * Receives the ImagePicker result started with code 1234. RESULT_OK with that code stores the
     * picture's Uri and uploads it at once. RESULT_ERROR shows the picker's error text, and any
     * other result only hides the navigation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        App.navigationDelegate?.hideNav()
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 1234) {
                    // A successful result without a Uri makes the !! throw.
                    currentSelectFileImage = data?.data!!
                    sendFile()
                }
            }

            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data), this)
            }
        }
    }
}
