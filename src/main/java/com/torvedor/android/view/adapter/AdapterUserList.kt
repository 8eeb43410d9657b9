/*
 * Lists users with their remote avatar, username, verified and private badges, and a follow state
 * that sets the wording of both the status text and the follow button. Avatars come from the
 * avatar base path plus item.avatar, requested with the stored token as an x-access-token header.
 * The logo drawable stands in while loading and on failure. Row and button taps go to the
 * Interaction delegate, which owns any change to the follow state and the rebind that shows it.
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
import com.torvedor.android.dao.model.ModelUserList
import com.torvedor.android.databinding.AdapterUserListBinding

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterUserList(private val items: ArrayList<ModelUserList>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterUserList.MainHolder>() {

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

        mainHolder.binding.tvUsername.text = item.username
        // Comparing with true means a null flag hides the badge the same as false; the private
        // badge below follows the same rule.
        if (item.isVerify == true) {
            mainHolder.binding.imgVerify.visibility = View.VISIBLE
        } else {
            mainHolder.binding.imgVerify.visibility = View.GONE
        }
        if (item.is_private == true) {
            mainHolder.binding.imgLock.visibility = View.VISIBLE
        } else {
            mainHolder.binding.imgLock.visibility = View.GONE
        }

        val context = App.context
        // With following true, the row reads as already followed and the button offers removal;
        // otherwise the button offers to start following.
        if (item.following == true) {
            mainHolder.binding.tvIsFollow.text = context.getString(R.string.youFollowing)
            mainHolder.binding.btnFollow.text = context.getString(R.string.removeFromFolw)
        } else {
            mainHolder.binding.tvIsFollow.text = context.getString(R.string.DonwFollow)
            mainHolder.binding.btnFollow.text = context.getString(R.string.startFollow)
        }


        // The same onFollow call is made in both states, so the delegate has to read
        // item.following to tell a follow from an unfollow.
        mainHolder.binding.btnFollow.setOnClickListener {
            delegate.onFollow(item, position)
        }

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

    /**
     * onClick comes from the row root and onFollow from btnFollow.
     */
    interface Interaction {
        fun onClick(item: ModelUserList, position: Int)
        fun onFollow(item: ModelUserList, position: Int)
        fun onUnFollow(item: ModelUserList, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterUserListBinding.bind(v)
    }
}
