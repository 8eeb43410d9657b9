/*
 * Renders a support conversation as chat bubbles. Each ResponseSupport is drawn in the left layout
 * when from_user is false and in the right layout otherwise, and the other side is hidden. Both
 * sides show a date formatted by Constant.getPersianTinyDateFromServerDateLaravel and the message
 * text. When a file is attached, they also show an image fetched from the ticket file path, with
 * the stored token sent as an x-access-token header. Message and file taps go to the Interaction
 * delegate. The right-side avatar comes from the current user, which each holder reads from
 * SharedPreferencesHelper once, when it is created.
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
import com.torvedor.android.dao.model.ResponseSupport
import com.torvedor.android.databinding.AdapterSupportBinding
import com.torvedor.android.helper.Constant

import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterSupport(private val items: ArrayList<ResponseSupport>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterSupport.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        val binding = mainHolder.binding

        // Messages not sent by the user are shown on the left side
        if (!item.from_user) {
            // Both containers get an explicit visibility on every bind because a recycled holder
            // may last have shown the other side.
            binding.relDataRight.visibility = View.GONE
            binding.relDataLeft.visibility = View.VISIBLE

            binding.tvDateLeft.text = Constant.getPersianTinyDateFromServerDateLaravel(item.createdAt)

            binding.tvChatMessageLeft.text = item.message

            binding.relDataLeft.setOnClickListener {
                delegate.onClickMsg(item, position)
            }

            // The left avatar is always the bundled logo drawable, not a remote image.
            Glide.with(App.context)
                    .load(R.drawable.logo)
                    .error(R.drawable.no_image)
                    .placeholder(R.drawable.loading_app)
                    .into(mainHolder.binding.imgAvatarLeft)

            // The file row is hidden when no file is attached. The URL is the ticket base path
            // followed directly by the file value, so a value of "a.jpg" yields the base path with
            // "a.jpg" appended and no separator added here.
            if (item.file != null) {
                binding.linFileLeft.visibility = View.VISIBLE

                // The token goes in as a request header through LazyHeaders, so the image request
                // carries the token stored in SharedPreferencesHelper.
                Glide.with(App.context)
                        .load(GlideUrl(
                                WebServiceFactory.BASE_SERVER_PATH_FOR_TICKET + item.file, LazyHeaders.Builder()
                                .addHeader(
                                        "x-access-token",
                                        SharedPreferencesHelper.token
                                )
                                .build()
                        ))
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(mainHolder.binding.imgFileLeft)
            } else {
                binding.linFileLeft.visibility = View.GONE
            }

            // Set even when the file row is hidden; a GONE view receives no taps, so onClickFile
            // fires only for messages that show a file.
            binding.linFileLeft.setOnClickListener {
                delegate.onClickFile(item, position)
            }

        } else {
            binding.relDataRight.visibility = View.VISIBLE
            binding.relDataLeft.visibility = View.GONE
            binding.tvDateRight.text = Constant.getPersianTinyDateFromServerDateLaravel(item.createdAt)

            binding.tvChatMessageRight.text = item.message

            binding.relDataRight.setOnClickListener {
                delegate.onClickMsg(item, position)
            }

            // avatarAddress is used as a complete URL, unlike the file value, which is prefixed
            // with the ticket base path. The avatar is loaded only when a current user with user
            // data is stored.
            if (mainHolder.userData?.user != null) {
                Glide.with(App.context)
                        .load(GlideUrl(
                                mainHolder.userData.user.avatarAddress,
                                LazyHeaders.Builder()
                                        .addHeader("x-access-token", SharedPreferencesHelper.token)
                                        .build()
                        ))
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(mainHolder.binding.imgAvatarRight)
            }
            if (item.file != null) {
                binding.linFileRight.visibility = View.VISIBLE

                Glide.with(App.context)
                        .load(GlideUrl(
                                WebServiceFactory.BASE_SERVER_PATH_FOR_TICKET + item.file, LazyHeaders.Builder()
                                .addHeader(
                                        "x-access-token",
                                        SharedPreferencesHelper.token
                                )
                                .build()
                        ))
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(mainHolder.binding.imgFileRight)
            } else {
                binding.linFileRight.visibility = View.GONE
            }

            binding.linFileRight.setOnClickListener {
                delegate.onClickFile(item, position)
            }

        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        return MainHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_support, viewGroup, false))
    }

    /**
     * onClickMsg comes from either bubble container and onClickFile from either file row.
     */
    interface Interaction {
        fun onClickFile(item: ResponseSupport, position: Int)
        fun onClickMsg(item: ResponseSupport, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterSupportBinding.bind(v)
        /**
         * Read once per holder at creation, so holders created before the stored user changes keep
         * the older value.
         */
        val userData = SharedPreferencesHelper(App.context).currentUser
    }
}
