/*
 * Shows a bottom sheet where the signed-in user edits their profile: it renders the cached user at
 * once, then replaces it with a fresh copy fetched from the server. userData is the single shared
 * model: the city, education, sport, smoking and genre pickers and the four switches write into it
 * in place, and loadProfileData redraws the views from it after each change. Saving first checks
 * that city, education, sport and genre are set, then sends every field as a form part through
 * updateUserProfile. A successful save refetches the profile, caches it and closes the sheet. An
 * optional delete-account row confirms with a dialog, then deletes the account and logs out.
 */
package com.torvedor.android.view.fragment.home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.ResponseSpinner
import com.torvedor.android.databinding.FrgProfileEditionBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.dialog.DialogChangeSpinner
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Relies on the base class for retrofitService, showLoading and hideLoading, showToast and logOut.
 * Instances must come from newInstance, because the delegate and the delete flag live only in
 * fields.
 */
class DialogFragmentProfileEdition : BottomSheetFragmentBase(true) {
    /**
     * Assigned only by newInstance. onCreate closes the sheet when the fragment was built without
     * it, for example when the system recreates it.
     */
    lateinit var delegate: Interaction
    private var _binding: FrgProfileEditionBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has inflated the layout. Every
     * listener and loadProfileData depend on that order.
     */
    private val binding get() = _binding!!
    /**
     * True while loadProfileData sets the switches programmatically, and for 250 ms after, so the
     * switch listeners do not write those programmatic states back into userData.
     */
    private var isOnChangeStatus = false
    /**
     * Not put into the arguments bundle, so only a sheet built through newInstance can show the
     * delete row. With false, the row becomes INVISIBLE in onCreateView.
     */
    private var showDeleteAccount = false
    companion object {
        /**
         * The arguments bundle stays empty; the delegate and showDeleteAccount are carried as
         * plain fields on the new instance.
         */
        fun newInstance(showDeleteAccount: Boolean, delegate: Interaction): DialogFragmentProfileEdition {
            val args = Bundle()
            val fragment = DialogFragmentProfileEdition()
            fragment.delegate = delegate
            fragment.arguments = args
            fragment.showDeleteAccount = showDeleteAccount
            return fragment
        }
    }

    /**
     * Callbacks to the host: onChangeData runs on every dismissal, onSaved only after the server
     * accepts a profile update.
     */
    interface Interaction {

        fun onChangeData()

        fun onSaved()
    }


