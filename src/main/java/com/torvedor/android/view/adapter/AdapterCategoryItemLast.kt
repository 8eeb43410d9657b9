/*
 * Lists the innermost category children inside an open AdapterCategoryItem row. Each row shows a
 * cover image from the category base path plus item.image, and the item's title. A tap goes to
 * Interaction.onClick, which the parent adapter turns into a link callback when the link is
 * non-empty.
 */
package com.torvedor.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.model.ResponseCategoryChild
import com.torvedor.android.databinding.AdapterCategoryItemLastBinding
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterCategoryItemLast(
    private val items: ArrayList<ResponseCategoryChild>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterCategoryItemLast.MainHolder>() {

    interface Interaction {
        fun onClick(item: ResponseCategoryChild, position: Int)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        // The logo stands in while loading and on error, and a half-resolution thumbnail appears
        // before the full image.
        Glide.with(App.context)
            .load(WebServiceFactory.BASE_SERVER_PATH_FOR_CATEGORIES + item.image)
            .placeholder(R.drawable.logo)
            .thumbnail(0.5f)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgCover)
        mainHolder.binding.tvTitle.text = item.title
        // region item click
        mainHolder.binding.root.setOnClickListener {
            // Passes the item and the position as it was when this row was bound.
            delegate.onClick(item, position)
        }
        // endregion
    }

    /**
     * Every row uses one layout, so viewType is unused.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.adapter_category_item_last,
            viewGroup, false
        )
        return MainHolder(view)
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding = AdapterCategoryItemLastBinding.bind(v)
    }
}
