/*
 * Shows the server's category list in a RecyclerView and reloads it from the web service on every
 * resume, with the base class's loading dialog shown around the request. Items whose title
 * contains a fixed label, or whose link contains "chat", are left out of the list. A tapped item
 * goes to the chat screen if it passes that same test, to a detail dialog if it has sub-items, and
 * to a toast otherwise. categoryList is the same ArrayList handed to AdapterCategory, so it is
 * cleared and refilled in place before the adapter is notified. A coach-mark helper stores a
 * preference flag once its target is tapped.
 */
package com.torvedor.android.view.fragment.category

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseCategoryChild
import com.torvedor.android.dao.model.ResponseCategoryServer
import com.torvedor.android.databinding.FrgCategoryBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterCategory
import com.torvedor.android.view.dialog.DialogCategoryDetail
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentCategoryList : FragmentBase() {

    private var _binding: FrgCategoryBinding? = null
    /**
     * Assigned in onCreateView; reading binding before then throws.
     */
    private val binding get() = _binding!!
    private lateinit var adapterCategory: AdapterCategory
    /**
     * Shared by reference with adapterCategory, so assigning a new list instead of mutating this
     * one would leave the adapter showing the old data.
     */
    private var categoryList = ArrayList<ResponseCategoryChild>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FrgCategoryBinding.inflate(inflater, container, false)

        adapterCategory = AdapterCategory(categoryList, object : AdapterCategory.Interaction {
            override fun onClick(item: ResponseCategoryChild, position: Int) {
                // && binds tighter than ||, so this reads as title match OR (link not null AND
                // link contains "chat").
                if (item.title.contains("خوش و بش") || item.link != null && item.link.contains(
                        "chat")) {
                    App.navigationDelegate?.openChatActivity()
                } else if (item.items != null && item.items.isNotEmpty()) {
                    DialogCategoryDetail.newInstance(item,
                        object : DialogCategoryDetail.Interaction {
                            override fun onUrlOpen(url: String) {
                                // Opens the URL in a Custom Tab over the current activity rather
                                // than in this fragment's views.
                                val customTabsIntent = CustomTabsIntent.Builder().build()
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(url))
                            }
                        }).also {
                        it.show(childFragmentManager, "catDetail")
                    }
                } else {
                    // this@FragmentCategoryList is needed because plain this here is the anonymous
                    // Interaction object, not a Fragment.
                    showToast(AppResources.getString(R.string.noCat), this@FragmentCategoryList)
                }
            }
        })

        binding.recyclerCategory.adapter = adapterCategory

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume, so coming back to this screen reloads the list behind the
        // loading dialog.
        getServerCategory()
    }

    private fun checkAndShowHelp() {
        // currentUser!! throws if no user has been saved yet, for example before getProfiles has
        // stored one.
        val user = SharedPreferencesHelper(App.context).currentUser!!
        // The tour is shown only to users whose isVerify is false.
        if (!user.user.isVerify) {
            TapTargetView.showFor(requireActivity(),
                TapTarget.forView(binding.tvHelp, AppResources.getString(R.string.chat_help_title),
                        AppResources.getString(R.string.chat_help_detail)).outerCircleColor(R.color.brand)
                    // Specify the color of the outer circle
                    .outerCircleAlpha(0.88f)
                    // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)
                    // Specify a color for the target circle
                    .titleTextSize(20)
                    // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)
                    // Specify the color of the title text
                    .descriptionTextSize(16)
                    // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.black)
                    // Specify the color of the description text
                    .textColor(R.color.black)
                    // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)
                    // Specify a typeface for the text
                    .dimColor(R.color.black)
                    // Color to dim behind the view with
                    .drawShadow(true)
                    // Whether to draw a drop shadow or not
                    .cancelable(false)
                    // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)
                    // Whether to tint the target view's color
                    .transparentTarget(false)
                    // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60), object : TapTargetView.Listener() {
                override fun onTargetClick(view: TapTargetView) {
                    // With cancelable(false), a tap outside the circle does not dismiss the view,
                    // so tapping the target is what records this flag.
                    SharedPreferencesHelper(App.context).sharedPreferencesSave(
                        SharedPreferencesHelper.KEY_B_INTRO_MAIN_MENU_PROFILE, true)
                    // The library's default handler dismisses the tap-target view.
                    super.onTargetClick(view)
                }
            })
        }
    }

    private fun getServerCategory() {
        // hideLoading is called in onResult, not in onSuccess or onFailed, so the dialog closes
        // only if ApiBase invokes onResult.
        showLoading()
        val call = retrofitService.getCategories()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val serverCategory = Gson().fromJson(json, ResponseCategoryServer::class.java)
                // Cleared before refilling so that repeated resumes do not append duplicates.
                categoryList.clear()

                // For example, a category whose link contains "/chat/" is skipped, while one with
                // a null link and an unrelated title is kept.
                serverCategory.categories.forEach { item ->
                    if (!item.title.contains("خوش و بش") && !(item.link != null && item.link.contains(
                            "chat"))) categoryList.add(item)
                }

                // Redraws every row, since the refill can change the list in any way.
                adapterCategory.notifyDataSetChanged()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentCategoryList)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            // Unlike getProfiles, a logout signal is ignored here.
            override fun onLogOut() {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Shows the navigation again when this fragment becomes the visible page.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
