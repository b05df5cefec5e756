/*
 * Builds a food search screen with a text field, a search button, voice input, a banner list, a
 * featured grid, specials and cuisine tag lists, and category tag sections read from JSON stored
 * in preferences. onCreate creates the view binding, database, preferences and utils first,
 * because every later method reads those lateinit fields; it then fills the static sections and
 * calls initialize to wire the listeners. Background work is launched on MainScope and handed to
 * separate closure classes that receive this activity, so several members are internal for them to
 * call back. Voice results and typed queries both end at the search button's listener, which
 * records the query and forwards it to MySearchLibX.myapp.
 */
package com.garvatia.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.garvatia.R
import com.garvatia.adapters.BannerListAdapter
import com.garvatia.adapters.BlueTagListAdapter
import com.garvatia.adapters.CirclePagerIndicatorDecoration
import com.garvatia.adapters.FeaturedListAdapter
import com.garvatia.databinding.ActivitySearchFoodXactivityBinding
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.models.FoodC
import com.garvatia.models.ReCategory
import com.garvatia.models.RecentTag
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.utils.changeBgColor
import com.garvatia.utils.getBannerList
import com.garvatia.utils.getCuisinesList
import com.garvatia.utils.getDensityPixel
import com.garvatia.utils.getDummyFeatured
import com.garvatia.utils.getFontSize
import com.garvatia.utils.getParams
import com.garvatia.utils.getSpecialsList
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFoodXActivity : AppCompatActivity() {


    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires. Only a RESULT_OK result is read, and only the first
     * recognition candidate in EXTRA_RESULTS is used.
     */
    @SuppressLint("InlinedApi")
    val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // A missing intent or extras bundle makes these non-null assertions throw, and an
                // empty result list makes get(0) throw; the empty catch below absorbs all of
                // these, so nothing happens in those cases.
                val data: Intent = result.data!!
                val bundle: Bundle = data.extras!!
                val textSpoken: String = bundle.getStringArrayList(RecognizerIntent.EXTRA_RESULTS)?.get(0).toString()

                if (textSpoken.isNotEmpty()) {
                    // The second argument is AutoCompleteTextView's filter flag; passing true lets
                    // the dropdown filter against the spoken text.
                    binding.etSearchView.setText(textSpoken, true)
                    // Reuses the search button's listener, so spoken text goes through the same
                    // three-character minimum and forwarding as typed text.
                    binding.clickSearch.callOnClick()
                    updateRecentSearch(RecentTag(null, textSpoken))
                }
            } catch (e: Exception) {

            }
        }
    }

    lateinit var speechRecognizer: SpeechRecognizer
    lateinit var binding: ActivitySearchFoodXactivityBinding
    lateinit var appDb: AppDatabase
    /**
     * Holds the application context rather than the activity, and is shared by the adapters and
     * the list helpers below.
     */
    lateinit var context: Context
    lateinit var appPref: AppPref
    lateinit var appUtils: AppUtils
    lateinit var listFoodC: ArrayList<FoodC>
    /**
     * Serialises the clicked item into the "data" extra whenever a tag or featured item opens
     * SingleFeaturedListRecipes.
     */
    var gson: Gson = Gson()

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so the enter animation is set for this activity's opening.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFoodXactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = applicationContext
        // The non-null assertion throws during onCreate if getAppDataBase returns null.
        appDb = AppDatabase.getAppDataBase(context)!!
        appPref = AppPref(context)
        appUtils = AppUtils(context)

        // These sections are filled before initialize, which may then hide them again based on
        // language and package name.
        showFeaturedGrid()
        showCourosel()

        updateRecentSearches()

        initialize()


