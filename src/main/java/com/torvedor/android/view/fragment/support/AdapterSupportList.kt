/*
 * Shows support entries in a RecyclerView, one row per element of the list the caller passes in.
 * Each row displays the entry's title, status text and a formatted creation date. Taps are
 * reported to the caller's Interaction along with the item and its position. The list is used by
 * reference, so the caller must change it in place and then notify this adapter.
 */
package com.torvedor.android.view.fragment.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvedor.android.R
import com.torvedor.android.dao.model.ResponseSupportList
import com.torvedor.android.databinding.AdapterSupportListBinding
import com.torvedor.android.helper.Constant

/**
 * items is read directly by getItemCount and onBindViewHolder, so the adapter always reflects the
 * caller's current contents once notified.
 */
class AdapterSupportList(
    private val items: ArrayList<ResponseSupportList>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterSupportList.MainHolder>() {

    interface Interaction {
        fun onClick(item: ResponseSupportList, position: Int)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterSupportListBinding = AdapterSupportListBinding.bind(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item: ResponseSupportList = items[position]
        // The listener is set again on every bind, so a recycled holder reports the item it now
        // shows and not its earlier one; position is the value captured at bind time.
        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(item, position)
        }
        mainHolder.binding.tvTitle.text = item.title
        mainHolder.binding.tvStatus.text = item.statusText
        // createdAt is the raw server date string, and the Constant helper converts it to the
        // short form shown in the row.
        mainHolder.binding.tvDate.text =
            Constant.getPersianTinyDateFromServerDateLaravel(item.createdAt)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_support_list, viewGroup, false)
        return MainHolder(view)
    }
}
