/*
 * Collects the profile data needed to finish sign-up and sends it to the server. onResume loads a
 * partly filled RequestSignup from the "user" argument, and the pickers fill the bdate and sex
 * fields, which stay empty until a choice is made. The login button checks the form fields in a
 * fixed order and then asks the server whether the username is taken. Only a free username leads
 * to signUp, which copies the form into the request, sends it, stores the returned access token
 * and restarts from the splash screen.
 */
package com.torvedor.android.view.fragment.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseExist
import com.torvedor.android.dao.model.ResponseLogin
import com.torvedor.android.dao.model.request.RequestSignup
import com.torvedor.android.dao.model.request.RequestUsername
import com.torvedor.android.databinding.FrgFillProfileBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.activity.ActivitySplash
import com.torvedor.android.view.dialog.DialogSexSelection
import com.torvedor.android.view.fragment.base.FragmentBase
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import retrofit2.Call

class FragmentFillData : FragmentBase() {

    private var _binding: FrgFillProfileBinding? = null
    private val binding get() = _binding!!

    /**
     * Replaced in onResume by parsing the "user" argument; signUp writes the form values into it
     * just before sending.
     */
    private var currentUserData: RequestSignup? = null
    /**
     * Stays empty until a date is picked; an empty value stops the form at validation.
     */
    private var bdate = ""
    /**
     * Either "male" or "female" once chosen; an empty value stops the form at validation.
     */
    private var sex = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgFillProfileBinding.inflate(inflater, container, false)

        binding.tvRules1.setOnClickListener { showRules() }
        binding.tvRules2.setOnClickListener { showRules() }

        binding.relSex.setOnClickListener {
            DialogSexSelection.newInstance(object : DialogSexSelection.Interaction{
                // Sets both the label shown to the user and the value sent to the server.
                override fun onSelectSex(isMale: Boolean) {
                    if (isMale) {
                        binding.tvSex.text = AppResources.getString(R.string.male)
                        sex ="male"
                    } else {
                        binding.tvSex.text = AppResources.getString(R.string.female)
                        sex ="female"
                    }
                }

            }).show(childFragmentManager, "dialogSex")
        }

