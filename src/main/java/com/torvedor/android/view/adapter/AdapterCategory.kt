/*
 * Shows category tiles, each with a cover image loaded from the category base path plus
 * item.image, and with a title. A tap on a tile is passed to Interaction.onClick. When App.MARKET
 * is EN, five fixed titles are replaced by English labels. Any other title, and every title in
 * other markets, is shown as it comes.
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
import com.torvedor.android.databinding.AdapterCategoryBinding
import com.torvedor.android.dao.api.WebServiceFactory

class AdapterCategory(
    private val items: ArrayList<ResponseCategoryChild>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterCategory.MainHolder>() {

    interface Interaction {
        fun onClick(item: ResponseCategoryChild, position: Int)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        // thumbnail(0.5f) shows a half-resolution version first; the logo is used both while
        // loading and on failure.
        Glide.with(App.context)
            .load(WebServiceFactory.BASE_SERVER_PATH_FOR_CATEGORIES + item.image)
            .thumbnail(0.5f)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(mainHolder.binding.imgCover)
        // region update name and title according to the market en
        mainHolder.binding.tvTitle.text = if(App.MARKET == App.Companion.MARKETS.EN) {
            // Matching is exact string equality, so a title that differs by even one space falls
            // through to else and is shown unchanged.
            when(item.title){
                "\u06a9\u062a\u0627\u0628 \u062e\u0627\u0646\u0647" -> "Library"
                "\u067e\u0627\u062f\u06a9\u0633\u062a" -> "podcast"
                "\u0633\u0644\u0627\u0645\u062a\u06cc" -> "online fitness"
                "\u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647" -> "academy"
                "\u062e\u0648\u0634 \u0648 \u0628\u0634" -> "Dating"
                else -> item.title
            }
        }else{
            item.title
        }
        // endregion
        // region item click
        mainHolder.binding.root.setOnClickListener {
            // Passes the position as it was when this row was bound.
            delegate.onClick(item, position)
        }
        // endregion
    }

    /**
     * Every row uses one layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.adapter_category,
            viewGroup, false
        )
        return MainHolder(view)
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding = AdapterCategoryBinding.bind(v)
    }
}
