/*
 * Shows the files queued for a post upload as a list of thumbnails. Glide loads each thumbnail
 * from the item's uri, a video badge marks video items, and each row has a delete button. The
 * adapter only reads the list it is given. Taps and deletions go to the Interaction delegate with
 * the item and the position it was bound at, and the caller owns any change to the list and the
 * matching notify call.
 */
package com.torvedor.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.model.request.FILE_TYPE
import com.torvedor.android.dao.model.request.RequestMultipartFile
import com.torvedor.android.databinding.AdapterPostUploadBinding

import java.util.ArrayList

class AdapterPostUpload(private val items: ArrayList<RequestMultipartFile>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterPostUpload.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        Glide.with(App.context)
                .load(item.uri)
                .placeholder(R.drawable.logo)
                .error(R.drawable.no_image)
                .into(mainHolder.binding.imgPostCover)

        // RecyclerView reuses holders, so both known types set the badge explicitly; only image
        // and video types change it.
        when (item.type) {
            FILE_TYPE.TYPE_IMAGE -> {
                mainHolder.binding.imgPostVideo.visibility = View.GONE
            }
            FILE_TYPE.TYPE_VIDEO -> {
                mainHolder.binding.imgPostVideo.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        mainHolder.binding.root.setOnClickListener {
            delegate.onClick(item, position)
        }

        mainHolder.binding.imgDelete.setOnClickListener {
            delegate.onDelete(item, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        return MainHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_post_upload, viewGroup, false))
    }

    /**
     * Implemented by the hosting screen; onClick comes from the whole row and onDelete from
     * imgDelete.
     */
    interface Interaction {
        fun onClick(item: RequestMultipartFile, position: Int)
        fun onDelete(item: RequestMultipartFile, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterPostUploadBinding.bind(v)
    }
}
