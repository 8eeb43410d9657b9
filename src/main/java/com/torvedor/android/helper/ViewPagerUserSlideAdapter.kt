package com.torvedor.android.helper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.databinding.AdapterUserRandomBinding

/**
 * The ViewPager2 pages of the user finder: one card per user with avatar, username, age and
 * gender. The profile and message buttons sit outside the pager, on the hosting fragment.
 */
class ViewPagerUserSlideAdapter(private val items: ArrayList<ModelUserListRandomItem>) :
    RecyclerView.Adapter<ViewPagerUserSlideAdapter.MainHolder>() {

    class MainHolder(val binding: AdapterUserRandomBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        return MainHolder(
            AdapterUserRandomBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        val binding = mainHolder.binding

        // The avatar request sends the stored token as the x-access-token header. The logo covers
        // loading, failure and a user without an avatar.
        val glideUrl = GlideUrl(
            WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + item.avatar,
            LazyHeaders.Builder()
                .addHeader("x-access-token", SharedPreferencesHelper.token)
                .build()
        )
        Glide.with(App.context)
            .load(glideUrl)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(binding.imageView)

        binding.titleText.text = item.username
        // birthday is year/month/day, Persian or Gregorian; the age is in whole years.
        binding.ageTxt.text =
            "${Constant.getAgeFromBirthday(item.birthday).first}${AppResources.getString(R.string.sall)}"
        binding.sexTxt.text = AppResources.getString(
            if (item.gender == "male") R.string.male else R.string.female
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
