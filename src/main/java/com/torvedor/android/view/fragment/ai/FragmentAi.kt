/*
 * Shows a chat with an AI as a list: it loads the full history over an HTTP call and exchanges new
 * messages live over a Socket.IO connection. onCreateView sets up the list, buttons and
 * pull-to-refresh, then opens the socket and fetches the history. chatList is shared by the
 * adapter, the socket listener, the send path and the history loader. While the socket is
 * connected, user text is emitted on the "ai" event and replies are appended as they arrive;
 * otherwise the text is posted over HTTP and the history is reloaded. A status dot turns green on
 * connect and red on disconnect or connection error.
 */
package com.torvedor.android.view.fragment.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.Context
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseAi
import com.torvedor.android.dao.model.request.RequestAi
import com.torvedor.android.databinding.FragmentAiBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.adapter.AdapterAi
import com.torvedor.android.view.dialog.DialogReport
import com.torvedor.android.view.fragment.base.FragmentBase
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import java.util.Date
import org.json.JSONObject
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentAi : FragmentBase() {


    lateinit var delegate: Interaction

    private lateinit var binding: FragmentAiBinding
    private lateinit var adapterChat: AdapterAi
    /**
     * This is the same list object the adapter reads, so each change to it must be followed by a
     * notify call on the main thread.
     */
    private val chatList = arrayListOf<ResponseAi>()
    lateinit var mSocket: Socket
    /**
     * Chooses between the socket and the HTTP path when sending. It is set true only by the
     * connect handler and cleared on disconnect or connection error.
     */
    var isSocketConnected = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_ai, container, false)

        binding = FragmentAiBinding.bind(rootView)

        // With ADJUST_RESIZE the window shrinks above the keyboard, so the newest messages stay
        // visible above the input.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // Reporting opens DialogReport with the fixed type "other". File and message clicks do
        // nothing.
        adapterChat = AdapterAi(chatList, object : AdapterAi.Interaction {
            override fun onReportMsg(item: ResponseAi, position: Int) {
                DialogReport.newInstance("other", "", object : DialogReport.Interaction {
                    override fun onReportDone() {

                    }
                }).show(childFragmentManager, "dialogReport")
            }

           
            override fun onClickFile( item:ResponseAi,position: Int) {
            }

            override fun onClickMsg(item:ResponseAi,position: Int) {

            }

        })
        val context = App.context
        val layoutManager = LinearLayoutManager(context)
        // stackFromEnd keeps items pinned to the bottom, so a short chat starts next to the input.
        layoutManager.stackFromEnd = true
        binding.recyclerChat.layoutManager = layoutManager
        binding.recyclerChat.adapter = adapterChat

        binding.swipeRefresh.setOnRefreshListener {
            getMessages(true)
        }
        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.imgSend.setOnClickListener {
            // Only empty text is rejected; text made only of spaces is still sent.
            if (binding.edtText.text.toString().length > 0) {
                sendSocketMessage()
            }
        }


        // The socket connection and the history fetch run independently, so either may finish
        // first. When getMessages returns, it replaces chatList with the server's list, so a
        // socket reply appended earlier stays only if that list contains it.
        initSocketIO()

        binding.swipeRefresh.setOnRefreshListener {
            getMessages(true)
        }
        getMessages(true)


        return rootView
    }


    /**
     * Wraps the text as {"message": text} and emits it as a JSON string rather than as a
     * JSONObject.
     */
    private fun sendSocketMessage(event: String, message: String) {

        val json = JSONObject()

        json.put("message", message)

        mSocket.emit(event, json.toString())
    }

    private fun disconnectSocket() {
        mSocket.disconnect()
    }


    /**
     * While the fragment is visible, this reloads the history without the spinner and schedules
     * itself again after 10000 ms. The chain stops at the first run that finds the fragment not
     * visible.
     */
    private fun refreshChat() {
        if (isVisible) {
            getMessages(false)
            Handler(Looper.getMainLooper()).postDelayed({
                refreshChat()
            }, 10000)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnectSocket()
    }

    /**
     * The token is read once, when the socket is built. Reconnection is limited to 3 attempts
     * spaced 500 ms apart, with a 60000 ms connect timeout.
     */
    private fun initSocketIO() {
        val headers = mapOf(
            "transports" to listOf("websocket"),
            "x-access-token" to listOf(SharedPreferencesHelper.token)
        )
        val options = IO.Options.builder()
            .setTransports(arrayOf("websocket"))
            .setExtraHeaders(headers)
            .setReconnection(true)
            .setReconnectionAttempts(3)
            .setReconnectionDelay(500)
            .setTimeout(60000)
            .build()
        try {
            // A socket an earlier view opened is disconnected before it is replaced.
            if (this::mSocket.isInitialized) mSocket.disconnect()
            // IO.socket throws URISyntaxException for a malformed address, which is caught below.
            // Socket events fire off the main thread, so each handler switches to the UI thread
            // before touching views.
            mSocket = IO.socket(WebServiceFactory.BASE_SERVER_PATH_CHAT_IP_PORT, options)
            mSocket.connect()
            // Runs on every connect, reconnects included; listenSocket removes old handlers first,
            // so each event still has only one handler.
            mSocket.on(Socket.EVENT_CONNECT) { args ->
                requireActivity().runOnUiThread {
                    binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_green)
                    isSocketConnected = true
                    listenSocket()
                }

            }

           // The flag is cleared right away, but the view is updated only while the fragment is
           // visible.
           mSocket.on(Socket.EVENT_DISCONNECT) { args ->
                isSocketConnected = false
                if (isVisible) {
                    requireActivity().runOnUiThread {
                        binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_red)
                    }
                }
            }
            mSocket.on(Socket.EVENT_CONNECT_ERROR) { args ->
                if (isVisible) {
                    requireActivity().runOnUiThread {
                        binding.imgSocketStatus.setImageResource(R.drawable.circle_fr_red)
                        isSocketConnected = false
                        showToast("Socket Problem:" + args[0], this)
                    }
                }
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    private fun listenSocket() {
        mSocket.off("ai")

        // The cast expects the server to send a JSON object; getString throws if "message" is
        // missing. The timestamp is the device time when the message was received, not a server
        // time.
        mSocket.on("ai") { args ->
            Constant.log("SOCK MSG")
            if (args.isNotEmpty()) {
                requireActivity().runOnUiThread {
                    Constant.log("SOCK MSG: " + args[0])
                    val jsonOBJ = args[0] as JSONObject
                    val msg = jsonOBJ.getString("message")
                    val time = Date().time

                    chatList.add(ResponseAi("AI", msg, time))
                    adapterChat.notifyItemInserted(chatList.size - 1)
                    binding.recyclerChat.scrollToPosition(chatList.size - 1)

                }
            }
        }
        mSocket.off("ticket")

        // Ticket events are only logged.
        mSocket.on("ticket") { args ->
            Constant.log("SOCK MSG")

        }
    }

    /**
     * The user's message is appended before it is sent. For example, with 4 items the new one goes
     * to index 4, which is then inserted and scrolled to.
     */
    private fun sendSocketMessage() {
        val msg = binding.edtText.text.toString()
        binding.edtText.setText("")

        chatList.add(ResponseAi("USER", msg, Date().time))
        adapterChat.notifyItemInserted(chatList.size - 1)
        binding.recyclerChat.scrollToPosition(chatList.size - 1)
        if (isSocketConnected) {
            sendSocketMessage("ai", msg)
        } else {
            // On the HTTP path the spinner stays on until onResult runs. A successful send reloads
            // the history without turning the spinner back on, and that reload replaces the
            // message appended above with the server's list.
            binding.swipeRefresh.isRefreshing = true
            val call = retrofitServiceChat.sendAiMessage(RequestAi(msg))
            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val resObj = Gson().toJsonTree(response).asJsonObject
                    var jsonStr = resObj.toString()
                    Constant.log(jsonStr)
                    getMessages(false)
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentAi)
                }

                override fun onLogOut() {
                    logOut()
                }

                override fun onResult(code: Int) {
                    binding.swipeRefresh.isRefreshing = false
                }
            })
        }
    }

    /**
     * refresh only decides whether the spinner is switched on; onResult always switches it off,
     * whatever the outcome.
     */
    private fun getMessages(refresh: Boolean) {
        if (refresh) {
            binding.swipeRefresh.isRefreshing = true
        }

        val call = retrofitServiceChat.getAiMessages()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // execute returns an untyped Any, so the response is turned into a JSON tree and
                // then parsed into a typed list through TypeToken. asJsonArray throws if the
                // response is not an array.
                val resArr = Gson().toJsonTree(response).asJsonArray
                val jsonStr = resArr.toString()
                val itemType = object : TypeToken<ArrayList<ResponseAi>>() {}.type
                val res = Gson().fromJson<ArrayList<ResponseAi>>(jsonStr, itemType)
                // The whole list is replaced, so every position may change; that is why
                // notifyDataSetChanged is used instead of a per-item notify.
                chatList.clear()
                chatList.addAll(res)
                adapterChat.notifyDataSetChanged()

            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentAi)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }

    companion object {
        /**
         * Sets delegate, which is lateinit, so reading it on an instance created any other way
         * throws.
         */
        fun newInstance(interaction: Interaction) = FragmentAi().apply {
            this.delegate = interaction

        }
    }


    override fun onResume() {
        super.onResume()
        // Hides the app's navigation each time the fragment resumes; nothing happens if no
        // navigation delegate is set.
        App.navigationDelegate?.hideNav()
    }


    interface Interaction {
        fun onBack()
    }
}
