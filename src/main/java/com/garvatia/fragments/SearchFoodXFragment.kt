/*
 * Builds a recipe search screen. On view creation it binds the layout, sets up the database,
 * preference and utility helpers, and picks whether the featured section shows from the app's
 * package name. It then fills the featured grid, specials and cuisine tag rows and the banner
 * carousel, and wires the search, voice and scroll listeners. Text typed or spoken is saved as a
 * recent tag and handed to MySearchLibX.myapp. Database and prediction work runs in separate
 * closure objects on the IO or Main dispatcher, each given this fragment, and a broadcast receiver
 * rebuilds predictions when the update service announces new data.
 */
package com.garvatia.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garvatia.R
import com.garvatia.activities.MySearchLibX
import com.garvatia.activities.SingleFeaturedListRecipes
import com.garvatia.adapters.BlueTagListAdapter
import com.garvatia.adapters.FeaturedListAdapter
import com.garvatia.databinding.ActivitySearchFoodXactivityBinding
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.models.FoodC
import com.garvatia.models.RecentTag
import com.garvatia.service.RecipeUpdateService
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.utils.getBannerList
import com.garvatia.utils.getCuisinesList
import com.garvatia.utils.getDummyFeatured
import com.garvatia.utils.getFontSize
import com.garvatia.utils.getSpecialsList
import com.google.gson.Gson
import com.jama.carouselview.enums.IndicatorAnimationType
import com.jama.carouselview.enums.OffsetType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFoodXFragment : Fragment(R.layout.activity_search_food_xactivity) {
    /**
     * Set in onViewCreated; any listener or callback that reads it before then throws, since it is
     * lateinit.
     */
    lateinit var binding: ActivitySearchFoodXactivityBinding

    lateinit var appPref: AppPref
    lateinit var appDb: AppDatabase
    lateinit var appUtils: AppUtils
    var gson: Gson = Gson()

    private var navController: NavController? = null
    /**
     * Reacts only to ACTION_PREDICTION_UPDATE by rebuilding search predictions; null intents and
     * other actions are ignored. It gets nothing until registerReceiver(true) has been called.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            if (intent.action == RecipeUpdateService.ACTION_PREDICTION_UPDATE) {
                initializeSearchPredictions()
            }
        }
    }

    lateinit var listFoodC: ArrayList<FoodC>
    /**
     * Assigned only in initializeVoice, with a fresh recognizer on each call, so reading it before
     * that throws.
     */
    lateinit var speechRecognizer: SpeechRecognizer

    val PACKAGE_SALAD_RECIPES = "com.example.salads"
    val PACKAGE_COOKBOOK_RECIPES = "com.example.cookbook"

    /**
     * Codes passed to makeAndShowDialogBox; only CLICK_STARTSERVICE makes Retry rerun
     * checkLocalDbAndUpdate, and any other value just closes the dialog once a connection is
     * found.
     */
    var CLICK_STARTSERVICE = 100
    var CLICK_FEATURED = 101


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("asljkhdlsd","HAI ONVIEWCREATED")

        binding = ActivitySearchFoodXactivityBinding.bind(view)

        // context!! throws if the fragment is detached; onViewCreated runs while it is attached,
        // so the assertions hold here.
        appDb =  AppDatabase.getAppDataBase(context!!)!!
        appPref = AppPref(context!!)
        appUtils = AppUtils(context!!)

        // Shows the app's package name in an error-style toast every time the view is created.
        appUtils.showErrorToasty(requireContext().packageName.toString())

        val packname=requireContext().packageName

        // Only these two package names change visibility; any other package keeps whatever
        // visibility layoutFeatured has in the layout.
        if(packname == PACKAGE_COOKBOOK_RECIPES){
            binding.layoutFeatured.visibility=View.VISIBLE
        }else if(packname == PACKAGE_SALAD_RECIPES){
            binding.layoutFeatured.visibility=View.GONE
        }


        // The static sections are filled before initialize() wires listeners. updateRecentSearches
        // only launches background work, so the recent tags arrive later.
        showFeaturedGrid()
        showDifficulty()
        showMealList()
        showCourosel()
        updateRecentSearches()
        initialize()
    }

    /**
     * Each call creates a new MainScope coroutine and runs the closure on the IO dispatcher, so
     * the caller returns at once and nothing here waits for the result.
     */
    private fun checkLocalDbAndUpdate(){
        MainScope().launch {
            withContext(Dispatchers.IO, SearchFoodXFragmentCheckLocalDbAndUpdateClosure(this@SearchFoodXFragment))
        }
    }

    /**
     * Runs the delete for the given tag on the IO dispatcher in its own coroutine.
     */
    internal fun deleteRecentTag(tag: RecentTag) {
        MainScope().launch {
            withContext(Dispatchers.IO, SearchFoodXFragmentDeleteRecentTagClosure(this@SearchFoodXFragment, tag))
        }
    }

    @SuppressLint("NewApi")
    private fun initialize() {
        // Unlike the other closures this one runs on Main. launch only queues it from the main
        // thread, so the listeners below are set before it runs.
        MainScope().launch {
            withContext(Dispatchers.Main, SearchFoodXFragmentInitializeClosure(this@SearchFoodXFragment))
        }



        binding.etSearchView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                keyEvent: KeyEvent?
            ): Boolean {
                // The keyboard's search key reuses the search button's handler and then closes the
                // suggestion dropdown. Returning true consumes every editor action, search or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.clickSearch.callOnClick()
                    binding.etSearchView.dismissDropDown()
                }
                return true
            }
        })


        binding.clickVoiceSearch.setOnClickListener { getVoiceToText() }


        binding.clickSearch.setOnClickListener {
            // The cast needs the host to be an AppCompatActivity; it is not caught here, unlike in
            // the scroll listener below.
            hideSoftKeyboard(context as AppCompatActivity)
            // Only queries of at least three characters are saved and sent, e.g. "egg" passes
            // while "eg" only hides the keyboard.
            if (binding.etSearchView.text.toString().isNotEmpty() && binding.etSearchView.text.toString().length > 2) {

                // The tag is saved with a null id before the query goes to MySearchLibX.myapp; if
                // myapp is null the safe call skips the search, but the tag is still saved.
                updateRecentSearch(RecentTag(null,  binding.etSearchView.text.toString()))
                MySearchLibX.myapp?.onClick(binding.etSearchView.text.toString(),"search","")


            }
        }

        binding.clickClearText.setOnClickListener {
            binding.etSearchView.setText("")
        }

        // Any scroll of the content hides the keyboard; failures such as a null context or a
        // failed cast are swallowed.
        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            try {
                hideSoftKeyboard(context as AppCompatActivity)
            } catch (e: Exception) {
            }
        }


    }

    /**
     * Also called by mReceiver on each prediction broadcast; every call launches its own IO job,
     * so several may run at once.
     */
    internal fun initializeSearchPredictions() {
        Log.e("searchlog", "initializeSearchPredictions")
        MainScope().launch {
            withContext(Dispatchers.IO, SearchFoodXFragmentInitializeSearchPredictionsClosure(this@SearchFoodXFragment))
        }
    }

    @SuppressLint("NewApi")
    private fun initializeVoice() {
        showSpeechAnimation(true)
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        val speechRecognizerIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            }


        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                showSpeechAnimation(true)
            }

            override fun onBeginningOfSpeech() {

            }

            override fun onRmsChanged(rmsdB: Float) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            override fun onEndOfSpeech() {
                showSpeechAnimation(false)
            }

            override fun onError(error: Int) {
                showSpeechAnimation(false)
            }

            override fun onResults(results: Bundle?) {
                showSpeechAnimation(false)
                // results!! and the cast expect the bundle to hold a non-null result list, and
                // get(0) throws on an empty list.
                val voiceList: ArrayList<String> =
                    results!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) as ArrayList<String>

                Log.e("voice_result", "" + voiceList.get(0))


                if (voiceList.get(0).isNotEmpty()) {
                    // Passing true lets the AutoCompleteTextView filter its suggestions for the
                    // spoken text. The cursor is moved to the end before the dropdown opens.
                    binding.etSearchView.setText(voiceList.get(0), true)

                    binding.etSearchView.setSelection(binding.etSearchView.text.length)
                    binding.etSearchView.showDropDown()



                    updateRecentSearch(
                        RecentTag(null,  voiceList.get(0))
                    )

                }

            }

            override fun onPartialResults(partialResults: Bundle?) {
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }

        })


        speechRecognizer.startListening(speechRecognizerIntent)

    }


    /**
     * The page count comes from getBannerList. A tap sends a fixed request by position: 0 and 1
     * send only an action name, 2 sends a package name with its action, and positions 3 and up do
     * nothing on tap.
     */
    private fun showCourosel() {
        val bannerList = getBannerList(requireContext())

        binding.carouselViewBanner.apply {
            enableSnapping(false)
            hideIndicator(false)
            setSpacing(5)
            setSize(bannerList.size)
            resource = R.layout.adapter_item_banner
            setCarouselViewListener { view, position ->

                view.setOnClickListener {

                    Log.d(
                        "piehib", "position: " + position
                    )

                    when(position){
                        0->{
                            MySearchLibX.myapp?.onClick("","carnival","")
                        }
                        1->{
                            MySearchLibX.myapp?.onClick("","fridge","")
                        }
                        2->{
                            MySearchLibX.myapp?.onClick(
                                "com.example.ketorecipes",
                                "freeVideoKeto",
                                "")
                        }
                    }
                }

                // banners with image id 99 are placeholders and stay hidden
                if (bannerList[position].imageId != 99) {
                    // A missing view or a bad resource id is swallowed, so the page stays blank
                    // instead of crashing.
                    try {
                        val imageView: ImageView = view.findViewById(R.id.imageView)
                        val textView: TextView = view.findViewById(R.id.tvHeading)
                        imageView.setImageResource(bannerList[position].imageId)
                        textView.setText(bannerList[position].title)
                    } catch (_: Exception) {
                    }
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }.show()

    }


    private fun showDifficulty() {
        try {
            // Two rows that scroll horizontally inside the nested scroll view; any failure leaves
            // the row empty without a log.
            val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
            binding.rcViewSpecials.layoutManager = layoutManager
            binding.rcViewSpecials.setNestedScrollingEnabled(true)

            val data = getSpecialsList(requireContext())
            val adapterTemp = BlueTagListAdapter(data, requireContext()) { item, position ->

                val intent = Intent(requireContext(), SingleFeaturedListRecipes::class.java)
                // The tapped item goes to SingleFeaturedListRecipes as JSON under "data". The
                // featured grid and the cuisine row use the same key, so that screen gets all
                // three item types through it.
                intent.putExtra("data", gson.toJson(item))
                startActivity(intent)

            }
            binding.rcViewSpecials.adapter = adapterTemp
        } catch (_: Exception) {
        }
    }

    private fun showFeaturedGrid() {
        try {
            // Three columns. Unlike the tag rows, a failure here is printed before the grid is
            // left empty.
            val layoutManager = GridLayoutManager(requireContext(), 3)
            binding.rcViewFeatured.layoutManager = layoutManager
            binding.rcViewFeatured.setNestedScrollingEnabled(true)

            val data = getDummyFeatured(requireContext())
            val adapter = FeaturedListAdapter(data,requireContext()) { item, position ->

                val intent = Intent(requireContext(), SingleFeaturedListRecipes::class.java)
                intent.putExtra("data", gson.toJson(item))
                startActivity(intent)


            }

            binding.rcViewFeatured.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }



    /**
     * Reads the heroes banner list from preferences. If any step throws, the whole section is
     * hidden; otherwise it is shown even when the list is empty, e.g. size 0 gives a visible
     * section with no pages.
     */
    internal fun showHeroes() {
        try {
            val list = appPref.getHeroesBanner()
            Log.e("akdnlaskd","size-."+gson.toJson(list))
            binding.carouselView2.apply {
                setSize(list.size)
                resource = R.layout.adapter_item_banner_trending
                autoPlay = false
                setIndicatorAnimationType(IndicatorAnimationType.NONE)
                carouselOffset = (OffsetType.START)
                enableSnapping(false)
                setCarouselViewListener { view, position ->
                    view.setOnClickListener {
                            // Sends the item's category as the first argument with an empty
                            // action, while the banner carousel sends its action as the second
                            // argument.
                            MySearchLibX.myapp?.onClick(list.get(position).category,"","")
                    }
                    try {
                        val imageView: ImageView = view.findViewById(R.id.imageView)
                        val textView: TextView = view.findViewById(R.id.tvHeading)
                        appUtils.showImage(list.get(position).img,imageView,requireContext())
                        textView.apply {
                            text = list.get(position).name
                            // The text size is picked from the name itself via getFontSize, so
                            // longer or shorter names can get different sizes.
                            setTextSize(getFontSize(list.get(position).name))
                        }
                    } catch (_: Exception) {

                    }
                }
            }.show()
            binding.heroesLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.heroesLayout.visibility = View.GONE
        }


    }


    private fun showMealList() {
        try {
            val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
            binding.rcViewMeal.layoutManager = layoutManager
            binding.rcViewMeal.setNestedScrollingEnabled(true)

            val data = getCuisinesList(requireContext())
            val adapterTemp = BlueTagListAdapter(data, requireContext()) { item, position ->

                val intent = Intent(requireContext(), SingleFeaturedListRecipes::class.java)
                intent.putExtra("data", gson.toJson(item))
                startActivity(intent)

            }
            binding.rcViewMeal.adapter = adapterTemp


        } catch (_: Exception) {
        }
    }


    /**
     * Builds a no-connection dialog that cannot be cancelled, but does not show it; callers call
     * show(). It returns null if building throws.
     */
    internal fun makeAndShowDialogBox(context: Context, click: Int): AlertDialog? {
        return try {
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.no_connection))
                .setMessage(context.getString(R.string.no_internet))
                .setPositiveButton(
                    context.getString(R.string.retry)
                ) { dialog, which ->
                    try {
                        // Retry while online reruns the database check for CLICK_STARTSERVICE and
                        // dismisses for any other code. Still offline, it builds and shows a new
                        // dialog with the same code, and the !! throws into the catch below if
                        // building fails.
                        if (isOnline(context)) {
                            if (click == CLICK_STARTSERVICE) {
                                checkLocalDbAndUpdate()
                            } else {
                                dialog.dismiss()
                            }
                        } else {
                            makeAndShowDialogBox(context, click)!!.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(
                    context.getString(R.string.cancel)
                ) { dialog, which ->
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .create()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * true registers mReceiver for prediction updates; false unregisters it, and the platform
     * throws IllegalArgumentException if it is not registered, so calls must come in matching
     * pairs.
     */
    internal fun registerReceiver(isRegister: Boolean) {
        if (isRegister) {
            if (mReceiver.isOrderedBroadcast) {
                requireContext().unregisterReceiver(mReceiver)
            }
            requireContext().registerReceiver(
                mReceiver,
                IntentFilter(RecipeUpdateService.ACTION_PREDICTION_UPDATE)
            )
        } else {
            requireContext().unregisterReceiver(mReceiver)
        }
    }


    /**
     * Whatever list arrives, only its size is logged and the tag row is hidden.
     */
    internal fun showRecentTags(list: java.util.ArrayList<RecentTag>) {
        Log.e("update_stuff", "showRecentTags()")
        Log.e("update_stuff", "size " + list.size)
        binding.rcViewTags.visibility = View.GONE

    }


    /**
     * Each saved tag runs on IO in its own job, so two quick searches may finish in either order.
     */
    private fun updateRecentSearch(tag: RecentTag) {
        MainScope().launch {
            withContext(Dispatchers.IO, SearchFoodXFragmentUpdateRecentSearchClosure(this@SearchFoodXFragment, tag))
        }
    }


    /**
     * registerForActivityResult must be called before the fragment is created, which a property
     * initializer ensures; getVoiceToText launches it. Only RESULT_OK is handled, and a missing
     * data intent, missing extras or an empty result list throws inside the try and is ignored.
     */
    @SuppressLint("InlinedApi")
    val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val intent = result.data!!
                    val query = intent.extras!!.getStringArrayList(RecognizerIntent.EXTRA_RESULTS)?.get(0).toString()
                    if (query.isNotEmpty()) {
                        binding.etSearchView.setText(query, true)
                        binding.etSearchView.setSelection(binding.etSearchView.getText().length)
                        binding.etSearchView.showDropDown()

                        updateRecentSearch(RecentTag(null, query))

                    }
                } catch (_: Exception) {
                }
            }
        }

    /**
     * Loads the stored recent searches on the IO dispatcher; called once from onViewCreated.
     */
    private fun updateRecentSearches() {
        Log.e("update_stuff", "updateRecentSearches---")
            MainScope().launch {
                withContext(Dispatchers.IO, SearchFoodXFragmentUpdateRecentSearchesClosure(this@SearchFoodXFragment))
            }
    }




    @SuppressLint("InlinedApi")
   public fun getVoiceToText() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            startForResult.launch(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            appUtils.showErrorToasty("exception")

        }
    }

    /**
     * Swaps the microphone icon for the spinner while listening. Exceptions such as binding not
     * yet being set are ignored.
     */
    fun showSpeechAnimation(show: Boolean) {
        if (show) {
            try {
                binding.imgVoice.visibility = View.GONE
                binding.spinKit.visibility = View.VISIBLE
            } catch (_: Exception) {
            }
        } else {
            try {
                binding.imgVoice.visibility = View.VISIBLE
                binding.spinKit.visibility = View.GONE
            } catch (_: Exception) {
            }
        }
    }


    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Hides only while the keyboard is taking text. A null currentFocus makes the !!
            // throw, which is caught, so nothing happens.
            if (inputMethodManager.isAcceptingText) {
                inputMethodManager.hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken,
                    0
                )
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Any exception counts as online, e.g. a SecurityException from the connectivity service makes
     * Retry act as if connected.
     */
    fun isOnline(context: Context): Boolean {
        return try {
            val netInfo =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            netInfo != null && netInfo.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }


    override fun onResume() {
        super.onResume()
        // Rechecks the local database on every resume, including the first one right after
        // onViewCreated.
        checkLocalDbAndUpdate()
        Log.e("asljkhdlsd","HAI ONVIEWCREATED")

    }

}