        binding.relBirthday.setOnClickListener {
            // A new picker is built on every tap, so no picker state is kept between taps.
            val picker = PersianDatePickerDialog(requireActivity())
                .setPositiveButtonString(AppResources.getString(R.string.global_ok))
                .setNegativeButton(AppResources.getString(R.string.cancel))
                .setTodayButton(AppResources.getString(R.string.today)).setTodayButtonVisible(true)
                .setMinYear(1300).setMaxYear(-1)
                .setPickerBackgroundColor(ContextCompat.getColor(App.context, R.color.background))
                .setActionTextColorResource(R.color.text)
                .setTitleColor(ContextCompat.getColor(App.context, R.color.text))
                .setActionTextColor(ContextCompat.getColor(App.context, R.color.text))
                .setBackgroundColor(ContextCompat.getColor(App.context, R.color.background))
                .setActionTextColor(Color.GRAY)
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(object : PersianPickerListener {
                    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                        // The picker gives Persian calendar parts. Month and day are zero-padded,
                        // so year 1375, month 3, day 7 becomes "1375/03/07".
                        var year = persianPickerDate.persianYear.toString()
                        var month = String.format("%02d", persianPickerDate.persianMonth)
                        var day = String.format("%02d", persianPickerDate.persianDay)
                        bdate ="$year/$month/$day"
                        binding.tvBirthDate.text = bdate
                    }

                    override fun onDismissed() {
                    }
                })
            picker.show()
        }
        binding.btnLogin.setOnClickListener {
            // Sign-up needs the rules checkbox to be ticked.
            if (binding.checkRules.isChecked) {
                // Old errors are cleared first; then only the first failing check below sets a
                // message, and later checks are not run.
                binding.edtName.error=null
                binding.edtUserName.error=null
                binding.edtPassword.error=null
                if(binding.edtName.text.toString().isEmpty()){
                    binding.edtName.error = AppResources.getString(R.string.plz_name)
                }else if(binding.edtUserName.text.toString().isEmpty()){
                    binding.edtUserName.error = AppResources.getString(R.string.plz_username)
                }else if(!binding.edtUserName.text.toString().matches(Regex("^[a-zA-Z0-9_]+$"))){
                    binding.edtUserName.error = AppResources.getString(R.string.plz_fillUsername)
                }else if(bdate.isEmpty()){
                    showToast(AppResources.getString(R.string.plz_bdate),this)
                }else if(sex.isEmpty()){
                    showToast(AppResources.getString(R.string.plz_sex),this)
                }else if(binding.edtPassword.text.toString().length<8){
                    binding.edtPassword.error = AppResources.getString(R.string.plz_password8)
                }else{
                    // A valid form goes to the username check on the server, not directly to
                    // signUp.
                    checkUserName(binding.edtUserName.text.toString())
                }
            } else {
                showToast(AppResources.getString(R.string.plz_rules), this)
            }
        }
        return binding.root
    }

    private fun showRules() {
        DialogRules.newInstance().show(childFragmentManager, "dialogRules")
    }

    private fun signUp() {
        val spHelper = SharedPreferencesHelper(App.context)
        // Uses the stored FCM id, falling back to App.fcmId when nothing is stored.
        val fcm_id = spHelper.sharedPreferencesLoad(SharedPreferencesHelper.KEY_AUTH_FCM, App.fcmId)
        val pInfo = requireContext().packageManager.getPackageInfo(
            App.context.packageName, 0
        )

        // versionName is expected as major.minor.patch with an optional "-suffix"
        val version = pInfo.versionName
        // Drops any "-suffix": "1.4.12-beta" becomes "1.4.12".
        @Suppress("DEPRECATION") val versionSplit = version.split("-")

        val buildVersion = versionSplit[0]
        val buildVersionSplit = buildVersion.split(".")

        // Takes the third dot part as the patch number (12 in the example); fewer than three parts
        // or a non-number part makes this throw.
        App.buildVersionPatchNumber = buildVersionSplit[2].trim().toInt()

        // Removing the dots gives "1412", which becomes 1412 and is also sent as android_version.
        val currentBuildVersion = buildVersion.replace(".", "")
        App.currentVersion = currentBuildVersion.trim().toInt()

        showLoading()

        currentUserData?.name=binding.edtName.text.toString()
        currentUserData?.username=binding.edtUserName.text.toString()
        currentUserData?.birthday=bdate
        currentUserData?.gender=sex
        currentUserData?.password=binding.edtPassword.text.toString()
        currentUserData?.fcm_id=fcm_id
        currentUserData?.android_version=App.currentVersion.toString()


        // A type of "fcm" selects googleSignUp; any other type, including null, uses signup.
        val call: Call<Any> = if (currentUserData?.type.equals("fcm")) {
            retrofitServiceNoAuth.googleSignUp(currentUserData!!)
        } else {
            retrofitServiceNoAuth.signup(currentUserData!!)
        }
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val jsonObject = Gson().toJsonTree(response).asJsonObject
                    val data = Gson().fromJson(jsonObject.toString(), ResponseLogin::class.java)

                    // The token is saved before the binding check, so it persists even if the form
                    // has been left.
                    SharedPreferencesHelper(App.context).sharedPreferencesSave(
                        SharedPreferencesHelper.KEY_S_ACCESS_TOKEN,
                        data.accessToken
                    )
                    // The form was left while the request ran: the token opens main at the next start.
                    if (_binding == null) return
                    // Restarts at the splash screen, and finishAffinity closes this activity and
                    // those below it in the task, so Back cannot return to the form.
                    startActivity(
                        Intent(requireActivity(), ActivitySplash::class.java)
                    )
                    requireActivity().finishAffinity()
                }

                override fun onFailed(error: String) {
                    // The server error text is not shown; a generic "try later" message is shown
                    // instead.
                    showToast(AppResources.getString(R.string.plz_trylater), this@FragmentFillData)
                    // Any failure sends the user back to the start screen, so the form is not
                    // kept; a user who has left it already is not moved.
                    if (_binding != null) findNavController().navigate(R.id.actionFillToStart)
                }

                override fun onResult(code: Int) {
                    // Removes the loader shown by signUp.
                    hideLoading()
                }

                override fun onLogOut() {
                }
            }
        )
    }

    private fun checkUserName(userName: String) {
        // The loader stays up until onResult of the username check.
        showLoading()
        val call = retrofitServiceNoAuth.usernameExist(RequestUsername(userName))
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The form was left while the check ran: no sign-up.
                    if (_binding == null) return
                    val jsonObject = Gson().toJsonTree(response).asJsonObject
                    val data = Gson().fromJson(jsonObject.toString(), ResponseExist::class.java)
                    // A taken name puts an error on the username field so the user can pick
                    // another; a free name starts signUp.
                    if (data.exists) {
                        binding.edtUserName.error = AppResources.getString(R.string.SelectAnotherUser)
                    } else {
                        signUp()
                    }
                }

                override fun onFailed(error: String) {
                    // The server error is shown and sign-up does not start.
                    showToast(error, this@FragmentFillData)
                }

                override fun onResult(code: Int) {
                    // Removes the loader shown by checkUserName.
                    hideLoading()
                }

                override fun onLogOut() {
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so currentUserData is parsed again from the argument each time the
        // form comes back to the front.
        if (arguments != null) {
            arguments?.let {
                currentUserData = Gson().fromJson(it.getString("user", ""), RequestSignup::class.java)
            }
        } else {
            // Without arguments there is no partial profile to complete, so the form leaves the
            // screen.
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, pending callbacks skip their view work.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window so the focused field stays above the keyboard instead of resizing the
        // layout.
        activity?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
