/*
 * Shows pending chat requests as rows with the requester's avatar and name, a label for the
 * request type, and deny and accept buttons. As with the chat list, onCreateViewHolder inflates a
 * row into MainHolder and onBindViewHolder fills it for the item at a position. Row taps and both
 * buttons report to an Interaction supplied by the caller.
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
import com.torvedor.android.dao.model.MSG_REQ_TYPE
import com.torvedor.android.dao.model.ModelChatRequestMain
import com.torvedor.android.databinding.AdapterChatRequestBinding
import androidx.recyclerview.widget.RecyclerView
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterChatRequest(
    private val items: java.util.ArrayList<ModelChatRequestMain>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterChatRequest.MainHolder>() {
    override fun getItemCount(): Int = items.size

    class MainHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = AdapterChatRequestBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        val binding = AdapterChatRequestBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MainHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        val main = items[position]

        // The avatar URL is built the same way as in the chat list, but from the requester's
        // avatar, with the saved token in the x-access-token header.
        val url = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + main.requester.avatar, LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        Glide.with(App.context).load(url).placeholder(R.drawable.logo).error(R.drawable.logo)
            .into(holder.binding.imgLogo)


        holder.binding.apply {
            tvName.text = main.requester.username
            // Message codes 1, 2 and 3 map to MSG_REQ_TYPE titles. Any other code sets nothing, so
            // tvAction keeps the layout's default or the text from the row's last binding.
            when (main.message) {
                1 -> tvAction.text = MSG_REQ_TYPE.TYPE_1.title
                2 -> tvAction.text = MSG_REQ_TYPE.TYPE_2.title
                3 -> tvAction.text = MSG_REQ_TYPE.TYPE_3.title
            }

           // Each callback gets the item and its position at bind time, so the owner can tell
           // which request was opened, denied or accepted.
           root.setOnClickListener { delegate.onClick(main, position) }
            btnDeny.setOnClickListener { delegate.onReject(main, position) }
            btnAccept.setOnClickListener { delegate.onAccept(main, position) }
        }

    }

    /**
     * onAccept and onReject come from the row's accept and deny buttons, and onClick comes from a
     * tap anywhere else on the row.
     */
    interface Interaction {
        fun onClick(item: ModelChatRequestMain, position: Int)
        fun onAccept(item: ModelChatRequestMain, position: Int)
        fun onReject(item: ModelChatRequestMain, position: Int)
    }

}
