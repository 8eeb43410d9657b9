/*
 * Lists users someone may start a chat with, one adapter_user_chat_list row each, showing an
 * avatar loaded with the stored token, the username and a verified badge. Only the chat button is
 * wired: tapping it hands the item and its bind-time position to the Interaction given by the
 * owner, which decides what starting the chat does.
 */
package com.torvedor.android.view.adapter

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
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.databinding.AdapterUserChatListBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserListForStartChat(private val items: ArrayList<ModelUserListRandomItem>,
                                  private val delegate: Interaction) :
    RecyclerView.Adapter<AdapterUserListForStartChat.MainHolder>() {

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterUserChatListBinding = AdapterUserChatListBinding.bind(v)
    }

    interface Interaction {
        fun onClick(item: ModelUserListRandomItem, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup,
                                    viewType: Int): MainHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_user_chat_list, viewGroup, false)
        return MainHolder(v)
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // The image URL is the base avatar path followed by the item's avatar value, and the
        // request carries the stored token as the x-access-token header.
        val glideUrl = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.avatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        // The logo stands in both while the avatar loads and when loading fails.
        Glide.with(App.context)
            .load(glideUrl)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgLogo)

        mainHolder.binding.tvUsername.text = item.username
        if (item.isVerify)
            mainHolder.binding.imgVerify.visibility = View.VISIBLE
        else
            mainHolder.binding.imgVerify.visibility = View.GONE

        // The row root gets no listener here, so only btnChat reports a choice, using the position
        // captured at bind time.
        mainHolder.binding.btnChat.setOnClickListener {
            delegate.onClick(item, position)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

}
