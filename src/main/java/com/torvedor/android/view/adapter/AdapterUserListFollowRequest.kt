/*
 * Shows pending follow requests, one per ResponseFollowRequest, with avatar, username and accept
 * and deny buttons. The avatar is requested from the avatar base path plus item.avatar, with the
 * stored token as an x-access-token header, and the logo drawable covers both loading and failure.
 * The adapter changes nothing itself. Row taps, accepts and denials go to the Interaction delegate
 * with the item and its bound position, and any removal or update of rows is left to the caller.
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
import com.torvedor.android.databinding.AdapterFollowRequestBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserListFollowRequest(private val items: ArrayList<ResponseFollowRequest>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterUserListFollowRequest.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // Glide is given the application context, so these requests follow the application
        // lifecycle rather than the hosting screen's.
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

        mainHolder.binding.tvUsername.text = item.username


        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(item, position)
        }
        mainHolder.binding.btnAccept.setOnClickListener {
            delegate.onAccept(item, position)
        }
        // The deny button reports through onCancel.
        mainHolder.binding.btnDeny.setOnClickListener {
            delegate.onCancel(item, position)
        }
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself; passing the
     * parent still applies its layout params.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        return MainHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_follow_request, viewGroup, false))
    }

    interface Interaction {
        fun onAccept(item: ResponseFollowRequest, position: Int)
        fun onCancel(item: ResponseFollowRequest, position: Int)
        fun onClick(item: ResponseFollowRequest, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterFollowRequestBinding.bind(v)
    }
}
