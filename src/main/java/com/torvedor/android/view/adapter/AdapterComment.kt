/*
 * Renders comments in a RecyclerView, showing each author's avatar, name, verified mark and text.
 * Taps on the row and on the more icon are passed to Interaction; the adapter itself changes
 * nothing.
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
import com.torvedor.android.dao.model.ModelComment
import com.torvedor.android.databinding.AdapterCommentBinding
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterComment(private val items: ArrayList<ModelComment>, private val delegate: Interaction) :
    RecyclerView.Adapter<AdapterComment.MainHolder>() {
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterCommentBinding = AdapterCommentBinding.bind(v)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder =
        MainHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_comment, parent, false))

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // The avatar path is the user's avatar appended to the avatar base path, and the stored
        // token is sent as a request header.
        val url = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.user.avatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )

        // The logo serves as both placeholder and error image, so a missing avatar looks the same
        // as one still loading.
        Glide.with(App.context)
            .load(url)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgLogo)

        mainHolder.binding.tvUsername.text = item.user.username
        mainHolder.binding.tvComment.text = item.text
        // Visibility is set in both branches because reused holders would otherwise keep the mark
        // from an earlier comment.
        if (item.user.isVerify) mainHolder.binding.imgVerify.visibility = View.VISIBLE else mainHolder.binding.imgVerify.visibility = View.GONE

        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(item, position)
        }

        // Made visible on every bind, so the more action is offered for every comment.
        mainHolder.binding.imgMore.visibility = View.VISIBLE
        mainHolder.binding.imgMore.setOnClickListener {
            delegate.onMore(item, position)
        }
    }

    interface Interaction {
        fun onClick(item: ModelComment, position: Int)
        fun onMore(item: ModelComment, position: Int)
    }
}
