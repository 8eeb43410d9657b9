/*
 * Verifies the one-time code for a signup, either typed into the code field or filled in from an
 * SMS passed to the app-wide delegate. The signup data comes as JSON under the "user" argument and
 * is parsed in onResume. Submitting asks the backend whether the e-mail or phone login already
 * exists. If it does, the user is sent to login; if not, the code is stored on the signup data and
 * forwarded to the fill screen. A 90-second countdown keeps the resend label disabled, then turns
 * it into a resend link that requests a new code and restarts the countdown.
 */
package com.torvedor.android.view.fragment.auth

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseExist
import com.torvedor.android.dao.model.request.RequestLogin
import com.torvedor.android.dao.model.request.RequestLoginExist
import com.torvedor.android.dao.model.request.RequestSignup
import com.torvedor.android.databinding.FrgOtpBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentOtp : FragmentBase() {

    private var _binding: FrgOtpBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, which is why the network callback
     * checks _binding first.
     */
    private val binding get() = _binding!!
    private var countDownTimer: CountDownTimer? = null
     /**
      * Set in onResume from the arguments and read by submit and resend; the submit path writes
      * the entered code into it before it is serialized onward.
      */
     var currentUserData: RequestSignup? = null

    /**
     * True only after a tick that ran while the fragment was visible; hidden ticks and the finish
     * reset it to false.
     */
    private var isTimerTicking = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgOtpBinding.inflate(inflater, container, false)
        try {

            // The countdown begins as soon as the view is built, so the resend label starts out
            // disabled.
            startCounter()
            binding.otpView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit clears an earlier validation error on the field.
                    binding.otpView.error = null
                    // Submit automatically once all four digits are entered
                    if (s.toString().length == 4)
                        // The click listener is registered further down in this method, before the
                        // user can type, so it is in place when this fires.
                        binding.btnLogin.callOnClick()
                }

                override fun afterTextChanged(s: Editable) {}
            })

            // The delegate is app-wide, so only the most recently created code screen receives
            // incoming SMS codes.
            App.smsDelegate = null
            App.smsDelegate = object : App.OnSmsReceived {
                override fun onNewSms(code: String) {
                    // the text watcher submits the four digits
                    binding.otpView.setText(code)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(AppResources.getString(R.string.plz_otp), this)
        }
        binding.btnLogin.setOnClickListener {

            val code = binding.otpView.text.toString()
            // An empty field shows a snackbar and sends no request.
            if (binding.otpView.text.toString().isNotEmpty()) {
                showLoading()
                var login: String?
                currentUserData!!.apply {
                    // Only the "email" type logs in by e-mail; every other type, including phone,
                    // uses the phone value.
                    login = if (this.type == "email") this.email
                    else
                        this.phone
                }

                val call =
                    retrofitServiceNoAuth.loginExist(
                        RequestLoginExist(
                            login!!,
                            code
                        )
                    )

                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The screen was left while the code was checked.
                        if (_binding == null) return
                        val json = Gson().toJsonTree(response).asJsonObject.toString()
                        val res = Gson().fromJson(json, ResponseExist::class.java)
                        // An existing account stops the signup and goes to login; otherwise signup
                        // continues with the verified code.
                        if (res.exists) {
                            showToast(AppResources.getString(R.string.plz_login), this@FragmentOtp)
                            findNavController().navigate(R.id.action_login)
                        } else {
                            // The code travels to the fill screen inside the serialized "user"
                            // JSON.
                            currentUserData!!.code = code
                            val bundle = Bundle()
                            bundle.putString("user", Gson().toJson(currentUserData))
                            findNavController().navigate(R.id.action_open_fill, bundle)
                        }
                    }

                    override fun onFailed(error: String) {
                        showToast(error, this@FragmentOtp)
                    }

                    override fun onLogOut() {
                        showToast(AppResources.getString(R.string.plz_again), this@FragmentOtp)
                    }

                    override fun onResult(code: Int) {
                        // The loading indicator is hidden here rather than in onSuccess or
                        // onFailed.
                        hideLoading()
                    }
                })

            } else {
                showSnackError(
                    binding.root,
                    AppResources.getString(R.string.plz_otpfull)
                )
            }
        }

        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // Without arguments there is no signup data, so the screen is popped.
        if (arguments != null) {
            currentUserData = Gson().fromJson(
                arguments?.getString("user", ""),
                RequestSignup::class.java
            )
            // The "fcm" type skips code entry: it forwards the data with an empty code straight to
            // the fill screen, and this runs on every resume.
            if (currentUserData!!.type == "fcm") {
                currentUserData!!.code = ""
                val bundle = Bundle()
                bundle.putString("user", Gson().toJson(currentUserData))
                findNavController().navigate(R.id.action_open_fill, bundle)
            }

            // The e-mail hint appears only when the code was sent by e-mail.
            if (currentUserData!!.type == "email")
                binding.tvEmailHint.visibility = View.VISIBLE
            else
                binding.tvEmailHint.visibility = View.GONE
        } else {
            findNavController().popBackStack()
        }
    }

    private fun showSnack(txt: String) {

        Snackbar.make(binding.relMain, txt, Snackbar.LENGTH_SHORT).show()

    }

    private fun startCounter() {

        // Runs 90000 ms in total and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(90000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive while the fragment is hidden leave the label text unchanged.
                if (this@FragmentOtp.isVisible) {
                    // For example, 75000 ms left gives 75 % 60 = 15 seconds and 75000 / 60000 = 1
                    // minute, shown as "01:15".
                    val seconds = (millisUntilFinished / 1000).toInt() % 60
                    val minutes = (millisUntilFinished / (60 * 1000) % 60).toInt()
                    val minuteString = String.format("%02d", minutes)
                    val secondsString = String.format("%02d", seconds)

                    setTimerText("$minuteString:$secondsString")
                    isTimerTicking = true
                } else {
                    isTimerTicking = false
                }
            }

            override fun onFinish() {
                if (this@FragmentOtp.isVisible) {
                    // Once time runs out, the label switches to resend mode; this only happens if
                    // the fragment is still visible.
                    setTimerText(AppResources.getString(R.string.send_again_code), true)
                }
                isTimerTicking = false
            }

        }.start()

    }


    fun setTimerText(txt: String, isCanReset: Boolean = false) {
        // In resend mode txt is ignored: the label is enabled, its text is replaced and a click
        // now requests a new code.
        if (isCanReset) {
            binding.tvSendAgain.isEnabled = true
            binding.tvSendAgain.text = AppResources.getString(R.string.sendAgain)
            binding.tvSendAgain.setOnClickListener {
                sendAgainCode()
            }
        } else {
            // During the countdown the label shows the time plus a fixed suffix and cannot be
            // clicked.
            binding.tvSendAgain.text = txt + AppResources.getString(R.string.untileCode)
            binding.tvSendAgain.isEnabled = false
        }
    }


    private fun sendAgainCode() {
        showLoading()
        // A resend targets the same phone number or e-mail address, with the same type.
        val call = retrofitServiceNoAuth.sendOtp(RequestLogin(currentUserData!!.phone, currentUserData!!.email, currentUserData!!.type))
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    Gson().toJsonTree(response).asJsonObject.toString()
                    // A successful resend starts a fresh 90-second countdown, and its ticks
                    // disable the label again.
                    startCounter()
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentOtp)
                }

                override fun onLogOut() {
                }

                override fun onResult(code: Int) {
                    // HTTP 429 means too many requests, so the user is told to wait and sent to
                    // login; if that navigation throws, the screen is popped instead.
                    if (code == 429) {
                        showToast(AppResources.getString(R.string.plz_waitotp), this@FragmentOtp)
                        try {
                            findNavController().navigate(R.id.action_login)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findNavController().popBackStack()
                        }
                    }
                    // Loading is hidden for every result code, not only for 429.
                    hideLoading()
                }
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding, the SMS delegate and the countdown so the destroyed view
        // hierarchy is not retained; onCreateView sets all three again.
        _binding = null
        App.smsDelegate = null
        countDownTimer?.cancel()
    }

}
