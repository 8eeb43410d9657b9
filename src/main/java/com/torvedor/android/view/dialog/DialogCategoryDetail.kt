/*
 * Shows one category in a bottom sheet: its title, a cover image loaded from the server, and its
 * child items in a list. The sheet must be built through newInstance, which stores the category as
 * JSON in the arguments and hands over the delegate. onCreate decodes the category before
 * onCreateView reads it to fill the views. Tapping an item's last element sends its URL to the
 * delegate and closes the sheet, or shows a toast when the URL is empty.
 */
package com.torvedor.android.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvedor.android.App
import com.torvedor.android.dao.model.ResponseCategoryChild
import com.torvedor.android.databinding.DialogCategoryDetailBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterCategoryItem
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R
import com.torvedor.android.dao.api.WebServiceFactory
import com.google.gson.Gson

class DialogCategoryDetail : BottomSheetFragmentBase(false)  {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Expand the bottom sheet fully once it is shown
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the frame Material puts around the content, and
            // BottomSheetBehavior.from needs that frame, not the inflated root, to find the
            // behaviour.
            val parentLayout =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(parentLayout)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // R in this file is Material's R, imported above, so the app's own layout, drawables and
        // strings are named with their full package.
        val rootView: View = inflater.inflate(com.torvedor.android.R.layout.dialog_category_detail, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The binding is bound to the already inflated rootView, so the views it fills are the
        // same ones this method returns.
        binding = DialogCategoryDetailBinding.bind(rootView)





        binding.tvHeader.text = category.title
        // The URL is the server path constant followed by category.image exactly as stored; the
        // logo shows while loading and again if the load fails.
        Glide.with(App.context)
            .load("${WebServiceFactory.BASE_SERVER_PATH_FOR_CATEGORIES}${category.image}")
            .placeholder(com.torvedor.android.R.drawable.logo).error(com.torvedor.android.R.drawable.logo)
            .into(binding.imgCover)



        binding.imgClose.setOnClickListener { dismiss() }
        // items!! throws if the category has no item list, so newInstance must be given a category
        // whose items are set.
        adapterCategoryItem = AdapterCategoryItem(
            category.items!!,
            object : AdapterCategoryItem.Interaction {
                override fun onClick(item: ResponseCategoryChild, position: Int) {

                }

                override fun onLastItemClick(url: String) {
                    // Any non-empty URL is passed on unchanged; an empty one leaves the sheet
                    // open.
                    if (url.isNotEmpty()) {
                        delegate.onUrlOpen(url)
                        dismiss()
                    } else
                        showToast(AppResources.getString(com.torvedor.android.R.string.noUrl), this@DialogCategoryDetail)
                }
            }
        )
        binding.recyclerCategoryChild.adapter = adapterCategoryItem








        return rootView
    }

    companion object {

        /**
         * category goes into the arguments bundle as JSON, so a sheet the system rebuilds has it
         * too; the delegate is set directly on the instance and exists only on the object built here.
         */
        fun newInstance(category: ResponseCategoryChild, delegate: Interaction): DialogCategoryDetail {
            val f = DialogCategoryDetail()
            val b = Bundle()
            f.delegate = delegate
            b.putString("category", Gson().toJson(category))
            f.arguments = b
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the sheet was not built with newInstance; the decoded object
        // is a new copy, not the instance passed in.
        category = Gson().fromJson(requireArguments().getString("category"), ResponseCategoryChild::class.java)
        // Rebuilt by the system (rotation, process restore), the sheet has no delegate for a URL: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    private lateinit var category: ResponseCategoryChild

    private lateinit var delegate: Interaction
    private lateinit var binding: DialogCategoryDetailBinding
    private lateinit var adapterCategoryItem: AdapterCategoryItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        // With a full-screen window and a transparent background, only the sheet's own layout is
        // visible.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog!!.setCanceledOnTouchOutside(true)

    }

    interface Interaction {
        fun onUrlOpen(url: String)
    }
}
