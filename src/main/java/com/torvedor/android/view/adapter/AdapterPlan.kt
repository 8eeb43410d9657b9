/*
 * Shows pay plans as cards with a message count, a formatted price and a background colour that
 * marks the selected plan. Selection lives in each item's isSelect flag. A tap clears the flag on
 * every item, sets it on the tapped plan, redraws the list and then reports that plan through
 * Interaction.onClick.
 */
package com.torvedor.android.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.model.ResponsePayPlans
import com.torvedor.android.databinding.AdapterPlanBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.helper.HelperPrice

class AdapterPlan(
    private val items: ArrayList<ResponsePayPlans>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterPlan.MainHolder>() {

    interface Interaction {
        fun onClick(item: ResponsePayPlans, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val plan = items[position]
        mainHolder.binding.tvTitle.text =
            "${App.context.getString(R.string.countOf)}${plan.message_count}${App.context.getString(R.string.chatS)}"
        // A null price is shown as the formatted value of "0".
        mainHolder.binding.tvBalance.text = HelperPrice.getFormattedPrice(plan.price ?: "0", true)
        // Both branches set a colour, since a recycled card would otherwise keep the previous
        // plan's highlight.
        if (plan.isSelect) {
            mainHolder.binding.crdView.setCardBackgroundColor(
                Constant.getNightModeColor(
                    App.context,
                    R.color.profile_green
                )
            )
        } else {
            mainHolder.binding.crdView.setCardBackgroundColor(
                Constant.getNightModeColor(
                    App.context,
                    R.color.textBrandLight
                )
            )
        }
        mainHolder.binding.root.setOnClickListener {
            // Clearing every flag first leaves exactly one plan selected; notifyDataSetChanged
            // rebinds all rows so the old highlight goes before the delegate runs.
            for (item in items) {
                item.isSelect = false
            }
            plan.isSelect = true
            notifyDataSetChanged()
            delegate.onClick(plan, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_plan, viewGroup, false)
        return MainHolder(view)
    }


    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterPlanBinding.bind(v)
    }
}
