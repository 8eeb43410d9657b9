/*
 * Displays posts from a Paging source as image tiles, each with a downscaled cover and a badge for
 * slide or video posts. PagingDataAdapter supplies the items and uses DIFF_CALLBACK to work out
 * updates: posts with equal ids count as the same item, and equals decides whether their content
 * changed. PostViewHolder.bind fills a tile, while onBindViewHolder attaches the tap handler that
 * reports the post and the holder's position through Interaction.onClick.
 */
package com.torvedor.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.databinding.AdapterPostBinding
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterPostPaging(private val delegate: Interaction) :
    PagingDataAdapter<ResponsePost, AdapterPostPaging.PostViewHolder>(DIFF_CALLBACK) {

    interface Interaction {
        fun onClick(item: ResponsePost, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_post, parent, false)
        return PostViewHolder(view)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem returns null while a placeholder is shown, and such rows are left unbound with
        // no click listener.
        val post = getItem(position)
        if (post != null) {
            holder.bind(post)
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read when the tap happens, so it reflects moves since
                // the row was bound.
                delegate.onClick(post, holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ResponsePost>() {
            // Matching on id lets an edited post show as a change in place rather than a removal
            // and an insertion.
            override fun areItemsTheSame(oldItem: ResponsePost, newItem: ResponsePost): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ResponsePost,
                                            newItem: ResponsePost): Boolean =
                oldItem == newItem
        }
    }

    class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = AdapterPostBinding.bind(itemView)
        fun bind(item: ResponsePost) {
            // Only the first URL becomes the cover; urls must hold at least one entry or the index
            // throws.
            val imageUrl = WebServiceFactory.BASE_SERVER_PATH_FOR_POST + item.urls[0]
            val glideUrl: GlideUrl = GlideUrl(
                imageUrl,
                LazyHeaders.Builder()
                    .addHeader("x-access-token", SharedPreferencesHelper.token)
                    .build()
            )

            // thumbnail(0.5f) first shows a half-size load, the 250 by 250 override limits the
            // decoded size, and no_image replaces the cover on failure.
            Glide.with(App.context)
                .load(glideUrl)
                .placeholder(R.drawable.loading_image_white)
                .thumbnail(0.5f)
                .apply(
                    RequestOptions().override(
                        250,
                        250
                    )
                )
                .error(R.drawable.no_image)
                .into(binding.imgPostCover)

            // A slide post shows only the slide badge; otherwise the video badge appears only for
            // TYPE_VIDEO, and a type outside the three listed leaves imgPostVideo unchanged.
            if (item.isPostSlide) {
                binding.imgSlide.visibility = View.VISIBLE
                binding.imgPostVideo.visibility = View.GONE
            } else {
                binding.imgSlide.visibility = View.GONE
                when (item.typeOfPost) {
                    ResponsePost.POST_TYPE.TYPE_IMAGE -> binding.imgPostVideo.visibility =
                        View.GONE
                    ResponsePost.POST_TYPE.TYPE_VIDEO -> binding.imgPostVideo.visibility =
                        View.VISIBLE
                    ResponsePost.POST_TYPE.TYPE_MIX -> binding.imgPostVideo.visibility =
                        View.GONE
                    else -> {}
                }
            }

        }
    }
}
