/*
 * Shows and edits the signed-in user's profile. The form is filled from the stored user first and
 * then from the server copy that getProfiles fetches. Each field listener writes into userData,
 * sets isChangeAnyData and shows the save button. While loadProfileData fills the form,
 * isOnChangeStatus makes those listeners ignore the changes, and it is cleared 250 ms later.
 * Saving sends updateUserProfile and then fetches the profile again. The detail row may first
 * refresh cities, sports and genres into the local database, one request after another, before it
 * opens the edition dialog.
 */
package com.torvedor.android.view.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelCity
import com.torvedor.android.dao.model.ModelGenre
import com.torvedor.android.dao.model.ModelSports
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.databinding.FrgProfileBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.dialog.DialogChangeAvatar
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.viewmodel.AppNavigationViewModel
import com.google.gson.reflect.TypeToken
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.util.ArrayList
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentProfile : FragmentBase() {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException because of
     * the !! in its getter.
     */
    private var _binding: FrgProfileBinding? = null
    private val binding: FrgProfileBinding
        get() = _binding!!
    /**
     * The profile being edited. The listeners change it in place, and the save request reads
     * gender, birthday, bio and the three flags from it rather than from the views.
     */
    var userData: ResponseProfile? = null
    /**
     * Becomes true on the first real edit and controls the save button through showSaveButton. A
     * successful save resets it to false.
     */
    var isChangeAnyData: Boolean = false
    /**
     * Set only while loadProfileData is filling the views, so the listeners can tell programmatic
     * changes from user edits.
     */
    private var isOnChangeStatus: Boolean = false
    private val navigationViewModel: AppNavigationViewModel = App.appNavigationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrgProfileBinding.inflate(inflater, container, false)
        binding.linMoreDetail.setOnClickListener {
            // The last refresh time is stored as a millisecond string. The default "0" makes the
            // first click always refresh, because the current time minus 0 is far above 43200000.
            val baseLastUpdate = SharedPreferencesHelper(App.context).sharedPreferencesLoad(SharedPreferencesHelper.KEY_S_BASE_UPDATE, "0")
            // base data (cities, sports, genres) is refreshed at most every 12 hours
            if (System.currentTimeMillis() - baseLastUpdate.toLong() > 43200000L) {
                showLoading()
                // Each fetch runs its Runnable from onResult, so the requests go strictly in
                // sequence: cities, then sports, then genres. The timestamp is saved and the
                // dialog opened only once the genres step reaches onResult.
                getAllCities { getSportList { getGenres { hideLoading(); SharedPreferencesHelper(App.context).sharedPreferencesSave(SharedPreferencesHelper.KEY_S_BASE_UPDATE, "${System.currentTimeMillis()}"); showDialogProfileData() } } }
            } else showDialogProfileData()
        }
        // The stored user fills userData until getProfiles replaces it with the server's copy.
        userData = SharedPreferencesHelper(App.context).currentUser
        // Fetches the server copy with back = false, so the fragment stays on screen after
        // loading.
        getProfiles()
        binding.relAvatar.setOnClickListener {
            // When the avatar changes, loadProfileData() runs with no avatar argument, so it
            // reloads the image from userData.user.avatarAddress.
            DialogChangeAvatar.newInstance(ArrayList(), true, object : DialogChangeAvatar.Interaction {
                override fun onProfileChange() {
                    loadProfileData()
                }
            }
            ).show(childFragmentManager, "dialogChangeAvatar")
        }

        binding.tvBdate.setOnClickListener {
            // birthdayValid must be "year/month/day". For example, "1370/05/09" splits into 1370,
            // 5 and 9 to seed the picker. A null userData, a null birthday or fewer than three
            // parts throws here.
            val mInitYear = userData!!.user.birthdayValid!!.split("/")[0].toInt()
            val mInitMonth = userData!!.user.birthdayValid!!.split("/")[1].toInt()
            val mInitDay = userData!!.user.birthdayValid!!.split("/")[2].toInt()

            val mPersianDatePickerDialog = PersianDatePickerDialog(requireContext())
            mPersianDatePickerDialog.setPositiveButtonString(AppResources.getString(R.string.global_ok))
                .setNegativeButton(AppResources.getString(R.string.cancel))
                .setTodayButton(AppResources.getString(R.string.today))
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(-1)
                .setPickerBackgroundColor(ContextCompat.getColor(App.context, R.color.background))
                .setActionTextColorResource(R.color.text)
                .setTitleColor(ContextCompat.getColor(App.context, R.color.text))
                .setActionTextColor(ContextCompat.getColor(App.context, R.color.text))
                .setBackgroundColor(ContextCompat.getColor(App.context, R.color.background))
                .setInitDate(mInitYear, mInitMonth, mInitDay)
                .setActionTextColor(Color.GRAY)
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(object : PersianPickerListener {
                    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                        val year: Int = persianPickerDate.persianYear
                        // Month and day are zero-padded to two digits, so picking month 5 and day
                        // 9 of 1370 gives "1370/05/09", the same shape that is split above.
                        val month: String = String.format("%02d", persianPickerDate.persianMonth)
                        val date: String = String.format("%02d", persianPickerDate.persianDay)
                        val fullBirthDay = "$year/$month/$date"
                        // Only birthday is written here, while the save request reads
                        // birthdayValid.
                        userData!!.user.birthday = fullBirthDay
                        binding.tvBdate.text = userData!!.user.birthday
                        isChangeAnyData = true
                        showSaveButton()
                    }

                    override fun onDismissed() {

                    }
                }).show()
        }

        // This listener and the username one below follow the same pattern: a non-empty, user-made
        // change updates userData and reveals the save button.
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied field is ignored, so userData keeps the last non-empty name. The save
                // request reads the text field directly instead. Text that loadProfileData sets is
                // no change.
                if (s.toString().isNotEmpty() && !isOnChangeStatus) {
                    userData!!.user.name = s.toString()
                    isChangeAnyData = true
                    showSaveButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.edtUsername.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied username is not copied into userData. The save handler reads
                // edtUsername directly and rejects an empty value with its regex.
                if (s.toString().isNotEmpty() && !isOnChangeStatus) {
                    userData!!.user.username = s.toString()
                    isChangeAnyData = true
                    showSaveButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Only the button being checked writes the gender. The uncheck callback of the other
        // button is ignored, and so is a check that loadProfileData makes.
        binding.rdWoman.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isOnChangeStatus) {
                userData!!.user.gender = "female"
                isChangeAnyData = true
                showSaveButton()
            }
        }

        binding.rdMan.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isOnChangeStatus) {
                userData!!.user.gender = "male"
                isChangeAnyData = true
                showSaveButton()
            }
        }

        // The three switch listeners below also update the yes/no label beside each switch,
        // because loadProfileData does not run again until after a save.
        binding.switchPrivate.addOnStatusChangedListener {
            if (!isOnChangeStatus) {
                userData!!.user.is_private = it
                if (userData?.user?.is_private == true) binding.tvPrivate.text = AppResources.getString(R.string.global_yes)
                else binding.tvPrivate.text = AppResources.getString(R.string.global_no)
                isChangeAnyData = true
                showSaveButton()
            }
        }

        binding.switchHidden.addOnStatusChangedListener {
            if (!isOnChangeStatus) {
                userData!!.user.is_hidden = it
                if (userData?.user?.is_hidden == true) binding.tvHidden.text = AppResources.getString(R.string.global_yes)
                else binding.tvHidden.text = AppResources.getString(R.string.global_no)
                isChangeAnyData = true
                showSaveButton()
            }
        }

        binding.switchChatRequest.addOnStatusChangedListener {
            if (!isOnChangeStatus) {
                userData!!.user.request_for_chat = it
                if (userData?.user?.request_for_chat == true) binding.tvChatRequest.text = AppResources.getString(R.string.global_yes)
                else binding.tvChatRequest.text = AppResources.getString(R.string.global_no)
                isChangeAnyData = true
                showSaveButton()
            }
        }

        // The username must be one or more ASCII letters, digits or underscores, so an empty value
        // fails too. On failure only the field error is shown and no request is sent.
        binding.btnSave.setOnClickListener {
            val username = binding.edtUsername.text.toString()
            val regex = "^[a-zA-Z0-9_]+$"
            if (!username.matches(regex.toRegex())) {
                binding.edtUsername.error = AppResources.getString(R.string.usernameRules)
            } else {
                showLoading()
                // This shadows the raw string above with the wrapped form field. Each value is
                // paired with the server's field key by Constant.getMultiTypeText.
                val username = Constant.getMultiTypeText("username", binding.edtUsername.text.toString())
                val name = Constant.getMultiTypeText("name", binding.edtName.text.toString())
                val gender = Constant.getMultiTypeText("gender", userData!!.user.gender.toString())
                val bDate = Constant.getMultiTypeText("birthday", userData!!.user.birthdayValid.toString())
                // Birth month and age are derived from birthdayValid and stored in
                // userData.userData before they are wrapped. The age is the first value of the
                // pair that getAgeFromBirthday returns.
                val bMonth = Constant.getBirthDayMonth(userData!!.user.birthdayValid!!)
                userData!!.userData!!.birth_month = bMonth.toInt()
                val birthMonth = Constant.getMultiTypeText("birth_month", userData!!.userData!!.birth_month.toString())
                val bDateAge = Constant.getAgeFromBirthday(userData!!.user.birthdayValid!!)
                userData!!.userData!!.age = bDateAge.first
                val age = Constant.getMultiTypeText("age", userData!!.userData!!.age.toString())

                // The bio is sent only when it is non-null; otherwise null takes its place in the
                // call.
                val bio = if (userData!!.user.bio != null) Constant.getMultiTypeText("bio", userData!!.user.bio!!) else null
                val isProfilePrivate = Constant.getMultiTypeText("is_private", userData!!.user.is_private.toString())
                val isProfileHidden = Constant.getMultiTypeText("is_hidden", userData!!.user.is_hidden.toString())
                val isRequestForChat = Constant.getMultiTypeText("request_for_chat", userData!!.user.request_for_chat.toString())

                // The chat-purpose flags come from App-wide state. Each one is sent as "1" only
                // when it is set and is passed as null otherwise.
                val isChatRel = if (App.chatTypeLong) Constant.getMultiTypeText("chat_for_rel", "1") else null
                val isChatTalk = if (App.chatTypeTalk) Constant.getMultiTypeText("chat_for_talk", "1") else null
                val isChatFun = if (App.chatTypeFun) Constant.getMultiTypeText("chat_for_fun", "1") else null

                // Arguments are positional, so their order must match updateUserProfile's
                // parameter list. The fields that are not edited on this screen are passed as
                // null.
                val call = retrofitService.updateUserProfile(username, name, gender, bDate, age, null, null, null, birthMonth, null, null, null, null, null, null, null, isProfilePrivate, isProfileHidden, isRequestForChat, isChatRel, isChatTalk, isChatFun, bio)
                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The change flag is cleared before the refetch. That way the
                        // loadProfileData run inside getProfiles hides the save button. onResult
                        // has already hidden the loading view, and getProfiles shows it again.
                        isChangeAnyData = false
                        getProfiles(false)
                        showToast(AppResources.getString(R.string.doneProfil), this@FragmentProfile)
                    }

                    override fun onResult(code: Int) {
                        hideLoading()
                    }

                    override fun onFailed(error: String) {
                        showToast(error, this@FragmentProfile)
                    }

                    override fun onLogOut() {

                    }
                })
            }
        }
        // Whenever the shared profile list changes, the first entry's avatar is loaded into the
        // header image. An empty list leaves the current image in place.
        if (activity != null) {
            navigationViewModel.profileList.observe(viewLifecycleOwner) { avatars ->
                if (avatars.isNotEmpty()) {
                    // The avatar path is appended to the server base path. The stored token is
                    // sent as the x-access-token header so the image request is authorized like
                    // the API calls.
                    val glideUrl = GlideUrl(WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + avatars.first().avatar, LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build())
                    Glide.with(requireActivity())
                        .load(glideUrl)
                        .error(R.drawable.logo)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.logo)
                        .into(binding.imgAvatar)
                }
            }
        }
        return binding.root
    }

    /**
     * Both callbacks are empty, so nothing on this screen reacts to edits made in the dialog.
     */
    private fun showDialogProfileData() {
        DialogFragmentProfileEdition.newInstance(true, object : DialogFragmentProfileEdition.Interaction {
            override fun onChangeData() {
            }

            override fun onSaved() {
            }

        }).show(childFragmentManager, "dialogProfileEdition")
    }

    fun showSaveButton() {
        binding.btnSave.visibility = if (isChangeAnyData) View.VISIBLE else View.GONE
    }

    /**
     * A non-empty profileAvatar is used as the full image URL. Otherwise the image URL comes from
     * userData.user.avatarAddress, which is the value getProfiles passes in any case.
     */
    fun loadProfileData(profileAvatar: String = "") {
        if (userData != null) {
            // The listeners below hear the fields being set; with this flag set they flag no change.
            isOnChangeStatus = true
            // Null name or username values leave the matching text field as it was.
            if (userData?.user?.name != null) binding.edtName.setText(userData?.user?.name)
            if (userData?.user?.username != null) binding.edtUsername.setText(userData?.user?.username)
            if (userData?.user != null) {
                val glideUrl: GlideUrl

                if (profileAvatar.isNotEmpty()) {
                    val glideHeader: com.bumptech.glide.load.model.Headers = LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build()
                    glideUrl = GlideUrl(profileAvatar, glideHeader)
                    Glide.with(App.context)
                        .load(glideUrl)
                        .error(R.drawable.logo)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.logo)
                        .into(binding.imgAvatar)
                } else {
                    val glideHeader: com.bumptech.glide.load.model.Headers = LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build()
                    glideUrl = GlideUrl(userData!!.user.avatarAddress, glideHeader)
                    Glide.with(App.context)
                        .load(glideUrl)
                        .error(R.drawable.logo)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.logo)
                        .into(binding.imgAvatar)
                }

            }
            if (userData?.user?.birthdayValid != null) binding.tvBdate.text = userData!!.user.birthdayValid

            // Any gender other than "male", including null, checks the woman button.
            if (userData?.user!!.gender == "male") binding.rdMan.isChecked = true
            else binding.rdWoman.isChecked = true

            // A null flag leaves its switch and label untouched. The same applies to the hidden
            // and chat-request blocks below.
            if (userData?.user!!.is_private != null) {
                if (userData?.user!!.is_private!!) {
                    binding.switchPrivate.isChecked = true
                    binding.tvPrivate.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.switchPrivate.isChecked = false
                    binding.tvPrivate.text = AppResources.getString(R.string.global_no)
                }
            }

            if (userData?.user!!.is_hidden != null) {
                if (userData?.user!!.is_hidden!!) {
                    binding.switchHidden.isChecked = true
                    binding.tvHidden.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.switchHidden.isChecked = false
                    binding.tvHidden.text = AppResources.getString(R.string.global_no)
                }
            }

            if (userData?.user!!.request_for_chat != null) {
                if (userData?.user!!.request_for_chat!!) {
                    binding.switchChatRequest.isChecked = true
                    binding.tvChatRequest.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.switchChatRequest.isChecked = false
                    binding.tvChatRequest.text = AppResources.getString(R.string.global_no)
                }
            }
            // This reflects the current isChangeAnyData: hidden after a save or a first load, and
            // still visible if an edit has not been saved.
            showSaveButton()
            // The flag stays set for 250 ms after the views are filled, so listener callbacks
            // arriving in that window are ignored as well. A user edit made in those 250 ms is
            // also not recorded.
            Handler(Looper.getMainLooper()).postDelayed({ isOnChangeStatus = false }, 250)
        }
    }

    /**
     * Loads the profile from the server into userData, the stored user and the form. With back
     * true it also leaves this screen after a successful load; both calls here pass false.
     */
    private fun getProfiles(back: Boolean = false) {
        showLoading()
        val call = retrofitService.getUserData()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is written back to JSON and parsed again as
                // ResponseProfile. asJsonObject throws if the response is not a JSON object.
                val json: String = Gson().toJsonTree(response).asJsonObject.toString()
                val baseProf: ResponseProfile = Gson().fromJson(json, ResponseProfile::class.java)

                // The response's birthday is replaced by birthdayValid, which throws if
                // birthdayValid is null. The response then becomes userData, saved and shown.
                baseProf.user.birthday = baseProf.user.birthdayValid!!
                userData = baseProf
                SharedPreferencesHelper(App.context).saveUser(baseProf)
                loadProfileData(baseProf.user.avatarAddress)
                if (back) {
                    findNavController().popBackStack()
                }
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            // A failed fetch is ignored, so the form keeps showing the stored user.
            override fun onFailed(error: String) {

            }

            // The server reported a logged-out session, so the shared logOut of the base fragment
            // runs.
            override fun onLogOut() {
                logOut()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Each time this page becomes visible to the user, the app-wide navigation bar is shown again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) App.navigationDelegate?.showNav()
    }

    /**
     * Fetches the city list and bulk-inserts it into the local database. The next step runs from
     * onResult, so the chain continues even when onSuccess is not reached.
     */
    private fun getAllCities(runnable: Runnable) {
        val call = retrofitService.getCities()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // asJsonArray throws if the response is not a JSON array. The same holds in the
                // sports and genres fetches below.
                val json: String = Gson().toJsonTree(response).asJsonArray.toString()
                val responseData = Gson().fromJson(json, object : TypeToken<ArrayList<ModelCity>>() {}.type) as ArrayList<ModelCity>
                App.db.appDao().insertBulkCity(responseData)
            }

            override fun onResult(code: Int) {
                runnable.run()
            }

            override fun onFailed(error: String) {

            }

            override fun onLogOut() {

            }
        })
    }

    /**
     * Same as getAllCities, but stores the sports list and hands control to the genres step.
     */
    private fun getSportList(runnable: Runnable) {
        val call = retrofitService.getSportList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json: String = Gson().toJsonTree(response).asJsonArray.toString()
                val responseSports = Gson().fromJson(json, object : TypeToken<ArrayList<ModelSports>>() {}.type) as ArrayList<ModelSports>
                App.db.appDao().insertBulkSport(responseSports)
            }

            override fun onResult(code: Int) {
                runnable.run()
            }

            override fun onFailed(error: String) {

            }

            override fun onLogOut() {

            }
        })
    }

    /**
     * Same as the previous two steps. This is the last link, and its Runnable saves the refresh
     * time and opens the edition dialog.
     */
    private fun getGenres(runnable: Runnable) {
        val call = retrofitService.getMovieGenre()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json: String = Gson().toJsonTree(response).asJsonArray.toString()
                val responseGenres = Gson().fromJson(json, object : TypeToken<ArrayList<ModelGenre>>() {}.type) as ArrayList<ModelGenre>
                App.db.appDao().insertBulkGenre(responseGenres)
            }

            override fun onResult(code: Int) {
                runnable.run()
            }

            override fun onFailed(error: String) {

            }

            override fun onLogOut() {

            }
        })
    }

}
