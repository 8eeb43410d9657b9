/*
 * Shows users from ResponseFollowRequest items as simple rows of avatar and username, reusing the
 * adapter_user_list layout and its binding. The avatar URL is the avatar base path followed by
 * item.avatar, fetched with the stored token in an x-access-token header. The logo drawable serves
 * as both placeholder and error image. Only a tap on the whole row is reported, to the delegate's
 * onClick.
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
import com.torvedor.android.dao.model.ResponseFollowRequest
import com.torvedor.android.databinding.AdapterUserListBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserListFollow(private val items: ArrayList<ResponseFollowRequest>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterUserListFollow.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        Glide.with(App.context)
            .load(
                GlideUrl(
                    WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.avatar,
                    LazyHeaders.Builder()
                        .addHeader("x-access-token", SharedPreferencesHelper.token)
                        .build()
                )
            )
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgLogo)

        // Only the avatar and username are bound; the layout's badges, status text and follow
        // button keep whatever the inflated layout gives them.
        mainHolder.binding.tvUsername.text = item.username


        // The position passed is the one captured at this bind.
        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(item, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        return MainHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.adapter_user_list,
                viewGroup,
                false
            )
        )
    }

    interface Interaction {
        fun onClick(item: ResponseFollowRequest, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterUserListBinding.bind(v)
    }
}
