/*
 * Runs the wallet screen. It shows the stored user's balance and remaining chats, lists chat plans
 * in a horizontal list to buy from the balance, and requests a payment page to top up by a chosen
 * amount. Plans load once per view in onCreateView, while the balance is refreshed through
 * getProfiles on every resume and after a purchase. selectedPlan links a list tap to the Pay
 * button, and chargeAmount links the plus and minus buttons to the charge request. Each request
 * shows the loader and hides it in onResult.
 */
package com.torvedor.android.view.fragment.wallet

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseChargeWallet
import com.torvedor.android.dao.model.ResponsePayPlans
import com.torvedor.android.dao.model.request.RequestChargeWallet
import com.torvedor.android.databinding.FrgWalletBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.HelperPrice
import com.torvedor.android.view.adapter.AdapterPlan
import com.torvedor.android.view.fragment.base.FragmentBase

/**
 * The wallet: the balance and chats left, the chat plans (one is bought from the balance), and
 * charging the balance by an amount on the payment page the server opens.
 */
class FragmentWallet : FragmentBase() {

    private var _binding: FrgWalletBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapterPlan: AdapterPlan
    private val planList = ArrayList<ResponsePayPlans>()
    /**
     * Null until a plan row is tapped, and reset to null whenever the plans reload, so Pay asks
     * the user to choose first.
     */
    private var selectedPlan: ResponsePayPlans? = null
    // The charge amount, changed in steps of CHARGE_STEP and never below it.
    private var chargeAmount = CHARGE_STEP

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FrgWalletBinding.inflate(inflater, container, false)

        adapterPlan = AdapterPlan(planList, object : AdapterPlan.Interaction {
            override fun onClick(item: ResponsePayPlans, position: Int) {
                selectedPlan = item
                // The payable line shows the tapped plan's price, formatted by HelperPrice.
                binding.tvPriceFinal.text = AppResources.getString(R.string.payable) + ": " +
                        HelperPrice.getFormattedPrice(item.price, true)
            }
        })
        binding.recyclerPlans.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerPlans.adapter = adapterPlan

        binding.btnPrev.setOnClickListener { scrollPlans(-1) }
        binding.btnNext.setOnClickListener { scrollPlans(1) }
        binding.btnPay.setOnClickListener {
            val plan = selectedPlan
            if (plan == null)
                showToast(AppResources.getString(R.string.plzBaste), this)
            else
                buyPlan(plan)
        }

        binding.btnMinus.setOnClickListener {
            // The floor is one step: from 100000 a minus leaves it at 100000, and from 300000 it
            // goes to 200000. Plus adds a step each tap.
            if (chargeAmount > CHARGE_STEP) chargeAmount -= CHARGE_STEP
            showChargeAmount()
        }
        binding.btnPlus.setOnClickListener {
            chargeAmount += CHARGE_STEP
            showChargeAmount()
        }
        binding.tvMoreBalance.setOnClickListener { chargeWallet() }
        // Called once at the start so the label shows the starting amount before any tap.
        showChargeAmount()

        getPlans()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        App.navigationDelegate?.hideNav()
        // The balance is read again on every resume, so it is current after the payment page.
        getProfiles { showBalance() }
    }

    private fun showBalance() {
        // getProfiles answers through a callback that may arrive after onDestroyView. This guard
        // skips the update in that case.
        if (_binding == null) return
        // Nothing is shown when no user is stored. A missing wallet_amount or chats_left shows as
        // 0.
        val user = SharedPreferencesHelper(App.context).currentUser?.user ?: return
        binding.tvBalance.text = AppResources.getString(R.string.walletMoney) + ": " +
                HelperPrice.getFormattedPrice((user.wallet_amount ?: 0).toString(), true)
        binding.tvMessageLeft.text = AppResources.getString(R.string.remain) +
                (user.chats_left ?: 0) + AppResources.getString(R.string.chatS)
    }

    private fun showChargeAmount() {
        binding.tvBalancePay.text = HelperPrice.getFormattedPrice(chargeAmount.toString(), true)
    }

    private fun scrollPlans(by: Int) {
        val manager = binding.recyclerPlans.layoutManager as LinearLayoutManager
        // Back goes to one before the first visible plan and forward to one after the last; with
        // plans 2 to 4 visible, prev targets 1 and next targets 5. Targets outside the list are
        // ignored, such as -1 when plan 0 is first, or -2 when findFirstVisibleItemPosition
        // returns NO_POSITION (-1).
        val position = (if (by < 0) manager.findFirstVisibleItemPosition()
        else manager.findLastVisibleItemPosition()) + by
        if (position in planList.indices) binding.recyclerPlans.smoothScrollToPosition(position)
    }

    private fun getPlans() {
        showLoading()
        ApiBase().execute(retrofitService.getPaysPlans(), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The body is re-serialised and parsed with a TypeToken so the elements come out
                // as ResponsePayPlans.
                val json = Gson().toJsonTree(response).asJsonArray.toString()
                val plans = Gson().fromJson<ArrayList<ResponsePayPlans>>(
                    json, object : TypeToken<ArrayList<ResponsePayPlans>>() {}.type)
                planList.clear()
                planList.addAll(plans)
                // Cleared because an earlier selection may not be in the new list.
                selectedPlan = null
                adapterPlan.notifyDataSetChanged()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentWallet)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * The plan's price comes out of the balance; the server refuses it when the balance is short.
     */
    private fun buyPlan(plan: ResponsePayPlans) {
        showLoading()
        // Only the plan id is sent, as a string.
        ApiBase().execute(retrofitService.buyPlan(plan.id.toString()), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                showToast(AppResources.getString(R.string.payDone), this@FragmentWallet)
                // The balance is read again because the purchase changed it on the server.
                getProfiles { showBalance() }
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentWallet)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Opens the payment page the server returns for the amount; the balance is read again when
     * the user comes back.
     */
    private fun chargeWallet() {
        showLoading()
        // Sends the current stepped amount as a string, for example "200000" after one plus from
        // the start.
        ApiBase().execute(retrofitService.chargeWallet(RequestChargeWallet(chargeAmount.toString())),
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val json = Gson().toJsonTree(response).asJsonObject.toString()
                    val res = Gson().fromJson(json, ResponseChargeWallet::class.java)
                    // The URL from the response opens in a Custom Tab, which is a separate
                    // activity, so coming back resumes this fragment.
                    CustomTabsIntent.Builder().build().launchUrl(requireActivity(), Uri.parse(res.url))
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentWallet)
                }

                override fun onLogOut() {
                    logOut()
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released. showBalance checks _binding
        // for this case.
        _binding = null
    }

    companion object {
        /**
         * The step and the minimum for chargeAmount.
         */
        const val CHARGE_STEP = 100000
    }
}
