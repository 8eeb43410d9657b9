/*
 * Shows users as image-only tiles from adapter_user_chat_list_image: an avatar loaded with the
 * stored access token plus a verified badge, with no name. A tap anywhere on a tile passes the
 * item and its bind-time position to the Interaction supplied with the list, so the caller decides
 * what picking a user does.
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
import com.torvedor.android.databinding.AdapterUserChatListImageBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserListJustImage(
    private val items: ArrayList<ModelUserListRandomItem>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterUserListJustImage.MainHolder>() {

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterUserChatListImageBinding = AdapterUserChatListImageBinding.bind(v)
    }

    interface Interaction {
        fun onClick(item: ModelUserListRandomItem, position: Int)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MainHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_user_chat_list_image, viewGroup, false)
        return MainHolder(v)
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // Same URL and header scheme as the other user lists: the base avatar path followed by
        // item.avatar, with the token sent as x-access-token.
        val glideUrl = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.avatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        Glide.with(App.context)
            .load(glideUrl)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgLogo)

        // Visibility is set on both branches so a recycled tile never keeps the previous user's
        // badge.
        if (item.isVerify)
            mainHolder.binding.imgVerify.visibility = View.VISIBLE
        else
            mainHolder.binding.imgVerify.visibility = View.GONE


        // Setting the listener replaces the one from any earlier bind of this holder, so each tile
        // reports only its current item.
        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(item, position)

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

}