//        Check whether the app was opened from the widget
        val stringExtra: String? = intent.getStringExtra("fromWidget")
        Log.d("myTag", stringExtra.toString())
        if (stringExtra.equals("true")) getVoiceToText()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the local data
        // check happens each time the screen returns to the foreground.
        checkLocalDbAndUpdate()
    }

    /**
     * Internal so code outside this class can request a deletion; the delete itself runs in the
     * closure on the IO dispatcher.
     */
    internal fun deleteRecentTag(tag: RecentTag) {
        try {
            // The try block only guards starting the coroutine; an exception thrown inside the
            // closure is not caught here.
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    SearchFoodXActivityDeleteRecentTagClosure(this@SearchFoodXActivity, tag)
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the stored "lang" value to which of the featured, specials and cuisines sections stay
     * visible. For example "de" shows featured and specials and hides cuisines, "ja" shows only
     * cuisines, and any other value, including empty, hides all three.
     */
    private fun hideUnsupportedLanguageViews() {
        var defData = appPref.getData("lang")
        Log.e("shdlas", defData)
        if (defData == "en" || defData == "fr") {
            showHideViews(true, true, true)

        } else if (defData == "de") {
            showHideViews(true, true, false)

        } else if (defData == "it") {
            showHideViews(false, true, false)

        } else if (defData == "ja") {
            showHideViews(false, false, true)

        } else if (defData == "es") {
            showHideViews(true, false, false)

        } else {
            binding.layoutFeatured.hide()
            binding.layoutSpecials.hide()
            binding.layoutCuisines.hide()
        }
    }

    @SuppressLint("NewApi")
    private fun initialize() {
        hideUnsupportedLanguageViews()
        try {
            // Compares the running package name with one fixed value to choose between two
            // layouts. The matching build shows the two divider views, a blue background and the
            // specials and cuisines lists; any other build hides all three sections whatever the
            // language mapping chose, uses a white background and builds category sections
            // instead.
            if (packageName == "com.example.cookingapp") {
                Log.d("sajkhasd", "231")
                binding.linex1.show()
                binding.linex2.show()
                binding.root.changeBgColor(
                    R.color.background_shade_of_blue,
                    applicationContext
                )
                showSpecials()
                showCuisines()
                Log.d("sajkhasd", "241")
            } else {
                showHideViews(false, false, false)
                binding.linex1.hide()
                binding.linex2.hide()
                binding.root.changeBgColor(
                    R.color.background_shade_of_white,
                    applicationContext
                )


                getCategoriesX()
                Log.d("sajkhasd", "253")
                Log.d("sajkhasd", "hide()")
            }


            // The initialize closure is run on the main dispatcher because it touches views.
            MainScope().launch {
                withContext(
                    Dispatchers.Main,
                    SearchFoodXActivityInitializeClosure(this@SearchFoodXActivity)
                )
            }

            // The listener returns true for every editor action, so the keyboard's action is
            // always consumed; only the search action triggers the search button and closes the
            // suggestion dropdown.
            binding.etSearchView.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.clickSearch.callOnClick()
                    binding.etSearchView.dismissDropDown()
                }

                return@setOnEditorActionListener true
            }


            binding.clickVoiceSearch.setOnClickListener {
                Log.d("ooo yaaa", "clicked")
                getVoiceToText()
            }


            // Hides the keyboard first, then acts only on text longer than two characters; for
            // example "egg" is recorded and forwarded, while "ab" is ignored.
            binding.clickSearch.setOnClickListener {
                hideSoftKeyboard(this)
                if (binding.etSearchView.text.toString().isNotEmpty() &&
                    binding.etSearchView.text.toString().length > 2
                ) {
                    updateRecentSearch(RecentTag(null, binding.etSearchView.text.toString()))
                    // The query goes to MySearchLibX.myapp with the action "search"; the safe call
                    // makes this a no-op when myapp is null.
                    MySearchLibX.myapp?.onClick(binding.etSearchView.text.toString(), "search", "")
                }
            }
            binding.clickClearText.setOnClickListener {
                binding.etSearchView.setText("")
            }

            // Any scroll of the nested scroll view hides the keyboard; the inner catch keeps a
            // failure there from reaching the outer handler.
            binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
                try {
                    hideSoftKeyboard(this)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Internal entry point that starts the search prediction work on the IO dispatcher through its
     * closure.
     */
    internal fun initializeSearchPredictions() {
        try {
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    SearchFoodXActivityInitializeSearchPredictionsClosure(this@SearchFoodXActivity)
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Passed as the click argument of makeAndShowDialogBox to choose what its retry button does.
     */
    var CLICK_STARTSERVICE: Int = 100
    var CLICK_FEATURED: Int = 101

    /**
     * Builds a non-cancelable no-connection dialog but does not show it, so the caller must call
     * show(); the result is null if building throws. Retry rechecks connectivity: when online with
     * CLICK_STARTSERVICE it reruns checkLocalDbAndUpdate, when online with any other value it just
     * dismisses, and when still offline it builds and shows a fresh dialog with the same click
     * value, repeating until the network returns or the user cancels.
     */
    internal fun makeAndShowDialogBox(con: Context, click: Int): AlertDialog? {
        var dialogBox: AlertDialog? = null
        try {
            dialogBox = AlertDialog.Builder(con)
                .setCancelable(false)
                .setTitle(con.getString(R.string.no_connection))
                .setMessage(con.getString(R.string.no_internet))
                .setPositiveButton(con.getString(R.string.retry)) { di, _ ->
                    try {
                        if (this.isOnline(con)) {

                            if (click == CLICK_STARTSERVICE) {
                                checkLocalDbAndUpdate()
                            } else di.dismiss()

                        } else makeAndShowDialogBox(con, click)!!.show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(con.getString(R.string.cancel)) { di, _ ->
                    try {
                        di.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .create()


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialogBox
    }


    @SuppressLint("ResourceType")
    private fun showCategoryList(title: String, list: ArrayList<ReCategory>) {
        try {
            val constLay = LinearLayout(applicationContext)
            val tv = TextView(applicationContext).apply {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                id = 12345116
                textSize = 20f
                text = title
                layoutParams = getParams(
                    getDensityPixel(20, applicationContext),
                    getDensityPixel(15, applicationContext),
                    10,
                    getDensityPixel(15, applicationContext)
                )
                typeface = ResourcesCompat.getFont(applicationContext, R.font.sf_pro_display_medium)
                setTextColor(Color.parseColor("#2d2b38"))
                setTextColor(ContextCompat.getColor(applicationContext, R.color.font_dark_grey_01))
            }

            constLay.addView(tv)
            constLay.apply {
                id = 12345115
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                this.orientation = LinearLayout.VERTICAL
            }
            val rv = RecyclerView(applicationContext)
            rv.apply {
                id = 1234
                layoutParams = getParams(
                    getDensityPixel(10, applicationContext),
                    0,
                    getDensityPixel(10, applicationContext),
                    15
                )
            }


            // The flexbox manager lays tags out in rows that wrap and start at the left edge,
            // instead of a single scrolling line.
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
            rv.layoutManager = flexboxLayoutManager
            // With nested scrolling turned off, the surrounding scroll view handles scrolling and
            // this list shows all its tags inline.
            rv.setNestedScrollingEnabled(false)
            constLay.addView(rv)
            // Tag clicks are handled by SearchFoodXActivityShowCategoryListAdapterClosure, which
            // is passed as an object rather than as a lambda over this activity.
            val adapter = BlueTagListAdapter(
                list,
                applicationContext,
                SearchFoodXActivityShowCategoryListAdapterClosure
            )
            rv.adapter = adapter

            binding.rcViewHold.addView(constLay)

        } catch (e: Exception) {
        }
    }

    private fun showCourosel2() {
        val sampleImages = getBannerList(context)
        binding.carouselViewBanner.apply {
            apply {
                enableSnapping(false)
                hideIndicator(false)
                spacing = 5
                setSize(sampleImages.size)
                setResource(R.layout.adapter_item_banner)
                setCarouselViewListener { view, position ->
                    view.setOnClickListener {
                        Log.d("piehib", "position: $position")
                        if (position == 0) {
                            MySearchLibX.myapp?.onClick("", "carnival", "")
                        } else if (position == 1) {
                            MySearchLibX.myapp?.onClick("", "fridge", "")
                        } else if (position == 2) {
                            MySearchLibX.myapp?.onClick("com.example.lowcarbapp", "freeVideoKeto", "")
                        }
                    }
                    if (sampleImages[position].imageId != 99) {


                        try {
                            val imageView = view.findViewById<ImageView>(R.id.imageView)
                            val tvHeading = view.findViewById<TextView>(R.id.tvHeading)

                            imageView.setImageResource(sampleImages[position].imageId)
                            tvHeading.text = sampleImages[position].title


                        } catch (e: Exception) {
                        }
                    } else {
                        view.visibility = View.INVISIBLE
                    }

                }
                show()
            }


        }
    }


    private fun showCuisines() {
        try {
            // Two horizontal spans put the cuisine tags in two rows that scroll sideways, filling
            // each column before moving to the next.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            binding.rcViewMeal.layoutManager = manager
            binding.rcViewMeal.isNestedScrollingEnabled = true
            val dummy = getCuisinesList(context)
            // A click serialises the item to JSON and opens SingleFeaturedListRecipes with it
            // under the "data" extra; showFeaturedGrid and showSpecials use the same pattern.
            val adapter = BlueTagListAdapter(dummy, context) { item, position ->
                val intent = Intent(
                    context,
                    SingleFeaturedListRecipes::class.java
                )
                intent.putExtra("data", gson.toJson(item))
                startActivity(intent)
            }
            binding.rcViewMeal.adapter = adapter

        } catch (e: Exception) {
        }
    }


    private fun showFeaturedGrid() {

        try {
            // Three columns; for example nine featured items fill three rows.
            binding.rcViewFeatured.layoutManager = GridLayoutManager(context, 3)
            binding.rcViewFeatured.isNestedScrollingEnabled = true
            val dummy = getDummyFeatured(context)
            val adapter =
                FeaturedListAdapter(dummy, context) { item, position->
                    val intent = Intent(
                        context,
                        SingleFeaturedListRecipes::class.java
                    )
                    intent.putExtra("data", gson.toJson(item))
                    startActivity(intent)

                }
            binding.rcViewFeatured.adapter = adapter

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSpecials() {

        try {
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
            // Specials use the wrapping flexbox manager, so the tags flow across rows like the
            // category sections do.
            binding.rcViewSpecials.layoutManager = flexboxLayoutManager
            binding.rcViewSpecials.isNestedScrollingEnabled = true
            val dummy = getSpecialsList(context)
            val adapter = BlueTagListAdapter(dummy, context) { item, position ->

                val intent = Intent(
                    context,
                    SingleFeaturedListRecipes::class.java
                )
                intent.putExtra("data", gson.toJson(item))
                startActivity(intent)

            }
            binding.rcViewSpecials.adapter = adapter

            // Logs the specials as JSON by calling getSpecialsList a second time, separately from
            // the list given to the adapter.
            Log.e("slkdd", "${Gson().toJson(getSpecialsList(context))}")
        } catch (e: Exception) {
            Log.e("slkdd", "${e.message}")

        }
    }

    /**
     * Saves one tag as a recent search on the IO dispatcher; both typed and spoken queries call
     * it.
     */
    private fun updateRecentSearch(tag: RecentTag) {
        try {
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    SearchFoodXActivityUpdateRecentSearchClosure(this@SearchFoodXActivity, tag)
                )
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Loads the recent searches on the IO dispatcher when the screen is created; the shown results
     * path is showRecentTags.
     */
    private fun updateRecentSearches() {
        try {
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    SearchFoodXActivityUpdateRecentSearchesClosure(this@SearchFoodXActivity)
                )
            }
        } catch (e: Exception) {
        }


    }

    @SuppressLint("NewApi")
    override fun finish() {
        super.finish()
        // Set after super.finish so the exit slides toward the top, mirroring the entry animation
        // set in onCreate.
        this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }


    /**
     * Shared refresh entry point called from onResume, from the dialog's retry for
     * CLICK_STARTSERVICE, and from getCategoriesX when no category JSON is stored.
     */
    private fun checkLocalDbAndUpdate() {
        try {
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    SearchFoodXActivityCheckLocalDbAndUpdateClosure(this@SearchFoodXActivity)
                )
            }
        } catch (e: Exception) {
        }
    }


    //Categories data
    fun getCategoriesX() {
        try {

            // The loop body runs at most once, and the labelled breaks serve as early exits.
            // Stored home data wins: its "categoryList" array is used; otherwise a stored
            // "categoryList" array is used; when both are empty, a refresh is requested and no
            // sections are built. JSON that does not match these shapes throws and the exception
            // is swallowed.
            loop@ while (true) {
                val jsonStringHome = appPref.getData("appHomeDatas")
                val categories = if (jsonStringHome.isNotEmpty()) {
                    Log.e("ajkllhdjklsa", "jsonStringHome.isNotEmpty()")
                    JsonParser.parseString(jsonStringHome).asJsonObject
                        .get("categoryList").asJsonArray

                } else {
                    val listcat = appPref.getData("categoryList")
                    if (listcat.isNotEmpty()) {
                        JsonParser.parseString(listcat).asJsonArray
                    } else {
                        checkLocalDbAndUpdate()
                        break@loop
                    }
                }

                showCategories(categories)
                break@loop
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Asks for free-form dictation and launches it through startForResult. If no app on the device
     * handles speech recognition, launching throws and the user sees an error toast instead.
     */
    @SuppressLint("InlinedApi")
    fun getVoiceToText() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            startForResult.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            appUtils.showErrorToasty("exception")
        }
    }

    fun isPremium() {
    }


    //check user type changed? ie: subscribed or unsubscribed
    fun isUpdateRequired(): Boolean {
        try {
            var userType = ""

            userType = if (appPref.isUserPremium) {
                "premium"
            } else {
                "normal"
            }

            if (appPref.getData("userTypeChangedX").isEmpty())
                appPref.putData("userTypeChangedX", userType)
            else {
                if (appPref.getData("userTypeChangedX") != userType) {
                    return true
                }
            }


        } catch (e: Exception) {
        }
        return false
    }


    /**
     * Fills carouselView2 from the heroes banner list in preferences, without autoplay, snapping
     * or indicator animation. Any exception while setting it up hides heroesLayout instead of
     * showing it.
     */
    internal fun showHeroes() {
        try {
            val list = appPref.getHeroesBanner()
            binding.carouselView2.apply {
                apply {
                    setSize(list.size)
                    setResource(R.layout.adapter_item_banner_trending)
                    autoPlay = false
                    indicatorAnimationType = com.jama.carouselview.enums.IndicatorAnimationType.NONE
                    carouselOffset = com.jama.carouselview.enums.OffsetType.START
                    enableSnapping(false)
                    setCarouselViewListener { view, position ->
                        view.setOnClickListener {
                            // Each banner forwards its category as the first onClick argument,
                            // with empty action and extra strings.
                            MySearchLibX.myapp?.onClick(list[position].category, "", "")
                        }
                        try {
                            val imageView = view.findViewById<ImageView>(R.id.imageView)
                            val tvHeading = view.findViewById<TextView>(R.id.tvHeading)

                            appUtils.showImage(
                                list[position].img,
                                imageView,
                                binding.carouselView2.context
                            )
                            tvHeading.text = list[position].name
                            // Text size is computed from the name itself, so longer or shorter
                            // names can get different sizes.
                            tvHeading.textSize = getFontSize(list[position].name)

                        } catch (e: Exception) {
                        }

                    }
                    show()
                }


            }


            binding.heroesLayout.show()

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("asdklaskd", "exception")
            binding.heroesLayout.hide()
        }
    }

    /**
     * Internal so code outside this class can pass the loaded tags in; the list is only logged and
     * rcViewTags is hidden.
     */
    internal fun showRecentTags(list: ArrayList<RecentTag>) {
        try {
            Log.e("update_stuff", "showRecentTags()")
            Log.e("update_stuff", "size ${list.size}")

            binding.rcViewTags.hide()
        } catch (e: Exception) {
        }
    }

    @SuppressLint("NewApi")
    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isAcceptingText) inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                0
            )
        } catch (e: Exception) {
        }
    }

    // Returns true when the check itself fails
    fun isOnline(context: Context): Boolean {
        // Reports online only when there is an active network that says it is connected; a missing
        // active network gives false.
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Member extensions, so hide and show are available on views only inside this activity.
     */
    fun View.hide() {
        this.visibility = View.GONE
    }

    fun View.show() {
        this.visibility = View.VISIBLE
    }

    /**
     * Each flag sets its section independently: true makes it VISIBLE and false makes it GONE, so
     * hidden sections take no space.
     */
    fun showHideViews(featured: Boolean, specials: Boolean, cuisines: Boolean) {
        if (featured)
            binding.layoutFeatured.show()
        else
            binding.layoutFeatured.hide()

        if (specials)
            binding.layoutSpecials.show()
        else
            binding.layoutSpecials.hide()

        if (cuisines)
            binding.layoutCuisines.show()
        else
            binding.layoutCuisines.hide()
    }

    /**
     * true swaps the microphone icon for the spinner and false swaps them back; the two never show
     * together.
     */
    fun showSpeechAnimation(status: Boolean) {
        try {
            if (status) {
                binding.imgVoice.visibility = View.GONE
                binding.spinKit.visibility = View.VISIBLE
            } else {
                binding.imgVoice.visibility = View.VISIBLE
                binding.spinKit.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the banner list as a horizontal RecyclerView with a circle page indicator, and hides
     * the carousel view that showCourosel2 would use.
     */
    fun showCourosel() {
        try {
            androidx.recyclerview.widget.PagerSnapHelper()
            binding.rcViewHeroes.apply {

                layoutManager = object : LinearLayoutManager(
                    this@SearchFoodXActivity,
                    RecyclerView.HORIZONTAL,
                    false
                ) {
                    // Every child's layout params pass through this check, which forces the item
                    // width to the list width minus 100 pixels and always accepts the params. For
                    // example, a list 1080 px wide gets 980 px items, so part of the next banner
                    // stays visible.
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                        lp.width = (width - 100)
                        return true
                    }
                }
                setNestedScrollingEnabled(false)
                setHasFixedSize(true)
                addItemDecoration(CirclePagerIndicatorDecoration(applicationContext))
            }

             val bannerList = getBannerList(applicationContext)
            // The layoutForU section stays visible only when the stored language is exactly "en".
            if (appPref.getData("lang") != "en") binding.layoutForU.hide()

            // Banner clicks go to SearchFoodXActivityShowCouroselTrackedAdapterClosure, passed as
            // an object.
            val adapter =
                BannerListAdapter(
                    bannerList,
                    applicationContext,
                    SearchFoodXActivityShowCouroselTrackedAdapterClosure
                )

            binding.rcViewHeroes.adapter = adapter
            binding.rcViewHeroes.show()
            binding.carouselViewBanner.hide()


        } catch (e: Exception) {

        }
    }

    /**
     * Builds sections only from the first three entries of the array; for example five entries
     * give three sections. Each entry's "name" becomes the section title, and each child's "name"
     * and "category" become a ReCategory with 0 as its middle value. With fewer than three
     * entries, indexing throws after the earlier sections are added, and the exception is printed.
     */
    fun showCategories(jsonArrayCat: JsonArray) {
        try {
            appPref.getData("categoryList")
            for (i in 0 until 3) {
                val categories = ArrayList<ReCategory>()
                val categoryHeader = jsonArrayCat[i].asJsonObject
                    .get("name").asString

                val categoryContent = jsonArrayCat[i].asJsonObject
                    .get("children").asJsonArray

                for (j in categoryContent)
                    categories.add(
                        ReCategory(
                            j.asJsonObject.get("name").asString,
                            0,
                            j.asJsonObject.get("category").asString
                        )
                    )

                showCategoryList(
                    categoryHeader,
                    categories
                )
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
