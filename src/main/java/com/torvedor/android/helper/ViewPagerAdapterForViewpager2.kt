package com.torvedor.android.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter over fragments built by the caller, in the order they are added.
 */
class ViewPagerAdapterForViewpager2 : FragmentStateAdapter {

    constructor(activity: FragmentActivity) : super(activity)

    /** Pages held by [fragment] as its children, so they go, and come back, with it. */
    constructor(fragment: Fragment) : super(fragment)

    private val fragments = ArrayList<Fragment>()

    /**
     * The title is taken for the callers' form only: the pager's dots indicator shows no titles.
     */
    @Suppress("UNUSED_PARAMETER")
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
    }

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
