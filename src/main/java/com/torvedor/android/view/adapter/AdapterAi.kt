/*
 * Binds chat messages to the adapter_support row, showing each one either as a left-hand bubble
 * when its type is "ai" in any letter case, or as a right-hand bubble otherwise. Every bind
 * forwards taps on the message, the file area and the report label to the Interaction delegate,
 * with the item and its adapter position. The left avatar is the bundled logo. The right avatar is
 * fetched from the stored user's avatarAddress, with the saved token sent as an x-access-token
 * header. Each holder reads the current user once, when it is created, so a later user change only
 * reaches holders made after it.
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
import com.torvedor.android.dao.model.ResponseAi
import com.torvedor.android.databinding.AdapterSupportBinding
import com.torvedor.android.helper.Constant

class AdapterAi(
    private val items: ArrayList<ResponseAi>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterAi.MainHolder>() {

    /**
     * Callbacks the hosting screen implements; each one receives the item and the position
     * captured when the row was bound.
     */
    interface Interaction {
        fun onClickMsg(item: ResponseAi, position: Int)
        fun onClickFile(item: ResponseAi, position: Int)
        fun onReportMsg(item: ResponseAi, position: Int)
    }

    override fun getItemCount() = items.size

    /**
     * Holders are recycled, so both bubble containers have their visibility set on every bind;
     * otherwise a row reused from the other side could show both bubbles.
     */
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        val binding = mainHolder.binding
        // region adapter interaction -----
        binding.tvReport.visibility = View.VISIBLE
        // The report label is made visible and wired for every message type, before the branch on
        // type.
        binding.tvReport.setOnClickListener {
            delegate.onReportMsg(item, position)
        }
        // endregion
        when (item.type.lowercase()) {
            "ai" -> {
                // Reached when the lowercased type equals "ai", so "AI" or "Ai" also land here and
                // use the left-side views.
                binding.relDataRight.visibility = View.GONE
                binding.relDataLeft.visibility = View.VISIBLE
                binding.tvDateLeft.text =
                    Constant.getPersianTinyDateFromServerDateServer(item.timestamp)
                // Only the left text and date views are filled here; the right ones keep whatever
                // an earlier bind set, but they are hidden.
                binding.tvChatMessageLeft.text = item.content
                // region adapter interaction -----
                binding.relDataLeft.setOnClickListener {
                    delegate.onClickMsg(
                        item,
                        position
                    )
                }
                // endregion
                Glide.with(App.context)
                    .load(R.drawable.logo)
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.loading_app)
                    .into(mainHolder.binding.imgAvatarLeft)
                // region chat file holder
                binding.linFileLeft.visibility = View.GONE
                // The left file area is hidden just above; its listener still forwards to
                // onClickFile with the same item and position.
                binding.linFileLeft.setOnClickListener {
                    delegate.onClickFile(item, position)
                }
                // endregion
            }
            else -> {
                // Every type other than "ai", including an empty string, takes this branch and
                // uses the right-side views.
                binding.relDataRight.visibility = View.VISIBLE
                binding.relDataLeft.visibility = View.GONE
                binding.tvDateRight.text =
                    Constant.getPersianTinyDateFromServerDateServer(item.timestamp)
                binding.tvChatMessageRight.text = item.content
                // region adapter interaction -----
                binding.relDataRight.setOnClickListener {
                    delegate.onClickMsg(
                        item,
                        position
                    )
                }
                // endregion
                if (mainHolder.userData?.user != null) {
                    // avatar
                    val glideUrl = GlideUrl(
                        mainHolder.userData.user.avatarAddress,
                        LazyHeaders.Builder()
                            .addHeader("x-access-token", SharedPreferencesHelper.token)
                            .build()
                    )
                    // Runs only when a current user was stored when the holder was created. The
                    // token is read from SharedPreferencesHelper each time this URL is built.
                    Glide.with(App.context)
                        .load(glideUrl)
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.loading_app)
                        .into(mainHolder.binding.imgAvatarRight)
                }
                // region chat file holder
                binding.linFileRight.visibility = View.GONE
                // The right file area is hidden just above; its listener forwards to onClickFile
                // like the left one.
                binding.linFileRight.setOnClickListener {
                    delegate.onClickFile(item, position)
                }
                // endregion
            }
        }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.adapter_support,
            viewGroup, false
        )
        return MainHolder(view)
    }

    /**
     * Keeps the view binding and a nullable snapshot of the current user, which is why bind
     * reaches the user through a safe call.
     */
    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding = AdapterSupportBinding.bind(v)
        val userData = SharedPreferencesHelper(App.context).currentUser
    }
}
