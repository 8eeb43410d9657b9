/*
 * Shows an expandable list of categories. A row with children can open to show a nested
 * AdapterCategoryItemLast list, and a row without children acts as a link. Open or closed state
 * lives in each item's icExpand flag rather than in the holder, so it survives recycling. Tapping
 * a header clears the flag on all items, flips it on the tapped one and rebinds the whole list.
 * Link taps from either level reach onLastItemClick only when the link is non-empty.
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
import com.torvedor.android.databinding.AdapterCategoryItemBinding
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterCategoryItem(
    private val items: ArrayList<ResponseCategoryChild>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterCategoryItem.MainHolder>() {

    interface Interaction {
        fun onClick(item: ResponseCategoryChild, position: Int)
        fun onLastItemClick(url: String)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        Glide.with(App.context)
            .load(WebServiceFactory.BASE_SERVER_PATH_FOR_CATEGORIES + item.image)
            .thumbnail(0.5f)
            .placeholder(R.drawable.loading_image_white)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgCover)
        mainHolder.binding.tvTitle.text = item.title
        // region show or hide detail item
        if (item.items.isNullOrEmpty()) {
            mainHolder.binding.imgUpDown.visibility = View.GONE
            mainHolder.binding.linDetail.visibility = View.GONE
            mainHolder.binding.linHeader.setOnClickListener {
                // A leaf whose link is null or empty ignores the tap.
                if (!item.link.isNullOrEmpty()) {
                    delegate.onLastItemClick(item.link)
                }
            }
        } else {
            mainHolder.binding.imgUpDown.visibility = View.VISIBLE
            // The arrow and the detail area follow the stored flag, so they are correct again
            // after scrolling.
            if (item.icExpand) {
                mainHolder.binding.imgUpDown.setImageResource(R.drawable.ic_up)
                mainHolder.binding.linDetail.visibility = View.VISIBLE
            } else {
                mainHolder.binding.imgUpDown.setImageResource(R.drawable.ic_down)
                mainHolder.binding.linDetail.visibility = View.GONE
            }
            // only one item stays expanded at a time
            mainHolder.binding.linHeader.setOnClickListener {
                // The old state is read before the reset. If the tapped item was open, it ends up
                // closed (!true) and nothing stays open. If it was closed, it becomes the only
                // open item.
                val isExpand = item.icExpand
                items.forEach {
                    it.icExpand = false
                }
                item.icExpand = !isExpand
                // A full rebind is needed because the row that was open before, which may be
                // another row, must also redraw its arrow and hide its detail.
                notifyDataSetChanged()
            }
            mainHolder.binding.root.setOnClickListener {
                // Only rows with children get this root listener here.
                delegate.onClick(item, position)
            }
            // endregion
            // region recycler
            mainHolder.lastItemAdapter = AdapterCategoryItemLast(
                item.items,
                object : AdapterCategoryItemLast.Interaction {
                    // Taps in the nested list are turned into link callbacks; the nested position
                    // is not passed on.
                    override fun onClick(item: ResponseCategoryChild, position: Int) {
                        if (!item.link.isNullOrEmpty()) {
                            delegate.onLastItemClick(item.link)
                        }
                    }
                })
            // Each bind builds a new nested adapter over this item's children and keeps it on the
            // holder.
            mainHolder.binding.recyclerLastItems.adapter = mainHolder.lastItemAdapter
            // endregion
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.adapter_category_item,
            viewGroup, false
        )
        return MainHolder(view)
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding = AdapterCategoryItemBinding.bind(v)
        /**
         * Assigned only when a row with children is bound; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var lastItemAdapter: AdapterCategoryItemLast
    }
}
