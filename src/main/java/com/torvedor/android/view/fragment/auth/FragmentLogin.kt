/*
 * Runs the login screen: a phone-and-password form, a Google sign-in button, a rules link and a
 * forgot-password flow. Both login paths build a request carrying the FCM token from shared
 * preferences and send it through ApiBase on the no-auth Retrofit service. On success they save
 * the returned access token, then restart at ActivitySplash and finish the task's activities.
 * Google login takes two steps: signInWithGoogle signs out and launches the account picker, then
 * onActivityResult takes the ID token from the result and hands it to loginWithGoogle. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.torvedor.android.view.fragment.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.text.HtmlCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseLogin
import com.torvedor.android.dao.model.request.RequestLoginGoogle
import com.torvedor.android.dao.model.request.RequestLoginWithPassword
import com.torvedor.android.databinding.FrgLoginBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.activity.ActivitySplash
import com.torvedor.android.view.dialog.DialogChangePassword
import com.torvedor.android.view.dialog.DialogForgetPass
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentLogin : FragmentBase() {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window, so listeners must not outlive the view.
     */
    private var _binding: FrgLoginBinding? = null
    private val binding get() = _binding!!
    private var auth: FirebaseAuth? = null
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Matched in onActivityResult to tell the Google sign-in result apart from any other activity
     * result.
     */
    private val GOOGLE_SIGN_IN_REQUEST_CODE = 1001
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning keeps the focused field visible above the keyboard without resizing the layout;
        // it is set on the host activity's window, so it affects the whole activity.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auth = Firebase.auth
        // Asks Google for an ID token, which the backend receives, and the email on top of the
        // default sign-in fields.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        // Bound to the host activity; being lateinit, any sign-in attempt before this line has run
        // would throw.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        // The rules string holds HTML markup, rendered here as styled text in legacy mode.
        binding.tvRules.setText(
            HtmlCompat.fromHtml(
                AppResources.getString(R.string.rules_accept_dark),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        // Shown on childFragmentManager so the dialog belongs to this fragment rather than the
        // activity.
        binding.tvRules.setOnClickListener {
            val dialogRules = DialogRules.newInstance()
            dialogRules.show(childFragmentManager, "dialogRules")
        }

        binding.imgDelete.setOnClickListener { binding.edtPhone.setText("") }
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun afterTextChanged(s: Editable) {

                // The clear icon tracks the field: typing "0" shows it, and deleting the last
                // character hides it. GONE also removes it from the layout.
                if (s.toString().length > 0) {

                    binding.imgDelete.visibility = View.VISIBLE
                } else {

                    binding.imgDelete.visibility = View.GONE
                }


            }
        })
        binding.btnLogin.setOnClickListener {

            // Both fields need at least 3 characters: "ab" with "secret" only shows a toast, while
            // "abc" with "123" sends the request. The phone field's text is sent as the username.
            if (binding.edtPhone.text.toString().length >= 3 && binding.edtPassword.text.toString().length >= 3) {
                loginWithUsername(binding.edtPhone.text.toString(), binding.edtPassword.text.toString())


            } else showToast(AppResources.getString(R.string.plz_fullUser), this)
        }
        binding.btnGoogle.setOnClickListener {
            signInWithGoogle()
        }

        binding.tvForget.setOnClickListener {
            // Chains two dialogs. Once an OTP is sent, the change-password dialog opens for that
            // mobile number. Its onPasswordChanged does nothing, so the user stays on this screen
            // to log in.
            val dialogForgetPass = DialogForgetPass.newInstance(object : DialogForgetPass.Interaction {
                override fun onOtpCodeSent(mobile: String) {
                    val dialogChangePassword = DialogChangePassword.newInstance(mobile, object : DialogChangePassword.Interaction {
                        override fun onPasswordChanged() {}
                    })
                    dialogChangePassword.show(childFragmentManager, "dialogChangePassword")
                }
            })

            dialogForgetPass.show(childFragmentManager, "dialogForgetPass")
        }
    }

    //auth google
    private fun signInWithGoogle() {

        // Signing out first clears the cached Google account so the picker appears every time. The
        // intent launches only after sign-out completes, and the loading started here is hidden in
        // onActivityResult.
        showLoading()
        googleSignInClient.signOut().addOnCompleteListener {
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every returned request code, before the code is checked.
        hideLoading()
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // A failed or cancelled sign-in surfaces here as ApiException, which the catch
                // below turns into a toast and a log entry.
                val account = task.getResult(ApiException::class.java)
                val idToken = account.idToken

                if (idToken != null) {
                    Constant.log("TAG=idToken received")
                    // A missing FCM token falls back to a single space.
                    val token = SharedPreferencesHelper(App.context).sharedPreferencesLoad(
                        SharedPreferencesHelper.KEY_AUTH_FCM, " "
                    )
                    loginWithGoogle(idToken, token)
                } else {

                    showToast("Google Err: idToken is null", this)
                    Log.e("GOOGLE_LOGIN", "idToken is null")
                }
            } catch (e: ApiException) {
                showToast("Google Err: ${e.message}", this)
                Log.e("GOOGLE_LOGIN", "Sign-in failed", e)
            }
        }
    }

    /**
     * Sends the Google ID token with the FCM token; the token parameter is the ID token, not an
     * access token.
     */
    private fun loginWithGoogle(token: String, token_fcm: String) {
        showLoading()

        val call = retrofitServiceNoAuth.googleLogin(RequestLoginGoogle(token, token_fcm))

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives as Any, so it is turned into a JSON tree and parsed back as
                // ResponseLogin. asJsonObject throws if the body is not a JSON object.
                val jsonString = Gson().toJsonTree(response).asJsonObject.toString()
                val responseLogin = Gson().fromJson(jsonString, ResponseLogin::class.java)
                SharedPreferencesHelper(App.context).sharedPreferencesSave(
                    SharedPreferencesHelper.KEY_S_ACCESS_TOKEN,
                    responseLogin.accessToken
                )

                startActivity(Intent(requireActivity(), ActivitySplash::class.java))
                // finishAffinity closes this activity and those below it in the task, so Back
                // cannot return to the login screen.
                requireActivity().finishAffinity()
            }

            override fun onFailed(error: String) {
                showToast(AppResources.getString(R.string.plz_user), this@FragmentLogin)
            }

            // Hides the loading indicator for any status code. Only 401 and 403 get their own
            // messages; other codes just hide it.
            override fun onResult(result: Int) {
                if (result == 401) {
                    showToast(AppResources.getString(R.string.plz_no_user), this@FragmentLogin)
                }
                if (result == 403) {
                    showToast(AppResources.getString(R.string.adminBlock), this@FragmentLogin)
                }
                hideLoading()
            }

            override fun onLogOut() {}
        })
    }

    //auth with username
    private fun loginWithUsername(username: String, pass: String) {
        // Same flow as loginWithGoogle, but the request carries the typed username and password
        // instead of a Google ID token.
        showLoading()

        // A stored FCM token goes with the login; without one, a single space is sent.
        val token = SharedPreferencesHelper(App.context).sharedPreferencesLoad(
            SharedPreferencesHelper.KEY_AUTH_FCM, " "
        )
        val call = retrofitServiceNoAuth
            .loginWithPassword(
                RequestLoginWithPassword(
                    username, pass,
                    token
                )
            )

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // Same conversion as in loginWithGoogle: the Any response is round-tripped through
                // Gson into ResponseLogin before its access token is saved.
                val jsonString = Gson().toJsonTree(response).asJsonObject.toString()
                val responseLogin = Gson().fromJson(jsonString, ResponseLogin::class.java)
                SharedPreferencesHelper(App.context).sharedPreferencesSave(
                    SharedPreferencesHelper.KEY_S_ACCESS_TOKEN,
                    responseLogin.accessToken
                )

                startActivity(Intent(requireActivity(), ActivitySplash::class.java))
                requireActivity().finishAffinity()
            }

            override fun onFailed(error: String) {
                showToast(AppResources.getString(R.string.plz_user), this@FragmentLogin)
            }

            override fun onResult(result: Int) {
                // 401 and 403 show distinct messages, and hideLoading below runs in every case.
                if (result == 401) {
                    showToast(AppResources.getString(R.string.plz_no_user), this@FragmentLogin)
                }
                if (result == 403) {
                    showToast(AppResources.getString(R.string.adminBlock), this@FragmentLogin)
                }
                hideLoading()
            }

            override fun onLogOut() {}
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its view on the back stack.
        _binding = null
    }
}
