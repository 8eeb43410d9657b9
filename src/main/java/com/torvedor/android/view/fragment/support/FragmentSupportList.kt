/*
 * Lists the user's support entries and lets them open one or start a new one. onCreateView
 * connects an AdapterSupportList to messagesList and loads data at once; swipe-to-refresh triggers
 * the same load. getMessages replaces the list's contents in place, notifies the adapter, then
 * loadData shows or hides the empty-state view. Opening a row and creating a new entry both
 * navigate to the same detail destination, passing the entry as JSON under "ticket". A scroll
 * listener shrinks, extends, hides or shows the floating button depending on scroll direction and
 * position.
 */
package com.torvedor.android.view.fragment.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseSupportList
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.FragmentSupportListBinding
import com.torvedor.android.view.dialog.DialogStartTicket
import com.torvedor.android.view.fragment.base.FragmentBase
import okhttp3.MultipartBody
import retrofit2.Call

class FragmentSupportList : FragmentBase() {
    /**
     * This is assigned only through newInstance.
     */
    lateinit var delegate: Interaction

    private lateinit var binding: FragmentSupportListBinding

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private val messagesList = ArrayList<ResponseSupportList>()
    private lateinit var adapterMessage: AdapterSupportList


    companion object {

        fun newInstance(interaction: Interaction): FragmentSupportList {
            val fragmentSupportList = FragmentSupportList()
            fragmentSupportList.delegate = interaction
            return fragmentSupportList
        }
    }

    interface Interaction {
        fun onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_support_list, container, false)
        binding = FragmentSupportListBinding.bind(view)

        adapterMessage = AdapterSupportList(
            messagesList,
            object : AdapterSupportList.Interaction {
                override fun onClick(item: ResponseSupportList, position: Int) {
                    // The detail destination receives the whole entry as a Gson JSON string under
                    // the "ticket" key.
                    val b = Bundle().apply {
                        putString("ticket", Gson().toJson(item))
                    }
                    findNavController().navigate(R.id.action_home_support_detail, b)
                }
            })

        binding.recyclerNotification.adapter = adapterMessage
        binding.fabNew.setOnClickListener { newTicket() }
        // A refresh reloads page 1 and replaces the whole list.
        binding.swipeRefresh.setOnRefreshListener { getMessages() }
        getMessages()

        binding.recyclerNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A false result for direction 1 means the list cannot scroll further down, so the
                // button is hidden at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    binding.fabNew.visibility = View.GONE
                }

                // The 10 px threshold ignores small movements. For example, dy = 15 shrinks the
                // button, dy = -15 extends and shows it, and dy = 5 changes nothing.
                if (dy > 10) { // to the bottom
                    if (binding.fabNew.isExtended) binding.fabNew.shrink()
                } // to the bottom
                if (dy < -10) { // to the top
                    if (!binding.fabNew.isExtended) {
                        binding.fabNew.extend()
                        binding.fabNew.visibility = View.VISIBLE
                    }
                } // to the top
                // At the very top the button is extended and shown whatever dy was, undoing any
                // hide from the bottom check.
                if (!recyclerView.canScrollVertically(-1)) {
                    binding.fabNew.extend()
                    binding.fabNew.visibility = View.VISIBLE
                }
            }
        })

        return view
    }

    private fun newTicket() {
        val dialogStartTicket = DialogStartTicket.newInstance(object : DialogStartTicket.Interaction {
            override fun onStartedTicket(title: String) {
                // The dialog's title is sent as the multipart form field "title", and the other
                // two parts are passed as null.
                val titleBody: MultipartBody.Part = MultipartBody.Part.createFormData("title", title)
                showLoading()
                val call: Call<Any> = retrofitService.newTicket(titleBody,null,null)
                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The untyped response is turned into a JSON tree and read back as a
                        // ResponseSupportList; asJsonObject throws if the response is not a JSON
                        // object.
                        val json = Gson().toJsonTree(response).asJsonObject.toString()
                        val temp = Gson().fromJson(json, ResponseSupportList::class.java)

                        val b = Bundle().apply {
                            putString("ticket", Gson().toJson(temp))
                        }
                        findNavController().navigate(R.id.action_home_support_detail, b)
                    }

                    override fun onFailed(error: String) {
                        showToast(error, this@FragmentSupportList)
                    }

                    override fun onLogOut() {
                        logOut()
                    }

                    // The loading indicator is hidden here and not in onSuccess or onFailed.
                    override fun onResult(code: Int) {
                        hideLoading()
                    }
                })
            }
        })

        dialogStartTicket.show(childFragmentManager, "dialogStartTicket")
    }

    //region Load Data -------------------------------------------------------------
    private fun loadData() {
        // This toggles the empty-state view after each successful load.
        if (messagesList.isEmpty())
            binding.linNoData.visibility = View.VISIBLE
        else
            binding.linNoData.visibility = View.GONE
    }
    //endregion

    //region Override Methods -------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        App.navigationDelegate?.hideNav()
    }
    //endregion

    //region Web Services -------------------------------------------------------------
    private fun getMessages() {
        // The spinner stays on until onResult clears it.
        binding.swipeRefresh.isRefreshing = true
        // Only page 1 is requested, and no further pages are fetched.
        val call: Call<Any> = retrofitService.getMyTickets(RequestPagination(1))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response must be a JSON array, or asJsonArray throws; the TypeToken keeps
                // the ArrayList element type for Gson.
                val jsonArray: String = Gson().toJsonTree(response).asJsonArray.toString()
                val typeToken = object : TypeToken<ArrayList<ResponseSupportList>>() {}.type
                val temp  = Gson().fromJson<ArrayList<ResponseSupportList>>(jsonArray,typeToken)
                messagesList.clear()
                messagesList.addAll(temp)
                // A full rebind is used because the whole list may have changed.
                adapterMessage.notifyDataSetChanged()
                loadData()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentSupportList)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }

    //endregion

}
