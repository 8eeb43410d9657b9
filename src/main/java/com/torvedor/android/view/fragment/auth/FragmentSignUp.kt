/*
 * Handles the first sign-up screen. The user picks phone or e-mail, types a login, accepts the
 * rules and requests a one-time code, or signs in with Google instead. The type field follows the
 * toggle and decides which field is read, which check applies and what the send request carries.
 * After a successful send, or a Google account result, a RequestSignup with only the known values
 * filled is passed as JSON to the OTP screen through a navigation action. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.torvedor.android.view.fragment.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.request.RequestLogin
import com.torvedor.android.dao.model.request.RequestSignup
import com.torvedor.android.databinding.FrgSignUpStepOneBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.fragment.base.FragmentBase

/**
 * First sign-up step: a mobile number or an e-mail address gets a one-time code, and FragmentOtp
 * receives the sign-up data as the "user" argument (a RequestSignup as JSON). A Google account
 * goes to FragmentOtp with type "fcm", which skips the code.
 */
class FragmentSignUp : FragmentBase() {

    private var _binding: FrgSignUpStepOneBinding? = null
    /**
     * Throws if used outside the view's lifetime, because _binding is set to null in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Checked in onActivityResult; a result with any other request code only goes to super.
     */
    private val GOOGLE_SIGN_IN_REQUEST_CODE = 1002

    /**
     * "phone" or "email", following the toggle.
     */
    private var type = "phone"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgSignUpStepOneBinding.inflate(inflater, container, false)

        binding.toggleList.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Only the checked event counts; otherwise the unchecked event from the other
                // button would flip type back. The tick is recomputed because the visible field
                // changed.
                type = if (checkedId == R.id.button_email) "email" else "phone"
                binding.edtPhone.visibility = if (type == "phone") View.VISIBLE else View.GONE
                binding.edtEmail.visibility = if (type == "email") View.VISIBLE else View.GONE
                updateTick()
            }
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both fields share one watcher, and updateTick reads only the field that matches the
            // current type.
            override fun afterTextChanged(s: Editable?) {
                updateTick()
            }
        }
        binding.edtPhone.addTextChangedListener(watcher)
        binding.edtEmail.addTextChangedListener(watcher)

        binding.tvRules1.setOnClickListener { showRules() }
        binding.tvRules2.setOnClickListener { showRules() }

        binding.btnSendCode.setOnClickListener {
            // The rules box is checked first, so an unticked box is reported even when the login
            // is valid.
            if (!binding.checkRules.isChecked) {
                showToast(AppResources.getString(R.string.plz_rules), this)
            } else if (!isValid()) {
                showToast(AppResources.getString(if (type == "email") R.string.plz_email else R.string.plz_phone), this)
            } else {
                sendOtp()
            }
        }

        // The ID token is requested for the web client id read from resources. Only the account's
        // email and id are used below.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(AppResources.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        binding.btnGoogle.setOnClickListener {
            if (!binding.checkRules.isChecked) {
                showToast(AppResources.getString(R.string.plz_rules), this)
            } else {
                signUpWithGoogle()
            }
        }
        return binding.root
    }

    /**
     * The typed mobile number or e-mail address, with Persian or Arabic digits made ASCII.
     */
    private fun login(): String {
        val field = if (type == "email") binding.edtEmail else binding.edtPhone
        return Constant.convertToEnglishDigits(field.text.toString().trim())
    }

    /**
     * A phone login must be 09 followed by nine digits, eleven in all: "09123456789" passes, while
     * "9123456789" and "+989123456789" fail. An e-mail login must match Android's EMAIL_ADDRESS
     * pattern.
     */
    private fun isValid(): Boolean =
        if (type == "email") Patterns.EMAIL_ADDRESS.matcher(login()).matches()
        else login().matches(Regex("^09\\d{9}$"))

    private fun updateTick() {
        binding.imgTick.visibility = if (isValid()) View.VISIBLE else View.GONE
    }

    private fun showRules() {
        DialogRules.newInstance().show(childFragmentManager, "dialogRules")
    }

    private fun sendOtp() {
        showLoading()
        // Exactly one of phone and email is non-null, matching type, and the same pair goes into
        // the RequestSignup for the OTP screen.
        val phone = if (type == "phone") login() else null
        val email = if (type == "email") login() else null
        val call = retrofitServiceNoAuth.sendOtp(RequestLogin(phone, email, type))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                showToast(
                    AppResources.getString(if (type == "email") R.string.activation_code_sent_email else R.string.activation_code_sent),
                    this@FragmentSignUp
                )
                // Only phone, email and type are known on this screen. The other positions are
                // empty strings, and the last one is null.
                openOtp(RequestSignup(phone, email, "", "", "", "", "", "", "", "", type, null))
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentSignUp)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            // Left empty; this screen has no session to end.
            override fun onLogOut() {}
        })
    }

    private fun openOtp(user: RequestSignup) {
        val bundle = Bundle()
        // Serialised with Gson so the whole object travels as one String argument.
        bundle.putString("user", Gson().toJson(user))
        findNavController().navigate(R.id.action_otp, bundle)
    }

    private fun signUpWithGoogle() {
        showLoading()
        // Signing out first makes the account chooser open on every tap.
        googleSignInClient.signOut().addOnCompleteListener {
            // The sign-in activity starts only after sign-out completes.
            startActivityForResult(googleSignInClient.signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The loader started in signUpWithGoogle is hidden here, whatever the request code or
        // result.
        hideLoading()
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            try {
                // getResult throws ApiException when sign-in is cancelled or fails, which sends
                // control to the catch block.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                // Type "fcm" and the Google account id take the place of a phone number, and no
                // code is requested.
                openOtp(RequestSignup(null, account.email, "", "", "", "", "", "", "", "", "fcm", account.id))
            } catch (e: ApiException) {
                showToast("Google Err: ${e.message}", this)
                Log.e("GOOGLE_SIGNUP", "Sign-in failed", e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released while the fragment lives on.
        _binding = null
    }
}
