/*
 * Builds a search filter as a ResponseUserData inside a full-screen bottom sheet and hands it to a
 * caller-supplied Interaction on save. onCreateView creates a fresh, empty ResponseUserData, and
 * every row of the form writes one field of it. Picker rows open a DialogChangeSpinner and then
 * call loadProfileData, which redraws the labels from the object. The switches and the toggle
 * group write directly, with isOnChangeStatus keeping redraws from being read back as user input.
 * The three chat-purpose flags are held apart and only copied into the object when Save is
 * pressed, after which the object goes to the delegate and the sheet closes.
 */
package com.torvedor.android.view.fragment.user_finder

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.model.ResponseSpinner
import com.torvedor.android.dao.model.ResponseUserData
import com.torvedor.android.databinding.FrgUserDataBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.dialog.DialogChangeSpinner
import com.torvedor.android.view.dialog.DialogSexSelection
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Full-screen sheet that must be created through newInstance so that delegate is set before
 * onCreate runs.
 */
class DialogFragmentFindUser :
    BottomSheetFragmentBase(isFullScreen = true) {

    /**
     * Backing reference for the view binding; it is null until onCreateView inflates the layout.
     */
    private var _binding: FrgUserDataBinding? = null

    /**
     * Assigned only in newInstance. An instance built any other way closes in onCreate.
     */
    private lateinit var delegate: Interaction

    /**
     * At most one of isFun, isTalk and isLong is true at a time, and the other two are null. All
     * three stay null until a toggle button is checked, and Save writes only a flag that is not
     * null.
     */
    private var isFun: Boolean? = null

    private var isTalk: Boolean? = null

    private var isLong: Boolean? = null

    /**
     * While true, the four switch listeners ignore their callbacks, so that switches set by
     * loadProfileData do not overwrite userData.
     */
    private var isOnChangeStatus = false

    /**
     * Throws if it is read before onCreateView or while _binding is null.
     */
    private val binding: FrgUserDataBinding
        get() = _binding!!

    /**
     * Replaced by a new ResponseUserData every time onCreateView runs, so any value a caller
     * assigns before the view is built is discarded.
     */
    var userData: ResponseUserData? = null

    override fun onDismiss(dialog: DialogInterface) {

        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreated (a rotation, a process restore) has no delegate to hand the
        // filter to, so it closes; the tab opens a new one.
        if (!::delegate.isInitialized) dismiss()
    }

    companion object {
        /**
         * The arguments bundle is empty; the delegate is passed by direct field assignment and is
         * not saved in the bundle.
         */
        fun newInstance(delegate: Interaction): DialogFragmentFindUser {
            val args = Bundle()
            val fragment = DialogFragmentFindUser()
            fragment.delegate = delegate
            fragment.arguments = args
            return fragment
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FrgUserDataBinding.inflate(inflater, container, false)



        // Reacts only to a button becoming checked. An uncheck callback leaves the current flags
        // as they are, so the last checked purpose stays in effect until another button is
        // checked.
        binding.toggleList.addOnButtonCheckedListener { group, checkedId, isChecked ->

            if (isChecked) {

                // For example, checking buttonTalk gives isFun = null, isTalk = true and isLong =
                // null, and Save then writes only chat_for_talk = true.
                when (checkedId) {

                    binding.buttonFun.id -> {

                        isFun = true
                        isTalk = null
                        isLong = null

                    }


                    binding.buttonTalk.id -> {

                        isFun = null
                        isTalk = true
                        isLong = null

                    }


                    binding.buttonLong.id -> {

                        isFun = null
                        isTalk = null
                        isLong = true

                    }

                    else -> {

                        // An id that belongs to none of the three buttons clears all purposes, so
                        // Save writes no chat_for_* field.
                        isFun = null
                        isTalk = null
                        isLong = null

                    }

                }

            }


        }

        // The sex picker sets tvSex itself and does not call loadProfileData, because
        // loadProfileData does not draw gender.
        binding.relSex.setOnClickListener {


            DialogSexSelection.newInstance(object : DialogSexSelection.Interaction {
                override fun onSelectSex(isMale: Boolean) {

                    // gender is stored as the plain strings "male" or "female", while the label
                    // shown comes from localized resources.
                    var sex = ""

                    if (isMale) {
                        sex = "male"
                        binding.tvSex.text = AppResources.getString(R.string.male)

                    } else {
                        sex = "female"
                        binding.tvSex.text = AppResources.getString(R.string.female)

                    }


                    // Only takes effect if userData has already been created; otherwise the label
                    // changes but nothing is stored.
                    userData?.apply {

                        gender = sex

                    }

                }

            }).show(childFragmentManager, "dialogSex")


        }


        // The city list is read from the local database on every tap, so it always matches the
        // current table contents.
        binding.relCity.setOnClickListener {

            val cities = arrayListOf<ResponseSpinner>()


            // The query runs synchronously on the thread that handles the click.
            val alldata = App.db.appDao().getAllCity()


            for (i in alldata) {

                val item = ResponseSpinner(
                    i.id.toString(),
                    i.name.toString(),
                    ""
                )

                cities.add(item)

            }




            // The city list is the only searchable picker, and it is the only one whose item list
            // comes from a database table large enough to need filtering.
            DialogChangeSpinner.newInstance(isSearchable = true,
                title = AppResources.getString(R.string.whatCity),
                items = cities,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            // The city id is carried as the entry's string value and parsed back
                            // here, so a value that is not numeric would throw
                            // NumberFormatException.
                            city_id = item.value.toInt()

                        }

                        // Redrawing after each pick turns the stored id back into a name through
                        // getCity.
                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }


        // Education keeps the chosen entry's string value itself rather than a number, and
        // loadProfileData later shows that same stored string in tvEdu.
        binding.relEdu.setOnClickListener {

            val edus = arrayListOf<ResponseSpinner>()

            // The first argument is a fixed literal that becomes the stored value; the localized
            // resource string is what the list displays.
            edus.add(ResponseSpinner("سیکل", AppResources.getString(R.string.sikl), null))

            edus.add(ResponseSpinner("دیپلم", AppResources.getString(R.string.dip), null))

            edus.add(ResponseSpinner("حوزوی", AppResources.getString(R.string.hoz), null))

            edus.add(ResponseSpinner("فوق دیپلم", AppResources.getString(R.string.fogh), null))

            edus.add(ResponseSpinner("لیسانس", AppResources.getString(R.string.lice), null))

            edus.add(ResponseSpinner("فوق لیسانس", AppResources.getString(R.string.foghLic), null))

            edus.add(ResponseSpinner("دکتری", AppResources.getString(R.string.doc), null))


            // The picker is not searchable because the list is a fixed seven entries.
            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.plzSelecedu),
                items = edus,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            education = item.value

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }


        binding.relAgeFrom.setOnClickListener {

            val ages = arrayListOf<ResponseSpinner>()

            // 18 until 121 gives the ages 18 through 120, which is 103 entries.
            for (i in 18 until 121) {

                ages.add(
                    ResponseSpinner(
                        AppResources.getString(R.string.from) + i + AppResources.getString(R.string.sall),
                        i.toString(),
                        null
                    )
                )

            }


            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.plzSen),
                items = ages,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            // Unlike the city, sport and genre pickers, this one reads the number
                            // back through item.id.
                            age_from = item.id.toInt()

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }


        // Builds the same 18–120 list as the lower bound. No check ties age_to to age_from, so the
        // upper bound can end up lower than the lower bound.
        binding.relAgeTo.setOnClickListener {

            val ages = arrayListOf<ResponseSpinner>()

            for (i in 18 until 121) {

                ages.add(
                    ResponseSpinner(
                        AppResources.getString(R.string.from) + i + AppResources.getString(R.string.sall),
                        i.toString(),
                        null
                    )
                )

            }


            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.plzSenMax),
                items = ages,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            // Reads the upper bound through item.id with toInt, in the same way as
                            // age_from.
                            age_to = item.id.toInt()

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }



        // Sports come from the local database in the same way as cities, with the row id kept as
        // the value that is parsed back on selection.
        binding.relSport.setOnClickListener {

            val sports = arrayListOf<ResponseSpinner>()


            val alldata = App.db.appDao().getAllSport()


            for (i in alldata) {

                val item = ResponseSpinner(
                    i.id.toString(),
                    i.name.toString(),
                    ""
                )

                sports.add(item)

            }




            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.plzSport),
                items = sports,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            favorite_sport = item.value.toInt()

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }


        // Each switch stores its state and updates its label only when the change did not come
        // from loadProfileData. The check against isOnChangeStatus is the only thing separating a
        // user toggle from a programmatic one.
        binding.switchVegan.addOnStatusChangedListener { isChecked ->

            if (!isOnChangeStatus) {

                userData?.apply {

                    is_vegetarian =
                        isChecked
                }

                // Because the value was just assigned from isChecked, this reads back the same
                // Boolean, so the label follows the switch.
                if (userData?.is_vegetarian!!) {

                    binding.tvVegan.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.tvVegan.text = AppResources.getString(R.string.global_no)

                }

            }


        }



        binding.switchArt.addOnStatusChangedListener { isChecked ->

            if (!isOnChangeStatus) {

                userData?.apply {

                    likes_art =
                        isChecked
                }

                if (userData?.likes_art!!) {

                    binding.tvArt.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.tvArt.text = AppResources.getString(R.string.global_no)

                }

            }


        }


        binding.switchCook.addOnStatusChangedListener { isChecked ->

            if (!isOnChangeStatus) {

                userData?.apply {

                    likes_cooking =
                        isChecked
                }

                if (userData?.likes_cooking!!) {

                    binding.tvCook.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.tvCook.text = AppResources.getString(R.string.global_no)

                }

            }


        }


        binding.switchIngra.addOnStatusChangedListener { isChecked ->

            if (!isOnChangeStatus) {

                userData?.apply {

                    is_introverted =
                        isChecked
                }

                if (userData?.is_introverted!!) {

                    binding.tvIngra.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.tvIngra.text = AppResources.getString(R.string.global_no)

                }

            }


        }


        // The smoking answer is stored as an Int code of 0, 1 or 2.
        binding.relCigar.setOnClickListener {

            val smokingOptions = arrayListOf<ResponseSpinner>()

            // The stored code is parsed from this first string argument, so "0", "1" and "2"
            // become is_smoker 0, 1 and 2.
            smokingOptions.add(ResponseSpinner("0", AppResources.getString(R.string.nono), null))

            smokingOptions.add(ResponseSpinner("1", AppResources.getString(R.string.almostalmost), null))

            smokingOptions.add(ResponseSpinner("2", AppResources.getString(R.string.yea), null))


            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.ayaSmook),
                items = smokingOptions,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            is_smoker = item.value.toInt()

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }


        // Movie genres come from the local database, with each genre's id kept as the value that
        // is parsed back to favorite_movie_genre.
        binding.relMovie.setOnClickListener {

            val genres = arrayListOf<ResponseSpinner>()


            val alldata = App.db.appDao().getAllGenre()


            for (i in alldata) {

                val item = ResponseSpinner(
                    i.id.toString(),
                    i.name,
                    ""
                )

                genres.add(item)

            }




            DialogChangeSpinner.newInstance(isSearchable = false,
                title = AppResources.getString(R.string.genres),
                items = genres,
                delegate = object : DialogChangeSpinner.Interaction {
                    override fun onSelectItem(item: ResponseSpinner) {

                        userData?.apply {

                            favorite_movie_genre = item.value.toInt()

                        }

                        loadProfileData()

                    }

                }).show(childFragmentManager, "dialogSelection")


        }



        // Copies the chosen chat purpose into userData, passes the object to the delegate and
        // closes. The delegate is called before dismiss, so the caller receives the data while the
        // sheet is still attached.
        binding.btnSave.setOnClickListener {

            // Each purpose field is written only when its flag is set. A purpose that was never
            // chosen therefore keeps whatever default a new ResponseUserData has.
            if (isFun != null) {

                userData!!.apply {

                    chat_for_fun = isFun!!
                }

            }

            if (isLong != null) {

                userData!!.apply {

                    chat_for_rel = isLong!!
                }

            }

            if (isTalk != null) {

                userData!!.apply {

                    chat_for_talk = isTalk!!
                }

            }


            // Passes the same instance that the sheet has been editing, not a copy.
            delegate.onFillData(userData!!)
            dismiss()
        }




        // userData must exist before loadProfileData runs, because loadProfileData does nothing
        // when userData is null.
        userData = ResponseUserData()

        // With a fresh object every field is null, so this first pass shows the "not selected",
        // "please select" and "not care" placeholders.
        loadProfileData()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * Redraws each row from userData and is called after each picker selection. It runs the city,
     * sport and genre lookups on the calling thread. Rows whose field is null keep their current
     * text, except city, sport, genre and the four switch rows, which show a placeholder.
     */
    fun loadProfileData() {


        userData?.apply {


            // A stored city id that no longer exists in the table falls back to the same "no city
            // selected" text as a null id.
            if (this.city_id != null) {

                val city = App.db.appDao().getCity(userData?.city_id!!)

                if (city != null) {

                    binding.tvCity.text = city.name

                } else {

                    binding.tvCity.text = AppResources.getString(R.string.noSel_city)

                }

            } else {

                binding.tvCity.text = AppResources.getString(R.string.noSel_city)

            }


            // Shows the stored education value as it is, which is the first string of the chosen
            // entry rather than its resource label.
            if (this.education != null) {

                binding.tvEdu.text = this.education.toString()

            }


            // Shows the lower bound with its own resource prefix and suffix, for example age_from
            // = 25 shows the ageFrom string, then 25, then the sal string.
            if (this.age_from != null) {

                binding.tvAgeFrom.text =
                    AppResources.getString(R.string.ageFrom) + this.age_from + AppResources.getString(
                        R.string.sal
                    )

            }


            if (this.age_to != null) {

                binding.tvAgeTo.text =
                    AppResources.getString(R.string.ageTo) + this.age_to + AppResources.getString(
                        R.string.sal
                    )

            }


            // A sport id with no matching row shows the "please select" text, the same as no
            // choice.
            if (this.favorite_sport != null) {

                val sport = App.db.appDao().getSport(this.favorite_sport!!)

                if (sport != null) {

                    binding.tvSport.text = sport.name

                } else {

                    binding.tvSport.text = AppResources.getString(R.string.pleaseSelect)

                }

            } else {

                // This branch is only reached when the field is already null, so the assignment
                // leaves the value unchanged.
                this.favorite_sport = null
                binding.tvSport.text = AppResources.getString(R.string.pleaseSelect)

            }


            if (this.is_smoker != null) {

                // The display texts for codes 1 and 2 come from different resources than the
                // picker entries that produced them.
                val nums = mapOf(
                    0 to AppResources.getString(R.string.nono),
                    1 to AppResources.getString(R.string.almost),
                    2 to AppResources.getString(R.string.yesyes)
                )

                // The field is non-null inside this branch, so the fallback to 1 is not used; a
                // code outside 0–2 finds no entry and the text is set to null.
                binding.tvSigar.text = nums[this.is_smoker ?: 1]

            }

            if (this.favorite_movie_genre != null) {

                val genre = App.db.appDao().getGenre(this.favorite_movie_genre!!)

                if (genre != null) {

                    binding.tvFilm.text = genre.name

                } else {

                    binding.tvFilm.text = AppResources.getString(R.string.pleaseSelect)

                }

            } else {

                this.favorite_movie_genre = null
                binding.tvFilm.text = AppResources.getString(R.string.pleaseSelect)

            }


            // Keeps the switch listeners from writing back while the switches are set here
            isOnChangeStatus = true

            // Each of the four switch rows follows the same rule: true sets the switch on with
            // "yes", false sets it off with "no", and null leaves the switch untouched and shows
            // "not care".
            if (this.is_vegetarian != null) {

                if (this.is_vegetarian!!) {

                    binding.switchVegan.isChecked = true

                    binding.tvVegan.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.switchVegan.isChecked = false

                    binding.tvVegan.text = AppResources.getString(R.string.global_no)

                }

            } else {

                // Null is shown as "not care", but the switch itself keeps its previous position,
                // so a later toggle stores a definite true or false.
                this.is_vegetarian = null

                binding.tvVegan.text = AppResources.getString(R.string.notCare)

            }


            if (this.likes_art != null) {

                if (this.likes_art!!) {

                    binding.switchArt.isChecked = true

                    binding.tvArt.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.switchArt.isChecked = false

                    binding.tvArt.text = AppResources.getString(R.string.global_no)

                }

            } else {

                this.likes_art = null

                binding.tvArt.text = AppResources.getString(R.string.notCare)

            }


            if (this.likes_cooking != null) {

                if (this.likes_cooking!!) {

                    binding.switchCook.isChecked = true

                    binding.tvCook.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.switchCook.isChecked = false

                    binding.tvCook.text = AppResources.getString(R.string.global_no)

                }

            } else {

                this.likes_cooking = null

                binding.tvCook.text = AppResources.getString(R.string.notCare)

            }


            if (this.is_introverted != null) {

                if (this.is_introverted!!) {

                    binding.switchIngra.isChecked = true

                    binding.tvIngra.text = AppResources.getString(R.string.global_yes)

                } else {

                    binding.switchIngra.isChecked = false

                    binding.tvIngra.text = AppResources.getString(R.string.global_no)

                }

            } else {

                this.is_introverted = null

                binding.tvIngra.text = AppResources.getString(R.string.notCare)

            }



            // Clears the guard 250 ms later on the main thread instead of right away, so that
            // switch callbacks fired by the isChecked changes above still arrive while the guard
            // is set. If loadProfileData runs again within that window, the earlier post clears
            // the guard early.
            Handler(Looper.getMainLooper()).postDelayed({

                isOnChangeStatus = false

            }, 250)


        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    /**
     * Shows the app's navigation each time this fragment becomes visible to the  Nothing is
     * done when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Only a change to visible calls showNav.
        if (isVisibleToUser) {

            App.navigationDelegate?.showNav()

        }

    }

    /**
     * Receives the finished filter once, when Save is pressed, and is supplied only through
     * newInstance.
     */
    interface Interaction {
        fun onFillData(data: ResponseUserData)

    }

}
