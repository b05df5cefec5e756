/*
 * Shows one featured recipe category passed in as JSON, fetches its food list from the web service
 * and renders each sub-category as a titled, horizontally scrolling row. onCreate parses the
 * intent extra and checks connectivity before calling getFoodDataFromApi, or shows a retry dialog
 * if there is no connection. The RxJava request runs on the IO scheduler and delivers to the main
 * thread. There, responseApiRequestResponse walks the JSON and calls showCategory once per
 * category, and showCategory builds the views in code. The reCategory, bgPos, binding and
 * myCompositeDisposable fields are shared by all of these steps, so reCategory must be set before
 * any fetch or retry.
 */
package com.garvatia.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvatia.R
import com.garvatia.adapters.FeaturedPageFoodListAdapter
import com.garvatia.databinding.ActivitySingleFeaturedBinding
import com.garvatia.models.FoodC
import com.garvatia.models.ReCategory
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.utils.changeBg
import com.garvatia.utils.getDensityPixel
import com.garvatia.utils.getParams
import com.garvatia.web_service.APIExecutor
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Relies on the "data" intent extra holding a JSON-serialised ReCategory; without it onCreate
 * finishes the activity.
 */
class SingleFeaturedListRecipes : AppCompatActivity() {
    lateinit var binding: ActivitySingleFeaturedBinding
    lateinit var appUtils: AppUtils
    lateinit var appPref: AppPref
    /**
     * Holds the subscription of the latest request so onDestroy can dispose it.
     */
    private var myCompositeDisposable: CompositeDisposable? = null
    lateinit var requestInterface: Observable<Response<JsonObject>>
    var gson: Gson = Gson()
    lateinit var reCategory: ReCategory
    /**
     * Counts the category blocks drawn so far; showCategory uses its parity to pick which blocks
     * get a background.
     */
    var bgPos = 0
    /**
     * The request type depends on appPref.isUserPremium(), and the two service calls take
     * different argument lists; both are keyed by the device language stored under "lang" and the
     * category's appname.
     */
    private fun getFoodDataFromApi(reCategory: ReCategory) {
        val lang = appPref.getData("lang")
        Log.e("asldfjsfd", reCategory.appname.toString())
        // A fresh container is created for each call, including retries from the dialog, and it
        // replaces the one held before.
        myCompositeDisposable = CompositeDisposable()
        requestInterface = if (!appPref.isUserPremium()) {
            APIExecutor.getApiService(
                applicationContext.cacheDir,
                0
            ).getFoodDataPremium("home", "home", lang, reCategory.appname, "1"
                , "1", "", "")

        } else {
            APIExecutor.getApiService(applicationContext.cacheDir, 0)
                .getFoodData("home", "home", lang, reCategory.appname, "", "")
        }
        // doOnSubscribe shows the spinner before the request starts, and doFinally hides it on
        // both success and error, so the list reappears either way.
        myCompositeDisposable?.add(
            requestInterface.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this.showLoading(true) }
                .doFinally { this.showLoading(false) }
                .subscribe({ result -> responseApiRequestResponse(result) },
                    { error -> handleError(error) })
        )
    }

    /**
     * Any failure of the request, not only a lost connection, shows the same no-connection dialog
     * with its retry button.
     */
    fun handleError(error: Throwable) {
        makeAndShowDialogBox(this)?.show()
    }

    /**
     * Non-2xx responses are ignored and leave the list empty; malformed JSON, a null body or a
     * missing "categoryList" throw inside the inner try and are only logged.
     */
    fun responseApiRequestResponse(response: Response<JsonObject>) {
        if (response.isSuccessful) {
            try {
                val coroutineScope = MainScope()
                coroutineScope.launch {
                    val filteredReturnData = withContext(Dispatchers.IO) {}
                }
                try {
                    // Expects the body shaped as {"home": {"categoryList": [{"name": ...,
                    // "children": [...]}]}}.
                    val obj = response.body()?.get("home") as JsonObject
                    val categoryList = obj.get("categoryList")?.asJsonArray
                    for (category in categoryList!!) {
                        val categoryHeaderName = (category as JsonObject)["name"].asString
                        val categoryItems = category["children"].asJsonArray
                        val foodCArrayList = ArrayList<FoodC>()
                        for (i in 0 until categoryItems.size()) {
                            val item =
                                gson.fromJson(categoryItems[i], FoodC::class.java)
                            // Items flagged "nonpremium" are logged and left out of the row; every
                            // other item, including one with no flag, is kept.
                            if (item.premiumflag == "nonpremium") {
                                Log.e("dfjshsdjf", item.toString())
                            } else {
                                foodCArrayList.add(item)
                            }
                            // The row is drawn once, after the last child is handled. For 3
                            // children it fires at i == 2, and a category with no children never
                            // reaches this check, so it gets no row.
                            if (i == categoryItems.size() - 1) {
                                showCategory(categoryHeaderName, foodCArrayList)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

    }

    /**
     * Swaps between the spinner layout and the list layout; any view or Glide exception is
     * swallowed so loading state never crashes the screen.
     */
    fun showLoading(loadingStatus: Boolean) {
        try {
            if (loadingStatus) {
                Glide.with(this)
                    .asGif()
                    .load(
                        R.drawable.spinner_anim
                    )
                    .into(binding.imgviewSpin)
                binding.layoutFullList.visibility = View.GONE
                binding.layoutLoading.visibility = View.VISIBLE

            } else {
                binding.layoutFullList.visibility = View.VISIBLE
                binding.layoutLoading.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Any exception while parsing the extra or setting up the helpers closes the screen instead of
     * showing a partial one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleFeaturedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            appPref = AppPref(applicationContext)
            appUtils = AppUtils(applicationContext)
            reCategory =
                gson.fromJson(intent.getStringExtra("data"), ReCategory::class.java)
            if (isOnline(applicationContext)) {
                getFoodDataFromApi(reCategory)
            } else {
                makeAndShowDialogBox(this)!!.show()
            }
            // The title shows on one line because newlines in the category name are replaced by
            // spaces.
            binding.tvCategoryTitle.text = reCategory.name.toString().replace("\n", " ")
        } catch (e: Exception) {
            finish()
        }


    }


    /**
     * Disposing here stops a pending response from touching the binding after the activity is
     * gone.
     */
    override fun onDestroy() {
        myCompositeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Returns true when the check itself throws, so an unknown state is treated as online and the
     * request is still tried.
     */
    fun isOnline(context: Context): Boolean {
        var result = true
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            result = activeNetwork != null && activeNetwork.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; the user must retry or cancel. Null is
     * returned only if building it throws.
     */
    private fun makeAndShowDialogBox(context: Context): AlertDialog? {
        return try {
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.no_connection))
                .setMessage(context.getString(R.string.no_internet))
                .setPositiveButton(
                    context.getString(R.string.retry)
                ) { dialog: DialogInterface, which: Int ->
                    try {
                        // Retry checks connectivity again. If online it refetches; otherwise it
                        // builds and shows a new dialog, so the loop goes on until the user is
                        // online or cancels.
                        if (isOnline(context)) {
                            getFoodDataFromApi(reCategory)
                        } else {
                            makeAndShowDialogBox(context)!!.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(
                    context.getString(R.string.cancel)
                ) { dialog: DialogInterface, which: Int ->
                    try {
                        dialog.dismiss()
                        // Cancel leaves the screen entirely, since there is nothing to show
                        // without data.
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .create()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("ResourceType")
    private fun showCategory(categoryHeaderName: String, categoryItems: ArrayList<FoodC>) {
        // Incremented before the parity test below, so the first block (bgPos 1) gets the
        // gradient, the second (2) does not, the third (3) does, and so on.
        bgPos++
        var layoutHolder = LinearLayout(applicationContext)
        var tvCategoryHeaderHidden = TextView(applicationContext)
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Every block reuses the same fixed view ids, so the ids do not tell one category's views
        // apart.
        tvCategoryHeaderHidden.id = 12345116
        tvCategoryHeaderHidden.textSize = 20f
        tvCategoryHeaderHidden.text = categoryHeaderName
        tvCategoryHeaderHidden.layoutParams = getParams(
            getDensityPixel(
                20,
                applicationContext
            ),
            getDensityPixel(
                15,
                applicationContext
            ),
            10,
            getDensityPixel(
                15,
                applicationContext
            )
        )
        tvCategoryHeaderHidden.typeface = ResourcesCompat.getFont(
            applicationContext,
            R.font.sf_pro_display_medium
        )
        tvCategoryHeaderHidden.setTextColor(Color.parseColor("#2d2b38"))
        tvCategoryHeaderHidden.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.font_dark_grey_01
            )
        )
        // Added first so the header sits above the row inside the vertical holder.
        layoutHolder.addView(tvCategoryHeaderHidden)
        // Alternate category blocks get a gradient background
        if (bgPos % 2 != 0) {
            changeBg(layoutHolder, R.drawable.bg_gradient_01, applicationContext)

        }
        layoutHolder.id = 12345115
        layoutHolder.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutHolder.orientation = LinearLayout.VERTICAL
        // Each category gets its own horizontal RecyclerView, so the rows scroll independently.
        val recyclerView = RecyclerView(applicationContext)
        recyclerView.id = 1234

        recyclerView.layoutParams = getParams(0, 0, 0, 15)
        recyclerView.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        // Turned off so this inner list does not take part in nested scrolling with the screen's
        // outer scrolling container.
        recyclerView.isNestedScrollingEnabled = false
        layoutHolder.addView(recyclerView)
        val foodListAdapter =
            FeaturedPageFoodListAdapter(categoryItems, applicationContext) { item, _ ->
                Log.d("hjthmjsr", item.toString())
                // The click is forwarded with the item's category and name; when
                // MySearchLibX.myapp is null, the safe call makes it do nothing.
                MySearchLibX.myapp?.onClick(item.category, "category", item.name)
            }
        recyclerView.adapter = foodListAdapter
        // Blocks are appended in the order the categories appear in the response.
        binding.layoutRcHold.addView(layoutHolder)

    }


}
