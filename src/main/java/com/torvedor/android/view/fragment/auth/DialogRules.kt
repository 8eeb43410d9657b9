/*
 * Shows the app's rules in a bottom sheet that has a scrollable text area and a done button that
 * closes the sheet. onCreateView inflates the layout, makes the text scroll, starts the rules
 * request and wires the button. getRules shows the loader, sends the request without authorization
 * and, on success, parses the reply into ResponseRules and fills the text. The view binding exists
 * only between onCreateView and onDestroyView, so the success callback checks it before touching
 * any view.
 */
package com.torvedor.android.view.fragment.auth

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseRules
import com.torvedor.android.databinding.FrgRulesBinding
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

class DialogRules : BottomSheetFragmentBase(true) {


    /**
     * Holds the binding only while the view exists; onDestroyView sets it back to null.
     */
    private var _binding: FrgRulesBinding? = null
    /**
     * Non-null accessor that throws if used after onDestroyView, which is why the async callbacks
     * test _binding first.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Arguments are an empty Bundle, and nothing in this class reads them.
         */
        fun newInstance(): DialogRules {
            val args = Bundle()
            val fragment = DialogRules()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgRulesBinding.inflate(inflater, container, false)

        // Lets the TextView scroll its own content when the rules are longer than the visible
        // area.
        val mov =
            ScrollingMovementMethod()
        binding.tvRules.setMovementMethod(mov)
        // The request is sent on every view creation, so a recreated view fetches the rules again.
        getRules()

        binding.btnDone.setOnClickListener { dismiss() }

        return binding.root
    }

    private fun getRules() {
        // Paired with hideLoading in onResult.
        showLoading()
        val call = retrofitServiceNoAuth.getRules()
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The sheet was closed while the rules were on their way.
                    if (_binding == null) return
                    // The reply arrives as Any, so it is turned into a JSON tree and parsed again
                    // into ResponseRules; asJsonObject throws if the reply is not a JSON object.
                    val jsonObject = Gson().toJsonTree(response).asJsonObject
                    val data = Gson().fromJson(jsonObject.toString(), ResponseRules::class.java)
                    // In the EN market the built-in English text is shown and data.rules is not
                    // used, although the reply is still parsed; other markets show the server
                    // text.
                    binding.tvRules.text =
                        if (App.MARKET == App.Companion.MARKETS.EN) "Our Rules and Values:\n" +
                                "It is essential that we strive to create security and trust in this space in order to establish a safe and friendly environment.\n" +
                                "Dear users are required to adhere to the following points:\n" +
                                "Respect and Integrity: In interactions with other users, we should always act with respect, honesty, and transparency.\n" +
                                "Security and Privacy: Personal information of users is confidential, and we must take care to protect each other’s security and privacy. The security and privacy of women in this application are pursued with high sensitivity. Users are expected to refrain from sharing their sensitive and private information in this application. Sharing information about other users is strictly prohibited and constitutes a crime according to cybercrime laws.\n" +
                                "Prohibition of Inappropriate Content: The publication of any illegal, immoral, or threatening content in this application is prohibited and is considered a crime under cybercrime laws.\n" +
                                "No Advertising: Sending any annoying advertisements in this application is not allowed. Buying or selling products or services, or engaging in recruitment or promotional activities within this program is prohibited.\n" +
                                "Prohibition of Selling, Reproducing, or Modifying Content: Selling, reproducing, or altering the content and educational, cultural, or sports materials available in this program is strictly prohibited.\n" +
                                "It is hoped that by adhering to the above rules and showing mutual respect and consideration for the rights of others, we can enjoy a happy virtual community together."
                    else
                        data.rules
                }

                override fun onFailed(error: String) {
                    // The server error text is shown as a toast and the text area keeps whatever
                    // the layout gave it.
                    showToast(error, this@DialogRules)
                }

                override fun onResult(code: Int) {
                    // Removes the loader started in getRules.
                    hideLoading()
                }

                // Nothing is done on logout for this request.
                override fun onLogOut() {
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
