/*
 * Renders chat messages in a RecyclerView, putting messages whose sender is "other" in a left-side
 * bubble and all others in a right-side bubble. Each bind first hides every optional view. The
 * side-specific setup then shows the text, loads the avatar through Glide with the stored token
 * header, and lets the file handler swap the text for an image or a voice player. A voice file is
 * looked up through the holder's downloader under a room-qualified name. If it is not there, a
 * download starts, and its callbacks touch the views only while the holder still shows that
 * message. User actions go out through Interaction; the adapter never changes items.
 */
package com.torvedor.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseChatSocket
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.databinding.AdapterChatSocketBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.helper.FileDownloader

import java.io.File

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * items is held by reference and read directly by getItemCount and stillShown, so the owner has to
 * notify the adapter after changing the list.
 */
class AdapterChatSocket(
    private var otherAvatar: String,
    private val items: ArrayList<ResponseChatSocket>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterChatSocket.MainHolder>() {
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterChatSocketBinding = AdapterChatSocketBinding.bind(v)
        /**
         * Read once when the holder is created, so a stored user that changes later is not seen by
         * holders that already exist.
         */
        val userData: ResponseProfile? = SharedPreferencesHelper(App.context).currentUser
        /**
         * Each holder gets its own FileDownloader instance over the app cache directory.
         */
        val downloader: FileDownloader = FileDownloader(App.context.cacheDir)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder =
        MainHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_chat_socket, viewGroup, false))

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val socket = items[position]
        val binding = mainHolder.binding

        // Reset UI
        hideAllMessageViews(binding)
        
        // The sender is compared in lower case, so "Other" and "OTHER" also go left; any other
        // value goes right.
        when(socket.sender.lowercase()) {
            "other" -> setupLeftView(mainHolder, socket, position)
            else -> setupRightView(mainHolder, socket, position)
        }

        // File click handlers
        binding.linFileRight.setOnClickListener { 
            // Both containers get the same handler, but hideAllMessageViews and the file handlers
            // leave at most one of them visible, so only one can fire.
            delegate.onClickFileImage(socket, position) 
        }
        binding.linFileLeft.setOnClickListener { 
            delegate.onClickFileImage(socket, position) 
        }
    }

    /**
     * Holders are reused, so without this a voice player or report label from an earlier message
     * would stay visible on a text row; the two bubble containers are set by the setup methods
     * instead.
     */
    private fun hideAllMessageViews(binding: AdapterChatSocketBinding) {
        binding.tvChatMessageLeft.visibility = View.GONE
        binding.tvChatMessageRight.visibility = View.GONE
        binding.linFileLeft.visibility = View.GONE
        binding.linFileRight.visibility = View.GONE
        binding.voicePlayerViewLeft.visibility = View.GONE
        binding.voicePlayerViewRight.visibility = View.GONE
        binding.tvDownloadVoiceLeft.visibility = View.GONE
        binding.tvDownloadVoiceRight.visibility = View.GONE
        binding.tvReport.visibility = View.GONE
    }

    private fun setupLeftView(mainHolder: MainHolder, socket: ResponseChatSocket, position: Int) {
        val binding = mainHolder.binding
        binding.relDataLeft.visibility = View.VISIBLE
        binding.relDataRight.visibility = View.GONE
        // The text is filled and shown even for file messages; handleFileLeft hides it again for
        // images and voice.
        binding.tvDateLeft.text = Constant.getPersianTinyDateFromServerDateLaravel(socket.createdAt)
        binding.tvChatMessageLeft.text = socket.content
        binding.tvChatMessageLeft.visibility = View.VISIBLE

        // Load avatar
        val url = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + otherAvatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        // The avatar path is otherAvatar appended to the avatar base path, with the token sent as
        // a header; loading_app shows while loading and no_image on failure.
        Glide.with(App.context)
            .load(url)
            .error(R.drawable.no_image)
            .placeholder(R.drawable.loading_app)
            .into(binding.imgAvatarLeft)

        // Must run after the text is made visible, because it may hide it again.
        handleFileLeft(mainHolder, socket)
        // Left-side messages take a click but no long-click; the peer's messages can be reported.
        binding.relDataLeft.setOnClickListener { delegate.onClickMsg(socket, position) }
        // Shown only here, since every bind first hides it.
        binding.tvReport.visibility = View.VISIBLE
        binding.tvReport.setOnClickListener { delegate.onReportMsg(socket, position) }
    }

    private fun handleFileLeft(mainHolder: MainHolder, socket: ResponseChatSocket) {
        val binding = mainHolder.binding
        // A null file or null type leaves the row as plain text; a type other than "image" or
        // "voice" also keeps the text visible.
        if (socket.file?.type != null) {
            when (socket.file.type) {
                "image" -> {
                    binding.linFileLeft.visibility = View.VISIBLE
                    binding.tvChatMessageLeft.visibility = View.GONE
                    val url = GlideUrl(
                        WebServiceFactory.BASE_SERVER_PATH_FOR_CHAT + socket.file.name,
                        LazyHeaders.Builder()
                            .addHeader("x-access-token", SharedPreferencesHelper.token)
                            .build()
                    )
                    Glide.with(App.context)
                        .load(url)
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(binding.imgFileLeft)
                }
                "voice" -> {
                    binding.linFileLeft.visibility = View.GONE
                    binding.tvChatMessageLeft.visibility = View.GONE

                    // For example, chatRoom "r1" and file name "a.ogg" give "r1___a.ogg", so equal
                    // file names in different rooms get different keys.
                    val fullFileName = socket.chatRoom + "___" + socket.file.name
                    val existingFile = mainHolder.downloader.getFilePath(fullFileName)

                    // A file found locally goes straight into the player; otherwise the download
                    // label is shown and the download starts.
                    if (existingFile != null) {
                        binding.voicePlayerViewLeft.visibility = View.VISIBLE
                        binding.voicePlayerViewLeft.setAudio(existingFile)
                    } else {
                        binding.tvDownloadVoiceLeft.visibility = View.VISIBLE
                        setupVoiceDownload(mainHolder, socket, fullFileName, binding.tvDownloadVoiceLeft, binding.voicePlayerViewLeft)
                    }
                }
            }
        }
    }

    private fun setupRightView(mainHolder: MainHolder, socket: ResponseChatSocket, position: Int) {
        val binding = mainHolder.binding
        binding.relDataRight.visibility = View.VISIBLE
        binding.relDataLeft.visibility = View.GONE
        binding.tvDateRight.text = Constant.getPersianTinyDateFromServerDateLaravel(socket.createdAt)
        binding.tvChatMessageRight.text = socket.content
        binding.tvChatMessageRight.visibility = View.VISIBLE

        // Load avatar; without a stored user Glide is given no address and shows the error image
        val url = mainHolder.userData?.user?.avatarAddress?.let {
            GlideUrl(
                it,
                LazyHeaders.Builder()
                    .addHeader("x-access-token", SharedPreferencesHelper.token)
                    .build()
            )
        }
        Glide.with(App.context)
            .load(url)
            .error(R.drawable.no_image)
            .placeholder(R.drawable.loading_app)
            .into(binding.imgAvatarRight)

        handleFileRight(mainHolder, socket)
        binding.relDataRight.setOnClickListener { delegate.onClickMsg(socket, position) }
        // Returning true consumes the long press, so the click listener does not also fire.
        binding.relDataRight.setOnLongClickListener {
            delegate.onLongClick(socket, position)
            true
        }

        // Set long click on the voice player
        binding.voicePlayerViewRight.setOnLongClickListener {
            delegate.onLongClick(socket, position)
            true
        }

        // Set long click on file images too
        binding.linFileRight.setOnLongClickListener {
            delegate.onLongClick(socket, position)
            true
        }
    }

    /**
     * Same steps as handleFileLeft, applied to the right-side views.
     */
    private fun handleFileRight(mainHolder: MainHolder, socket: ResponseChatSocket) {
        val binding = mainHolder.binding
        if (socket.file?.type != null) {
            when (socket.file.type) {
                "image" -> {
                    binding.linFileRight.visibility = View.VISIBLE
                    binding.tvChatMessageRight.visibility = View.GONE
                    val url = GlideUrl(
                        WebServiceFactory.BASE_SERVER_PATH_FOR_CHAT + socket.file.name,
                        LazyHeaders.Builder()
                            .addHeader("x-access-token", SharedPreferencesHelper.token)
                            .build()
                    )
                    Glide.with(App.context)
                        .load(url)
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(binding.imgFileRight)
                }
                "voice" -> {
                    binding.linFileRight.visibility = View.GONE
                    binding.tvChatMessageRight.visibility = View.GONE

                    val fullFileName = socket.chatRoom + "___" + socket.file.name
                    val existingFile = mainHolder.downloader.getFilePath(fullFileName)

                    if (existingFile != null) {
                        binding.voicePlayerViewRight.visibility = View.VISIBLE
                        binding.voicePlayerViewRight.setAudio(existingFile)
                    } else {
                        binding.tvDownloadVoiceRight.visibility = View.VISIBLE
                        setupVoiceDownload(mainHolder, socket, fullFileName, binding.tvDownloadVoiceRight, binding.voicePlayerViewRight)
                    }
                }
            }
        }
    }

    /**
     * The views arrive as plain View and are cast inside the callbacks; a view of another type
     * just gets no text or audio.
     */
    private fun setupVoiceDownload(
        mainHolder: MainHolder,
        socket: ResponseChatSocket,
        fullFileName: String,
        downloadView: View,
        playerView: View
    ) {
        // The callbacks write only to the two views passed in at the time of this bind, and only
        // while the holder still shows this message (it may be bound to another one by then).
        fun stillShown() = items.getOrNull(mainHolder.bindingAdapterPosition) === socket
        mainHolder.downloader.downloadFile(
            WebServiceFactory.BASE_SERVER_PATH_FOR_CHAT + socket.file?.name,
            fullFileName,
            object : FileDownloader.DownloadCallback {
                // For example, 42 shows the downloading string followed by "42%".
                override fun onProgressUpdate(percentage: Int) {
                    if (!stillShown()) return
                    (downloadView as? TextView)?.text = App.context.getString(R.string.downloading) +
                            "$percentage%"
                }

                // Replaces the download label with the player and loads the downloaded file's
                // path.
                override fun onDownloadSuccess(file: File) {
                    if (!stillShown()) return
                    downloadView.visibility = View.GONE
                    playerView.visibility = View.VISIBLE
                    (playerView as? VoicePlayerView)?.setAudio(file.absolutePath)
                }

                // The error text is appended to the errDownload string, and the label stays
                // visible.
                override fun onDownloadError(error: String) {
                    if (!stillShown()) return
                    (downloadView as? TextView)?.text = App.context.getString(R.string.errDownload) +
                            error
                }
            }
        )
    }

    /**
     * Each callback receives the item and the position captured when the row was bound.
     */
    interface Interaction {
        fun onClickMsg(item: ResponseChatSocket, position: Int)
        fun onLongClick(item: ResponseChatSocket, position: Int)
        fun onClickFileImage(item: ResponseChatSocket, position: Int)
        fun onReportMsg(item: ResponseChatSocket, position: Int)
    }
}
