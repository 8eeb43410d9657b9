/*
 * Shows one support ticket's conversation and lets the user reply over a Socket.IO connection,
 * falling back to a multipart REST upload when the socket is down. onResume parses the ticket from
 * the fragment arguments, and getMessages loads the full history by replacing the contents of
 * chatList. Incoming socket "support" events and locally typed messages are appended to that same
 * list, and the adapter is told about each single insert. The socket is built in onCreateView, and
 * its connect callback registers the message listener. The connection state drives both the status
 * icon and the isSocketConnected flag that sendSocketMessage checks to choose a transport.
 */
package com.torvedor.android.view.fragment.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseSupport
import com.torvedor.android.dao.model.ResponseSupportList
import com.torvedor.android.databinding.FragmentChatBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.adapter.AdapterSupport
import com.torvedor.android.view.dialog.DialogShowFullScreenImage
import com.torvedor.android.view.fragment.base.FragmentBase
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import kotlin.io.readBytes
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentSupport : FragmentBase() {
    /**
     * Set only through newInstance; as a lateinit, reading it on an instance created any other way
     * throws.
     */
    lateinit var delegate: Interaction
    /**
     * Backing list shared with adapterChat and mutated in place, so each change must be followed
     * by a matching notify call.
     */
    private val chatList: ArrayList<ResponseSupport> = arrayListOf()
    lateinit var mSocket: Socket
    /**
     * Written from socket callbacks; when false, outgoing messages take the REST path in
     * sendMessage.
     */
    var isSocketConnected: Boolean = false
    /**
     * Image chosen through ImagePicker, set in onActivityResult and cleared only after a
     * successful REST send.
     */
    private var currentSelectFile: Uri? = null
    private lateinit var adapterChat: AdapterSupport
    /**
     * Null until onResume parses the arguments; every ticket call below dereferences it with !!.
     */
    private var currentTicket: ResponseSupportList? = null
    private lateinit var binding: FragmentChatBinding

    companion object {
        fun newInstance(interaction: Interaction): FragmentSupport {
            val fragmentSupport = FragmentSupport()
            fragmentSupport.delegate = interaction
            return fragmentSupport
        }
    }

    interface Interaction {

        fun onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        binding = FragmentChatBinding.bind(view)
        // ADJUST_RESIZE shrinks the layout for the soft keyboard, so the input row and latest
        // messages stay on screen.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.imgSocketStatus.visibility = View.VISIBLE
        binding.imgImage.visibility = View.GONE
        binding.linSupportPending.visibility = View.VISIBLE
        binding.imgMenu.visibility = View.INVISIBLE

        adapterChat = AdapterSupport(chatList, object : AdapterSupport.Interaction {
            override fun onClickMsg(item: ResponseSupport, position: Int) {

            }

            override fun onClickFile(item: ResponseSupport, position: Int) {
                // The file path is appended to the ticket base path, and the session token is
                // attached as a header so the image request is authorised.
                val glideUrl = GlideUrl(
                    WebServiceFactory.BASE_SERVER_PATH_FOR_TICKET + item.file,
                    LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token)
                        .build()
                )
                DialogShowFullScreenImage.newInstance(
                    glideUrl,
                    object : DialogShowFullScreenImage.Interaction {
                        override fun onClose() {
                        }
                    }).show(childFragmentManager, "dialogFullImageShow")
            }
        })
        val llm = LinearLayoutManager(App.context)
        // stackFromEnd fills the list from the bottom, keeping the newest message next to the
        // input.
        llm.stackFromEnd = true
        binding.recyclerChat.layoutManager = llm
        binding.recyclerChat.adapter = adapterChat
        binding.swipeRefresh.setOnRefreshListener { getMessages() }

        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()


        }

        binding.imgSend.setOnClickListener {
            // Only empty text is ignored; a single space has length 1 and is still sent.
            if(binding.edtText.text.toString().length > 0){
                sendSocketMessage()
            }



        }

        binding.imgImage.setOnClickListener {
            // Request code 1234 must match the branch in onActivityResult, or the picked image is
            // never recorded.
            ImagePicker.with(this)
                .crop()
                .compress(1024)
                .start(1234)
        }

        binding.btnPendingStatus.setOnClickListener {
            setPending()
        }
        // The socket is opened once per view creation, replacing the one an earlier view opened,
        // and disconnected in onDestroy.
        initSocketIO()


        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Only the picker's request code is handled; any other request code with
                    // RESULT_OK is ignored.
                    1234 -> {
                        //Image Uri will not be null for RESULT_OK
                        currentSelectFile = data?.data!!
                        binding.imgImageSelected.setVisibility(View.VISIBLE)
                    }
                }

            }
            // ImagePicker reports failures through resultCode, so this branch is matched against
            // the result rather than the request code.
            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data), this)
            }
            else -> {

            }

        }
    }

    /**
     * Thin emit wrapper; the no-argument overload below builds the JSON payload and picks the
     * transport.
     */
    private fun sendSocketMessage(event: String, message: String) {
        mSocket.emit(event, message)
    }

    private fun disconnectSocket() {
        mSocket.disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnectSocket()
    }

    private fun initSocketIO() {
        // The session token rides on the handshake as an extra header; the transport itself is
        // fixed by setTransports below.
        val headers: MutableMap<String, List<String>> = mutableMapOf()
        headers["transports"] = listOf("websocket")
        headers["x-access-token"] = listOf(SharedPreferencesHelper.token)
        val options =
            IO.Options.builder()
                .setTransports(arrayOf("websocket"))
                .setExtraHeaders(headers)
                .setReconnection(true)
                .setReconnectionAttempts(3)
                .setReconnectionDelay(500)
                .setTimeout(60000)
                .build()

        try {
            // On the first view no socket exists yet, and the isInitialized check keeps the
            // lateinit read from throwing.
            if (this::mSocket.isInitialized) mSocket.disconnect()
            mSocket = IO.socket(WebServiceFactory.BASE_SERVER_PATH_CHAT_IP_PORT,options)
            mSocket.connect()
            // Socket.IO callbacks arrive off the main thread, hence runOnUiThread for every view
            // update; this runs on each connect, including reconnects.
            mSocket.on(Socket.EVENT_CONNECT) {
                requireActivity().runOnUiThread {
                    binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_green)
                    isSocketConnected = true
                    listenSocket()
                }

            }
            mSocket.on(Socket.EVENT_DISCONNECT) {
                // The flag is cleared even when the fragment is hidden, so the next send still
                // takes the REST path.
                isSocketConnected = false
                if (isVisible) {
                    requireActivity().runOnUiThread {
                        binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_red)
                    }
                }

            }
            mSocket.on(Socket.EVENT_CONNECT_ERROR) {
                if (isVisible) {
                    requireActivity().runOnUiThread {
                        binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_red)
                        isSocketConnected = false
                        // The first callback argument carries the connection error and is appended
                        // to the toast text.
                        showToast("Socket Problem:" + it[0], this)
                    }
                }


            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    private fun listenSocket() {
        // listenSocket runs on every connect, so the old handler is removed first to keep one
        // listener and avoid inserting each message twice.
        mSocket.off("support")
        mSocket.on("support") {
            Constant.log("SOCK MSG")

            if (it.size != 0) {
                requireActivity().runOnUiThread {
                    Constant.log("SOCK MSG: " + it[0])
                    // The payload must be a JSONObject with a "message" key; anything else fails
                    // the cast or getString.
                    val obj = it[0] as JSONObject
                    // Local receipt time fills both time fields; the third argument is false here
                    // and true for locally typed messages.
                    val time = Constant.getServerTimeFromTimeStamp(System.currentTimeMillis())
                    val msg = obj.getString("message")

                    chatList.add(
                        ResponseSupport(
                            msg,
                            null,
                            false,
                            time,
                            time
                        )
                    )
                    // With 5 messages already present, the new one lands at index 5 and only that
                    // row is inserted and scrolled to.
                    adapterChat.notifyItemInserted(chatList.size - 1)
                    binding.recyclerChat.scrollToPosition(chatList.size - 1)
                }
            }


        }
    }

    private fun sendSocketMessage() {
        val data: String
        val jObj = JSONObject()
        // Throws if onResume has not yet parsed a ticket.
        jObj.put("ticket_id", currentTicket!!.id)
        jObj.put("message", binding.edtText.text.toString())
        data = binding.edtText.text.toString()
        // The text is captured into data before the field is cleared, so both transports send what
        // was typed.
        binding.edtText.setText("")
        val time = Constant.getServerTimeFromTimeStamp(System.currentTimeMillis())
        // The message is shown before either transport runs, so it appears even if sending later
        // fails.
        chatList.add(
            ResponseSupport(
                data,
                null,
                true,
                time,
                time,
            )
        )
        adapterChat.notifyItemInserted(chatList.size - 1)
        binding.recyclerChat.scrollToPosition(chatList.size - 1)
        // Without a live socket the message goes through the REST API instead
        if (isSocketConnected) {
            sendSocketMessage("support", jObj.toString())
        } else {
            // The spinner started here is cleared in sendMessage's onResult callback.
            binding.swipeRefresh.isRefreshing = true
            sendMessage(data)
        }

    }


    private fun sendMessage(textMsg: String) {
        // The text always goes as the "message" form field; a "file" part is added only when an
        // image is selected.
        val message = MultipartBody.Part.createFormData("message", textMsg)
        var file: MultipartBody.Part? = null
        if (currentSelectFile != null) {
            file = MultipartBody.Part.createFormData(
                "file", "file.png",
                RequestBody.create(
                    "image/jpeg".toMediaTypeOrNull(),
                    requireActivity().contentResolver.openInputStream(currentSelectFile!!)!!
                        .readBytes()
                )
            )
        }



        val time = Constant.getServerTimeFromTimeStamp(System.currentTimeMillis())
        // True only when a file is attached; in that case the list is reloaded from the server
        // after a successful upload.
        var shouldCallApi = false
        if (file != null) {
            shouldCallApi = true
            chatList.add(
                ResponseSupport(
                    textMsg,
                    null,
                    true,
                    time,
                    time
                )
            )
        } else {
            // sendSocketMessage has already shown this message
            binding.recyclerChat.scrollToPosition(chatList.size - 1)
            binding.edtText.setText("")
        }

        val call =
            retrofitService.sendMessageTicket(currentTicket!!.id.toString(), message, file)

        // The same four callbacks serve every call here: onResult stops the spinner, onLogOut ends
        // the session and onFailed shows the error text.
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val res = Gson().toJsonTree(response).asJsonObject.toString()

                Constant.log(res)
                // The selection is dropped only on success, so after a failure the same image goes
                // with the next REST send.
                currentSelectFile = null
                binding.imgImageSelected.setVisibility(View.GONE)

                if (shouldCallApi) {
                    getMessages()
                }

            }

            override fun onLogOut() {
                logOut()

            }

            override fun onResult(code: Int) {
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentSupport)
            }

        })


    }

    /**
     * Used by swipe-to-refresh, onResume and after a file upload; it discards any optimistic local
     * entries in favour of the server list.
     */
    private fun getMessages() {
        binding.swipeRefresh.isRefreshing = true
        val call = retrofitService.getTicketDetail(currentTicket!!.id.toString())
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is round-tripped through Gson to get a ResponseSupportList;
                // a missing ticket_messages throws on the !!.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val newList = Gson().fromJson(json,ResponseSupportList::class.java )
                chatList.clear()
                chatList.addAll(newList.ticket_messages!!)
                // The whole list was replaced, so a full data-set change is reported rather than
                // single inserts.
                adapterChat.notifyDataSetChanged()

            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentSupport)
            }

        }
        )
    }

    /**
     * Marks the ticket pending on the server; success only shows a toast and does not reload the
     * messages.
     */
    private fun setPending() {
        binding.swipeRefresh.isRefreshing = true
        val call = retrofitService.setTicketPending(currentTicket!!.id.toString())
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                showToast(getString(R.string.pendingDone),this@FragmentSupport)

            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentSupport)
            }

        }
        )
    }

    /**
     * Runs on every return to the foreground, so the ticket is parsed again and the history
     * reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        App.navigationDelegate?.hideNav()
        if (arguments != null) {
            // The "ticket" argument holds a ResponseSupportList serialised as JSON.
            val currentTicketJson = requireArguments().getString("ticket", "")
            currentTicket = Gson().fromJson(currentTicketJson, ResponseSupportList::class.java)
            getMessages()
        }else{
            // Without arguments there is no ticket to show, so the screen is popped.
            findNavController().popBackStack()
        }

    }

}