    /**
     * Recreated by the system (rotation, process restore) without newInstance, the sheet has no
     * delegate to answer, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::delegate.isInitialized) dismiss()
    }

    /**
     * Runs on every close, whether the user swipes the sheet away or getProfiles(true) closes it
     * after a save, so the host always hears onChangeData.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate.onChangeData()

    }

    /**
     * Holds user, the account fields such as name, birthday and privacy flags, and userData, the
     * preference fields the pickers edit. Read from SharedPreferences in onCreateView, then
     * replaced by each successful getProfiles response.
     */
    var userData: ResponseProfile? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FrgProfileEditionBinding.inflate(inflater, container, false)
        // Builds the picker from every city row in the local database, with the id as the item
        // value and the name as the label.
        binding.relCity.setOnClickListener {
            val list: MutableList<ResponseSpinner> = ArrayList()
            val cities = App.db.appDao().getAllCity()
            for (city in cities) {
                list.add(
                    ResponseSpinner(
                        city.id.toString(),
                        city.name.toString(), ""
                    )
                )
            }
            val dialogFragment =
                DialogChangeSpinner.newInstance(true, AppResources.getString(R.string.plzCityy), list, object :
                    DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {
                        // userData!! throws if no profile is loaded. If the nested userData is
                        // null the write is skipped, but the view is still redrawn. The value came
                        // from an Int id, so toInt parses back to the same id, e.g. "12" becomes
                        // 12.
                        userData!!.userData?.city_id = item.value.toInt()
                        loadProfileData()
                    }
                })
            dialogFragment.show(childFragmentManager, "dialogSelection")

        }

        // Seven fixed education choices. The first argument is the literal stored in education and
        // sent to the server; the second is the resource label shown in the picker.
        binding.relEdu.setOnClickListener {
            val list: MutableList<ResponseSpinner> = ArrayList()
            list.add(
                ResponseSpinner(
                    "سیکل",
                    AppResources.getString(R.string.sikl), null
                )
            )
            list.add(
                ResponseSpinner(
                    "دیپلم",
                    AppResources.getString(R.string.dip), null
                )
            )
            list.add(
                ResponseSpinner(
                    "حوزوی",
                    AppResources.getString(R.string.hoz), null
                )
            )
            list.add(
                ResponseSpinner(
                    "فوق دیپلم",
                    AppResources.getString(R.string.fogh), null
                )
            )
            list.add(
                ResponseSpinner(
                    "لیسانس",
                    AppResources.getString(R.string.lice), null
                )
            )
            list.add(
                ResponseSpinner(
                    "فوق لیسانس",
                    AppResources.getString(R.string.foghLic), null
                )
            )
            list.add(
                ResponseSpinner(
                    "دکتری",
                    AppResources.getString(R.string.doc), null
                )
            )
            val dialogFragment =
                DialogChangeSpinner.newInstance(
                    false,
                    AppResources.getString(R.string.plzSelecedu),
                    list,
                    object : DialogChangeSpinner.Interaction {
                        override fun onSelectItem(item: ResponseSpinner) {
                            // Stores the item's value literal, not its label. loadProfileData then
                            // shows that literal directly in tvEdu.
                            userData!!.userData?.education = item.value
                            loadProfileData()
                        }
                    })

            dialogFragment.show(childFragmentManager, "dialogSelection")

        }

        // Same pattern as the city picker, but the rows come from the local sport table and the
        // result goes into favorite_sport.
        binding.relSport.setOnClickListener {
            val list: MutableList<ResponseSpinner> = ArrayList()
            val sports = App.db.appDao().getAllSport()
            for (sport in sports) {
                list.add(
                    ResponseSpinner(
                        sport.id.toString(),
                        sport.name.toString(), ""
                    )
                )
            }
            val dialogFragment =
                DialogChangeSpinner.newInstance(
                    false,
                    AppResources.getString(R.string.plzSport),
                    list,
                    object : DialogChangeSpinner.Interaction {
                        override fun onSelectItem(item: ResponseSpinner) {
                            // The value is the sport id turned into a string, so toInt gives back
                            // the Int id that loadProfileData uses for getSport.
                            userData!!.userData?.favorite_sport = item.value.toInt()
                            loadProfileData()
                        }
                    })

            dialogFragment.show(childFragmentManager, "dialogSelection")

        }

        // Switch changes are ignored while loadProfileData is setting the switches
        binding.switchVegan.addOnStatusChangedListener { isActive: Boolean ->
            if (!isOnChangeStatus) {
                // Writes the new state straight into the model and updates only the label;
                // loadProfileData is not called, so no other view changes.
                userData!!.userData?.is_vegetarian = isActive
                if (userData?.userData?.is_vegetarian!!) {
                    binding.tvVegan.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.tvVegan.text = AppResources.getString(R.string.global_no)

                }
            }
        }
        binding.switchArt.addOnStatusChangedListener { isActive: Boolean ->
            if (!isOnChangeStatus) {
                // Same rule as the vegetarian switch: skipped while isOnChangeStatus is set,
                // otherwise model and label are updated together.
                userData!!.userData?.likes_art = isActive
                if (userData?.userData?.likes_art!!) {
                    binding.tvArt.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.tvArt.text = AppResources.getString(R.string.global_no)

                }
            }
        }
        binding.switchCook.addOnStatusChangedListener { isActive: Boolean ->
            if (!isOnChangeStatus) {
                // Same rule as the vegetarian switch, applied to likes_cooking and tvCook.
                userData!!.userData?.likes_cooking = isActive
                if (userData?.userData?.likes_cooking!!) {
                    binding.tvCook.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.tvCook.text = AppResources.getString(R.string.global_no)

                }
            }
        }

        binding.switchIngra.addOnStatusChangedListener { isActive: Boolean ->
            if (!isOnChangeStatus) {
                // Same rule as the vegetarian switch, applied to is_introverted and tvIngra.
                userData!!.userData?.is_introverted = isActive
                if (userData?.userData?.is_introverted!!) {
                    binding.tvIngra.text = AppResources.getString(R.string.global_yes)
                } else {
                    binding.tvIngra.text = AppResources.getString(R.string.global_no)

                }
            }
        }
        // Smoking is stored as an Int code of 0, 1 or 2. loadProfileData maps those same three
        // codes to its own label strings.
        binding.relCigar.setOnClickListener {
            val list: MutableList<ResponseSpinner> = ArrayList()
            list.add(
                ResponseSpinner(
                    "0",
                    AppResources.getString(R.string.nono), null
                )
            )
            list.add(
                ResponseSpinner(
                    "1",
                    AppResources.getString(R.string.almostalmost), null
                )
            )
            list.add(
                ResponseSpinner(
                    "2",
                    AppResources.getString(R.string.yea), null
                )
            )
            val dialogFragment =
                DialogChangeSpinner.newInstance(
                    false,
                    AppResources.getString(R.string.ayaSmook),
                    list,
                    object : DialogChangeSpinner.Interaction {
                        override fun onSelectItem(item: ResponseSpinner) {
                            // Parses the chosen code, e.g. "2" becomes 2, before storing it and
                            // redrawing tvSigar.
                            userData!!.userData?.is_smoker = item.value.toInt()
                            loadProfileData()
                        }
                    })

            dialogFragment.show(childFragmentManager, "dialogSelection")

        }


        // Genre picker built from the local genre table, with the id as the value and the genre
        // name as the label.
        binding.relMovie.setOnClickListener {
            val list: MutableList<ResponseSpinner> = ArrayList()
            val genres = App.db.appDao().getAllGenre()
            for (genre in genres) {
                list.add(
                    ResponseSpinner(
                        genre.id.toString(),
                        genre.name, ""
                    )
                )
            }
            val dialogFragment =
                DialogChangeSpinner.newInstance(
                    false,
                    AppResources.getString(R.string.genres),
                    list,
                    object : DialogChangeSpinner.Interaction {
                        override fun onSelectItem(item: ResponseSpinner) {
                            // Stores the genre id as an Int; loadProfileData resolves it back to a
                            // name through getGenre.
                            userData!!.userData?.favorite_movie_genre = item.value.toInt()
                            loadProfileData()
                        }
                    })

            dialogFragment.show(childFragmentManager, "dialogSelection")

        }

        // Validates in a fixed order: city, then education, then sport, then movie genre. Only the
        // first missing field is reported. For example, with a city set but education null, the
        // plzFedu toast appears and no request is sent.
        binding.btnSave.setOnClickListener {
            if (userData!!.userData != null) {
                if (userData!!.userData!!.city_id != null) {

                    if (userData!!.userData != null) {
                        if (userData!!.userData!!.education != null) {

                            if (userData!!.userData != null) {
                                if (userData!!.userData!!.favorite_sport != null) {


                                    if (userData!!.userData != null) {
                                        if (userData!!.userData!!.favorite_movie_genre != null) {

                                            // Turned off in onResult, which runs after both
                                            // success and failure.
                                            showLoading()
                                            // Account fields are read from userData.user and go
                                            // through toString, so a null property becomes the
                                            // text "null" rather than a missing part.
                                            val username =
                                                Constant.getMultiTypeText("username", userData!!.user.username.toString())
                                            val name =
                                                Constant.getMultiTypeText("name", userData!!.user.name.toString())
                                            val gender =
                                                Constant.getMultiTypeText("gender", userData!!.user.gender.toString())

                                            val education = Constant.getMultiTypeText(
                                                "education",
                                                userData!!.userData!!.education.toString()
                                            )
                                            val favSport = Constant.getMultiTypeText(
                                                "favorite_sport",
                                                userData!!.userData!!.favorite_sport.toString()
                                            )
                                            val genre = Constant.getMultiTypeText(
                                                "favorite_movie_genre",
                                                userData!!.userData!!.favorite_movie_genre.toString()
                                            )
                                            val birthday = Constant.getMultiTypeText(
                                                "birthday",
                                                userData!!.user.birthdayValid.toString()
                                            )
                                            // Birth month and age are recomputed from
                                            // birthdayValid on each save and written back into the
                                            // model before they are sent. birthdayValid!! throws
                                            // if the user has no valid birthday.
                                            userData!!.userData!!.birth_month =
                                                Constant.getBirthDayMonth(userData!!.user.birthdayValid!!).toInt()
                                            val birthMonth = Constant.getMultiTypeText(
                                                "birth_month",
                                                userData!!.userData!!.birth_month.toString()
                                            )
                                            // getAgeFromBirthday returns a Pair; only its first
                                            // element is used as the age.
                                            userData!!.userData!!.age =
                                                Constant.getAgeFromBirthday(userData!!.user.birthdayValid!!).first
                                            val age = Constant.getMultiTypeText(
                                                "age",
                                                userData!!.userData!!.age.toString()
                                            )
                                            val cityId =
                                                Constant.getMultiTypeText(
                                                    "city_id",
                                                    userData!!.userData!!.city_id.toString()
                                                )

                                            val isVegetarian =
                                                Constant.getMultiTypeText(
                                                    "is_vegetarian",
                                                    userData!!.userData!!.is_vegetarian.toString()
                                                )
                                            val likesArt =
                                                Constant.getMultiTypeText(
                                                    "likes_art",
                                                    userData!!.userData!!.likes_art.toString()
                                                )
                                            val likesCooking =
                                                Constant.getMultiTypeText(
                                                    "likes_cooking",
                                                    userData!!.userData!!.likes_cooking.toString()
                                                )

                                            val isPrivate =
                                                Constant.getMultiTypeText("is_private", userData!!.user.is_private.toString())
                                            val isHidden =
                                                Constant.getMultiTypeText(
                                                    "is_hidden",
                                                    userData!!.user.is_hidden.toString()
                                                )
                                            val requestChat =
                                                Constant.getMultiTypeText(
                                                    "request_for_chat",
                                                    userData!!.user.request_for_chat.toString()
                                                )
                                            // With no bio, null is passed, and the bio part is
                                            // left out of the call.
                                            val bio = if (userData!!.user.bio != null)
                                                Constant.getMultiTypeText("bio", userData!!.user.bio!!)
                                            else
                                                null
                                            // The three chat-purpose parts are sent as "1" only
                                            // when the matching App flag is true; otherwise null
                                            // is passed for that slot.
                                            val chatForRel = if (App.chatTypeLong) Constant.getMultiTypeText("chat_for_rel", "1") else null
                                            val chatForTalk = if (App.chatTypeTalk) Constant.getMultiTypeText("chat_for_talk", "1") else null
                                            val chatForFun = if (App.chatTypeFun) Constant.getMultiTypeText("chat_for_fun", "1") else null
                                            val isIntroverted =
                                                Constant.getMultiTypeText(
                                                    "is_introverted",
                                                    userData!!.userData!!.is_introverted.toString()
                                                )
                                            val isSmoker =
                                                Constant.getMultiTypeText(
                                                    "is_smoker",
                                                    userData!!.userData!!.is_smoker.toString()
                                                )

                                            // Arguments are positional and must follow
                                            // updateUserProfile's parameter order exactly. The
                                            // sixteenth argument is passed as null; genre comes
                                            // fifteenth, after isSmoker.
                                            val call = retrofitService.updateUserProfile(
                                                username,name,gender,birthday,age,cityId,education,favSport,birthMonth,isVegetarian,likesArt,likesCooking,isIntroverted,isSmoker,genre,null,isPrivate,isHidden,requestChat,chatForRel,chatForTalk,chatForFun,bio
                                            )
                                            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                                                // Closing the sheet happens in getProfiles' success
                                                // handler because of back = true. If that refetch
                                                // fails, the sheet stays open even though the update
                                                // succeeded.
                                                override fun onSuccess(response: Any) {
                                                        getProfiles(true)
                                                    showToast(AppResources.getString(R.string.prfDone),this@DialogFragmentProfileEdition)
                                                    delegate.onSaved()
                                                }

                                                override fun onLogOut() {

                                                }

                                                override fun onFailed(error: String) {
                                                    showToast(error,this@DialogFragmentProfileEdition)
                                                }

                                                // Clears the spinner started by showLoading above,
                                                // whatever the outcome.
                                                override fun onResult(code: Int) {
                                                    hideLoading()

                                                }

                                            })

                                        } else {
                                            showToast(AppResources.getString(R.string.plzFFilm),this@DialogFragmentProfileEdition)

                                        }
                                    } else {
                                        showToast(AppResources.getString(R.string.plzFFilm),this@DialogFragmentProfileEdition)

                                    }

                                } else {
                                    showToast(AppResources.getString(R.string.plzFSopt),this@DialogFragmentProfileEdition)

                                }
                            } else {
                                showToast(AppResources.getString(R.string.plzFSopt),this@DialogFragmentProfileEdition)

                            }

                        } else {
                            showToast(AppResources.getString(R.string.plzFedu),this@DialogFragmentProfileEdition)

                        }
                    } else {
                        showToast(AppResources.getString(R.string.plzFedu),this@DialogFragmentProfileEdition)

                    }

                } else {
                    showToast(AppResources.getString(R.string.plzFcity),this@DialogFragmentProfileEdition)

                }
            } else {
                showToast(AppResources.getString(R.string.plzFcity),this@DialogFragmentProfileEdition)

            }

        }
        // The cached user is loaded first so loadProfileData can fill the views at once.
        // getProfiles then overwrites userData and redraws when the server answers. Both need
        // binding, so they run after inflation.
        userData = SharedPreferencesHelper(App.context).currentUser
        getProfiles()
        loadProfileData()

        // INVISIBLE keeps the row's space in the layout, so the rest of the sheet does not shift.
        if (!showDeleteAccount){
            binding.linDelete.visibility = View.INVISIBLE
        }

        // Opens a confirmation with the delAccount title and delWarn message; its two button
        // labels are global_no and global_yes.
        binding.linDelete.setOnClickListener {
            val dialogFragment =
                DialogConfirmTwoOption.newInstance(
                    AppResources.getString(R.string.delAccount),
                    AppResources.getString(R.string.delWarn),
                    AppResources.getString(R.string.global_no),
                    AppResources.getString(R.string.global_yes),
                    object : DialogConfirmTwoOption.Interaction {
                        override fun onAccept() {

                        }

                        // The account deletion request is sent from onCancel; onAccept has an
                        // empty body.
                        override fun onCancel() {
                            showLoading()
                            val call = retrofitService.deleteAccount()
                            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                                override fun onSuccess(response: Any) {

                                        // The response arrives as Any. It is turned into a Gson
                                        // tree and parsed again as ResponsePublicError only to
                                        // read its message. asJsonObject throws if the body is not
                                        // a JSON object.
                                        val jsonElement: JsonElement = Gson().toJsonTree(response)
                                        val jsonObject: JsonObject = jsonElement.asJsonObject
                                        val json = jsonObject.toString()
                                        val data = Gson().fromJson(
                                            json,
                                            ResponsePublicError::class.java
                                        )
                                        showToast(data.message,this@DialogFragmentProfileEdition)
                                        // Runs right after the toast, so the session is ended as
                                        // soon as the server confirms the deletion.
                                        logOut()

                                }

                                override fun onLogOut() {

                                }

                                override fun onFailed(error: String) {
                                    showToast(error,this@DialogFragmentProfileEdition)
                                }

                                override fun onResult(code: Int) {
                                    // Hides the spinner from showLoading in onCancel on both the
                                    // success and failure paths.
                                    hideLoading()

                                }

                            })
                        }

                    })

            dialogFragment.show(childFragmentManager, "dialogConfirmTwoOption")



        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Each field is drawn only when its model value is non-null, so a null value leaves the view's
     * previous text. City, sport and genre ids are resolved through the local database, with a
     * fallback label when no row matches.
     */
    @SuppressLint("SetTextI18n")
    fun loadProfileData() {
        if (userData != null) {
            if (userData?.userData?.city_id != null) {
                // getCity looks up by id. A null row, for example an id the local table lacks,
                // shows the noCitySelect text instead.
                val city = App.db.appDao().getCity(userData?.userData?.city_id!!)
                if (city != null) {
                    binding.tvCity.text = (city.name)
                } else {
                    binding.tvCity.text = (AppResources.getString(R.string.noCitySelect))
                }
            }
            if (userData?.userData?.education != null) {
                binding.tvEdu.text = (userData?.userData?.education.toString())
            }
            if (userData?.userData?.favorite_sport != null) {
                val sport = App.db.appDao().getSport(userData?.userData?.favorite_sport!!)
                if (sport != null) {
                    binding.tvSport.text = (sport.name)
                } else {
                    binding.tvSport.text = (AppResources.getString(R.string.plsSel))
                }
            }
            if (userData?.userData?.is_smoker != null) {
                // Maps codes 0, 1 and 2 to labels. Any other code makes the lookup return null,
                // which is then set as tvSigar's text.
                val smokeState = mapOf(
                    0 to AppResources.getString(R.string.no),
                    1 to AppResources.getString(R.string.almost),
                    2 to AppResources.getString(R.string.yesyes)
                )
                binding.tvSigar.text = (smokeState[userData?.userData?.is_smoker ?: 1])
            }
            if (userData?.userData?.favorite_movie_genre != null) {
                val genre = App.db.appDao().getGenre(userData?.userData?.favorite_movie_genre!!)
                if (genre != null) {
                    binding.tvFilm.text = (genre.name)
                } else {
                    binding.tvFilm.text = (AppResources.getString(R.string.plsSel))
                }
            }
            // Set before any setChecked call so the switch listeners from onCreateView ignore
            // these programmatic changes.
            isOnChangeStatus = true
            if (userData?.userData?.is_vegetarian != null) {


                if (userData?.userData?.is_vegetarian!!) {
                    binding.switchVegan.setChecked(true)
                    binding.tvVegan.text = AppResources.getString(R.string.global_yes)

                } else {
                    binding.switchVegan.setChecked(false)
                    binding.tvVegan.text = AppResources.getString(R.string.global_no)

                }
            }

            if (userData?.userData?.likes_art != null) {


                if (userData?.userData?.likes_art!!) {
                    binding.switchArt.setChecked(true)
                    binding.tvArt.text = AppResources.getString(R.string.global_yes)

                } else {
                    binding.switchArt.setChecked(false)
                    binding.tvArt.text = AppResources.getString(R.string.global_no)

                }
            }

            if (userData?.userData?.likes_cooking != null) {


                if (userData?.userData?.likes_cooking!!) {
                    binding.switchCook.setChecked(true)
                    binding.tvCook.text = AppResources.getString(R.string.global_yes)

                } else {
                    binding.switchCook.setChecked(false)
                    binding.tvCook.text = AppResources.getString(R.string.global_no)

                }
            }

            if (userData?.userData?.is_introverted != null) {


                if (userData?.userData?.is_introverted!!) {
                    binding.switchIngra.setChecked(true)
                    binding.tvIngra.text = AppResources.getString(R.string.global_yes)

                } else {
                    binding.switchIngra.setChecked(false)
                    binding.tvIngra.text = AppResources.getString(R.string.global_no)

                }
            }

            // Re-enable the switch listeners once the programmatic changes have settled
            Handler(Looper.getMainLooper()).postDelayed({
                // Cleared 250 ms later on the main thread, not right away, so switch callbacks
                // that arrive after setChecked returns are still ignored.
                isOnChangeStatus = false
            }, 250)
        }
    }

    /**
     * Fetches the current user, caches it and redraws. With back = true it also closes the sheet,
     * which is how the save flow ends.
     */
    fun getProfiles(back:Boolean = false) {

        showLoading()
        val call = retrofitService.getUserData()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {

                // The response is turned into a Gson tree and then parsed into ResponseProfile;
                // asJsonObject throws if the body is not a JSON object.
                val jsonElement: JsonElement = Gson().toJsonTree(response)
                val jsonObject: JsonObject = jsonElement.asJsonObject
                val json = jsonObject.toString()
                val data = Gson().fromJson(
                    json,
                    ResponseProfile::class.java
                )
                // Copies birthdayValid into birthday before caching, so the stored user carries
                // that value in its birthday field too.
                data.user.birthday = data.user.birthdayValid
                // Saved before userData is replaced, so later openings of the sheet start from
                // this fresh copy.
                SharedPreferencesHelper(App.context).saveUser(data)
                userData = data
                loadProfileData()
                // Dismissal triggers onDismiss, which calls delegate.onChangeData.
                if (back) dismiss()


            }

            override fun onLogOut() {
                // When the server reports an ended session, the base class's logOut runs.
                logOut()
            }

            // Failures are silent here: the views keep showing the cached profile, and the spinner
            // is still cleared in onResult.
            override fun onFailed(error: String) {

            }

            override fun onResult(code: Int) {
                hideLoading()

            }

        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Only acts when the fragment becomes visible. The safe call skips showNav when
     * App.navigationDelegate is null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }


}
