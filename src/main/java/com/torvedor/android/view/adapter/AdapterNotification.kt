/*
 * Renders a list of ResponseNotification items as rows, choosing the label text, detail line,
 * action button and avatar from the notification's lowercased type. onCreateViewHolder inflates a
 * row and MainHolder binds its views once. onBindViewHolder then sets visibility, text and image
 * again on every bind, because rows are recycled and a view a branch leaves untouched keeps its
 * earlier state. Taps go out through Interaction: the action button calls the method for the row's
 * type, and a tap on the row calls onClick. Avatars are fetched with an access-token header from
 * SharedPreferencesHelper, and the logo stands in when there is no user.
 */
package com.torvedor.android.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseNotification
import com.torvedor.android.dao.model.ResponseNotificationUser
import com.torvedor.android.databinding.AdapterNotificationBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * items is held by reference and read directly in getItemCount and onBindViewHolder, so whoever
 * owns the list must notify the adapter after changing it.
 */
class AdapterNotification(
    private val items: ArrayList<ResponseNotification>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterNotification.MainHolder>() {

    /**
     * Callbacks the adapter invokes; every position argument is the one captured when the row was
     * last bound.
     */
    interface Interaction {
        fun onClick(item: ResponseNotification, position: Int)
        fun onShowSupport()
        /**
         * isShowRequest is true only from chatrequest rows; chat and message rows pass the chat
         * user's username with false, and approved rows pass null with false.
         */
        fun onShowChatRequest(username: String?, isShowRequest: Boolean)
        fun onShowRequest(item: ResponseNotification, position: Int)
        fun onViewPost(item: ResponseNotification, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val notif = items[position]
        App.context.apply {
            // User whose avatar and name are shown; stays null for system notifications
            var user: ResponseNotificationUser? = null
            // The button is made visible before the switch because a recycled holder may have been
            // hidden by an earlier bind; branches that need no button hide it again.
            mainHolder.binding.btnAction.visibility = View.VISIBLE
            // Matching ignores case, so a type of "FollowRequest" takes the followrequest branch,
            // and any unlisted type falls to else.
            when (notif.type.lowercase()) {
                "userblocked" -> {
                    // blocked must be non-null for this type, or the !! throws during binding.
                    mainHolder.binding.tvAction.text =
                        "${getString(R.string.userOf)}${notif.blocked!!.username}${getString(R.string.blockDone)}"
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.visibility = View.GONE
                    // The blocked user's avatar and name head the row.
                    user = notif.blocked
                }

                "follow" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.newFlwr)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.visibility = View.GONE
                    user = notif.follower
                }

                "ticket" -> {
                    // Ticket rows set no user, so the row falls back to the logo and the generic
                    // title while the button opens support.
                    mainHolder.binding.tvAction.text = getString(R.string.msgFromAdmin)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.text = getString(R.string.view)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowSupport()
                    }
                }

                "blockedbyuser" -> {
                    mainHolder.binding.tvAction.text =
                        "${getString(R.string.byUser)}${notif.blocker!!.username}${getString(R.string.doneYouBlock)}"
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.visibility = View.GONE
                    user = notif.blocker
                }

                "like" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.liked)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    // Like and comment rows both send the item and its bind-time position to
                    // onViewPost.
                    mainHolder.binding.btnAction.text = getString(R.string.viewPost)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onViewPost(notif, position)
                    }
                    user = notif.user
                }

                "comment" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.haveComment)
                    // Visibility is set explicitly because a recycled row may have had tvDetail
                    // hidden.
                    mainHolder.binding.tvDetail.visibility = View.VISIBLE
                    mainHolder.binding.tvDetail.text = notif.text
                    mainHolder.binding.btnAction.text = getString(R.string.viewPost)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onViewPost(notif, position)
                    }
                    user = notif.user
                }

                "approved" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.verifyDoneByAdmin)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.visibility = View.GONE
                    mainHolder.binding.btnAction.text = getString(R.string.openChat)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowChatRequest(null, false)
                    }
                }

                "followrequest" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.needFollow)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.text = getString(R.string.followList)
                    // For this type the requesting user arrives in the follower field, as in
                    // follow rows.
                    user = notif.follower
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowRequest(notif, position)
                    }
                }

                "chat" -> {
                    mainHolder.binding.tvAction.text = getString(R.string.newChat)
                    mainHolder.binding.tvDetail.visibility = View.VISIBLE
                    // chat must be non-null; its first message's content is shown when present,
                    // otherwise a sentence built around the chat user's username.
                    if (notif.chat!!.firstMessage != null) {
                        mainHolder.binding.tvDetail.text = notif.chat.firstMessage!!.content
                    } else {
                        mainHolder.binding.tvDetail.text =
                            "${getString(R.string.sended)}${notif.chat.user.username}${getString(R.string.senededDone)}"
                    }
                    user = notif.chat.user
                    mainHolder.binding.btnAction.text = getString(R.string.viewChat)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowChatRequest(notif.chat.user.username, false)
                    }
                }

                "message" -> {
                    // Rendered exactly like chat rows.
                    mainHolder.binding.tvAction.text = getString(R.string.newChat)
                    mainHolder.binding.tvDetail.visibility = View.VISIBLE
                    if (notif.chat!!.firstMessage != null) {
                        mainHolder.binding.tvDetail.text = notif.chat.firstMessage!!.content
                    } else {
                        mainHolder.binding.tvDetail.text =
                            "${getString(R.string.sended)}${notif.chat.user.username}${getString(R.string.senededDone)}"
                    }
                    user = notif.chat.user
                    mainHolder.binding.btnAction.text = getString(R.string.viewChat)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowChatRequest(notif.chat.user.username, false)
                    }
                }

                "chatrequest" -> {
                    // requester must be non-null; no user is set, so the row shows the logo and
                    // generic title while the text names the requester.
                    mainHolder.binding.tvAction.text =
                        "${getString(R.string.newChatReq)}${getString(R.string.FromUser)}${notif.requester!!.username}"

                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.text = getString(R.string.ViewReq)
                    mainHolder.binding.btnAction.setOnClickListener {
                        delegate.onShowChatRequest(notif.requester!!.username, true)
                    }
                }

                else -> {
                    // Unknown types show only a generic label with no detail or button.
                    mainHolder.binding.tvAction.text = getString(R.string.newnotif)
                    mainHolder.binding.tvDetail.visibility = View.GONE
                    mainHolder.binding.btnAction.visibility = View.GONE
                }
            }
            if (user != null) {
                // Writing the resolved user back onto the item means the callbacks receive it
                // filled, for example a follow row's follower in user.
                notif.user = user
                val avatarUrl =
                    WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + user.avatar
                val glideUrl: GlideUrl = GlideUrl(
                    avatarUrl,
                    LazyHeaders.Builder()
                        .addHeader("x-access-token", SharedPreferencesHelper.token)
                        .build()
                )

                // The logo serves as both placeholder and error image, so a missing or failed
                // avatar looks the same as a system notification.
                Glide.with(App.context)
                    .load(glideUrl)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(mainHolder.binding.imgLogo)
                mainHolder.binding.tvName.text = user.username
            } else {
                // Loading the logo through Glide, rather than setting it directly, also replaces
                // any pending avatar request on this recycled ImageView.
                Glide.with(App.context)
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(mainHolder.binding.imgLogo)
                mainHolder.binding.tvName.text = getString(R.string.notifTitle)
            }


            // createdAt is converted to a short display date by the Constant helper.
            mainHolder.binding.tvDate.text =
                Constant.getPersianTinyDateFromServerDateLaravel(notif.createdAt)

        }

        // Set on every bind so the tap reports the item and position of the current bind, not of
        // an earlier one.
        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(notif, position)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_notification, viewGroup, false)
        return MainHolder(view)
    }


    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Bound once per holder and reused for every later bind.
         */
        val binding = AdapterNotificationBinding.bind(v)
    }
}
