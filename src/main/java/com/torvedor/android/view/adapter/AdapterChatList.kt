/*
 * Fills RecyclerView rows from a list of chat entries, showing the other user's avatar, name,
 * last-message date and preview, and sends taps back to a caller-supplied Interaction.
 * onCreateViewHolder inflates a row and wraps it in MainHolder, whose binding is reused.
 * onBindViewHolder then refills every field of that binding each time the row is bound. The
 * adapter keeps a reference to the list it is given rather than a copy. Any change the owner makes
 * to that list shows up only after the owner notifies the adapter.
 */
package com.torvedor.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelChatListMain
import com.torvedor.android.databinding.AdapterChatListBinding
import com.torvedor.android.helper.Constant
import androidx.recyclerview.widget.RecyclerView
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterChatList(
    private val items: java.util.ArrayList<ModelChatListMain>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterChatList.MainHolder>() {
    override fun getItemCount(): Int = items.size

    class MainHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = AdapterChatListBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        val binding = AdapterChatListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MainHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        val main = items[position]

        // The avatar URL is the server's avatar base path followed by the user's avatar path, and
        // the request carries the saved token in an x-access-token header.
        val url = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + main.user.avatar, LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        // The logo is shown while the image loads and stays if loading fails, so a recycled row
        // shows the logo instead of an earlier chat's avatar.
        Glide.with(App.context).load(url).placeholder(R.drawable.logo).error(R.drawable.logo)
            .into(holder.binding.imgLogo)


        holder.binding.apply {
            // Date, name and preview come with the last message; without one, date and preview are
            // emptied, so a reused row shows nothing of another chat.
            if (main.lastMessage != null) {
                tvDate.text = Constant.getPersianTinyDateFromServerDateLaravel(
                    main.lastMessage?.updatedAt
                )
                tvName.text = main.user.username
                // The content strings "image" and "voice" are swapped for localized labels, and
                // any other content is shown as it is; both comparisons behave the same for a null
                // content.
                tvAction.text = if (main.lastMessage?.content == "image") {
                    App.context.getString(R.string.aks)
                } else if (main.lastMessage?.content.equals("voice")) {
                    App.context.getString(R.string.voices)
                } else {
                    main.lastMessage?.content
                }
            } else {
                tvDate.text = ""
                tvName.text = main.user.username
                tvAction.text = ""
            }

            // blocked is a nullable Boolean, and only true appends the youBlock label. Because
            // tvName is reset in both branches above, the suffix never carries over to another
            // chat.
            if (main.blocked != null && main.blocked == true) {
                tvName.text = main.user.username + App.context.getString(R.string.youBlock)
            }

            // Each listener passes the bound item and the position at bind time, and the delegate
            // decides what opening or deleting does.
            root.setOnClickListener { delegate.onClick(main, position) }
            btnDelete.setOnClickListener { delegate.onDelete(main, position) }
        }

    }

    /**
     * Implemented by the screen that owns the list; onClick comes from a tap on the whole row and
     * onDelete from the row's delete button.
     */
    interface Interaction {
        fun onClick(item: ModelChatListMain, position: Int)
        fun onDelete(item: ModelChatListMain, position: Int)
    }

}
