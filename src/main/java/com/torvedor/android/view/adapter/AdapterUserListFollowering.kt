/*
 * Binds a list of followers or followings into adapter_user_list rows, each with an avatar fetched
 * with an access token, the username and a verified badge. Row taps, chat taps and remove taps go
 * back through the Interaction with the item and its bind-time position. The isMyFollower flag,
 * set at construction, decides whether the follow and chat buttons show at all, and the remove
 * action is wired only when it is true.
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
import com.torvedor.android.dao.model.ModelUserListFollowering
import com.torvedor.android.databinding.AdapterUserListBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserListFollowering(
    private var isMyFollower: Boolean = false,
    private val items: ArrayList<ModelUserListFollowering>,
    private val delegate: Interaction
    ) : RecyclerView.Adapter<AdapterUserListFollowering.MainHolder>() {

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterUserListBinding = AdapterUserListBinding.bind(v)
    }

    interface Interaction {
        fun onClick(item: ModelUserListFollowering, position: Int)
        fun onRemove(item: ModelUserListFollowering, position: Int)
        fun onChat(item: ModelUserListFollowering, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_user_list,
            viewGroup, false)
        return MainHolder(v)
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // The item's avatar value is appended directly to the base avatar path, and the stored
        // token is sent as the x-access-token header on the image request.
        val glideUrl = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.avatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        // The logo drawable shows while loading and replaces the avatar if the request fails.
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

        mainHolder.binding.root.setOnClickListener {
            // The position handed back is the one captured when this row was bound, not read again
            // at click time.
            delegate.onClick(item,position)

        }

        mainHolder.binding.btnChat.setOnClickListener {
            delegate.onChat(item,position)
        }

        // Both branches set the visibility of btnFollow and btnChat, so a recycled row never keeps
        // the buttons of the user it showed before; when true, chat is offered only to verified
        // users and the follow button is relabelled as a remove action.
        if (isMyFollower){
            mainHolder.binding.btnFollow.visibility = View.VISIBLE
            if (item.isVerify)
                mainHolder.binding.btnChat.visibility = View.VISIBLE
            else
                mainHolder.binding.btnChat.visibility = View.GONE

            mainHolder.binding.btnFollow.text = App.context.getString(R.string.removeFromList)
            mainHolder.binding.btnFollow.setOnClickListener {
                delegate.onRemove(item,position)
            }
        }
        else {
            mainHolder.binding.btnChat.visibility = View.GONE
            mainHolder.binding.btnFollow.visibility = View.GONE
        }

        // The follow-state label is hidden on every row, whatever the flag.
        mainHolder.binding.tvIsFollow.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        return items.size
    }



}
