/*
 * Android service that downloads the home recipe payload from a remote API and stores the
 * flattened food items in the Room database. onCreate builds the preference, utility and database
 * helpers, and onStartCommand starts getAllFoodData. getAllFoodData picks one of three request
 * shapes from the saved parameters and the premium flag, runs the call on the IO scheduler and
 * hands the response to responseApiRequestResponse on the main thread. That method turns
 * categories, banner lists and banners into FoodC rows and stores hero slides and categories in
 * preferences, then saveFoodCListIntoRoom writes the rows off the main thread. The notification
 * and broadcast helpers are public, so clients holding the LocalBinder can call them.
 */
package com.garvatia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.garvatia.R
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.models.FoodC
import com.garvatia.models.HeroesSlide
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.web_service.APIExecutor
import com.google.gson.Gson
import com.google.gson.JsonArray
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

class RecipeUpdateService : Service() {

    lateinit var appPref: AppPref
    lateinit var appUtils: AppUtils
    lateinit var appDb: AppDatabase
    /**
     * Holds the subscription of the current fetch; it is replaced on each getAllFoodData call and
     * disposed in onDestroy.
     */
    private var myCompositeDisposable: CompositeDisposable? = null
    var gson: Gson = Gson()

    /**
     * Set by getAllFoodData before it subscribes; because it is lateinit, reading it before the
     * first fetch throws.
     */
    lateinit var requestInterface: Observable<Response<JsonObject>>

    private val mBinder = LocalBinder()

    /**
     * Lets a bound client reach this service instance directly and call its public methods, such
     * as updateNotification.
     */
    inner class LocalBinder : Binder() {
        val service: RecipeUpdateService
            get() = this@RecipeUpdateService
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        // If any helper fails to build, the service stops itself and the lateinit fields that come
        // after the failure stay unset.
        try {
            appPref = AppPref(applicationContext)
            appUtils = AppUtils(applicationContext)
            appDb = AppDatabase.getAppDataBase(applicationContext)!!
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
    }

    private fun createNotification(progress : UpdateProgress): Notification {
        // Integer percentage, so max must be non-zero: progress 45 of max 50 gives 4500 / 50 = 90,
        // and 90 > 80 shows "Almost Done".
        val p = progress.progress * 100 / progress.max
        val resultView = RemoteViews(packageName, R.layout.notification_01)
        resultView.setTextViewText(
            R.id.tvTitle,if (p>80)"Almost Done" else "Updating Food Database"
        )

        // When interm is true the bar is indeterminate and max and progress are not shown.
        resultView.setProgressBar(R.id.progressBar, progress.max,progress.progress,progress.interm)


        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("FoodUpdate")
            .setContentText("")
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.drawable.ic_notification_01
                )
            )
            .setSmallIcon(R.drawable.ic_notification_01)
            .setAutoCancel(false)
            .setContent(resultView)
            .setOngoing(true)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; registering the same id on every build does not
        // create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_NONE
            )
            notificationManager.createNotificationChannel(channel)
            notificationBuilder.setChannelId(CHANNEL_ID)
        }

        return notificationBuilder.build()
    }



    override fun onDestroy() {
        myCompositeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Exceptions from getAllFoodData, for example from unset lateinit helpers, are swallowed;
     * START_REDELIVER_INTENT asks the system to restart the service with the last intent if it is
     * killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        try {


            getAllFoodData()
        } catch (e: Exception) {}

        return START_REDELIVER_INTENT
    }

    private fun getAllFoodData() {
        val lang = appPref.getData("lang")

        // Disposing the previous container cancels a fetch still in flight, so repeated start
        // commands do not deliver two responses.
        myCompositeDisposable?.dispose()
        myCompositeDisposable = CompositeDisposable()

        val parameter = appPref.getData("appParameters")

        // A non-empty appParameters string is appended to the grid URL, with data=1&datanew=1
        // added for premium users; otherwise premium users get getFoodDataPremium with two extra
        // "1" arguments and everyone else gets getFoodData; lang and packageName reach only those
        // last two calls.
        requestInterface = if (parameter.isNotEmpty()){
            val hit = if (appPref.isUserPremium){
                "https://recipes-api.example/RIA//grid.php?page=home&type=home$parameter&data=1&datanew=1"
            }else{
                "https://recipes-api.example/RIA//grid.php?page=home&type=home$parameter"
            }

            APIExecutor.getApiService(
                applicationContext.cacheDir,
                0
            ).getMainHomeData(hit)
        } else if (appPref.isUserPremium){
            APIExecutor.getApiService(
                applicationContext.cacheDir,
                0
            ).getFoodDataPremium(
                "home",
                "home",
                lang,
                packageName,
                "1",
                "1",
                "",
                ""
            )
        } else {
            Log.e("saJKHKSASDSD","NORMAL")
            APIExecutor.getApiService(
                applicationContext.cacheDir,
                0
            ).getFoodData(
                "home",
                "home",
                lang,
                packageName,
                "",
                ""
            )
        }

        // The network call runs on the IO scheduler, and both results and errors are delivered on
        // the main thread.
        myCompositeDisposable?.add(requestInterface.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .doFinally { }
            .subscribe(
                    { response -> responseApiRequestResponse(response) },
                    { throwable -> handleError(throwable) }
            )
        )
    }

    fun responseApiRequestResponse(response: Response<JsonObject>) {

        Log.e("saJKHKSAD", "RES=> ${response.body()}")
        Log.e("saJKHKSASDSD","URL=> "+response.raw().request.url.toString())

        // A response that is not successful is dropped without reaching handleError.
        if (response.isSuccessful) {
            Log.e("abcdsvs","isSuccessful")
            try {
                MainScope().launch { }
                val jsonObject = response.body()
                // A missing or non-object "home" makes this cast throw, and the outer catch prints
                // it, so nothing is saved.
                val home = jsonObject?.get("home") as JsonObject
                val cat = home["categoryList"]?.asJsonArray
                val banners = home["banners"]?.asJsonArray ?: JsonArray()
                val sBanners = home["sheroes"]?.asJsonArray
                val list = ArrayList<FoodC>()
                // Each preference write has its own catch, so a failure here does not stop the
                // food items from being built.
                try {
                    appPref.setCategoryList(Gson().toJson(cat).toString())
                } catch (e: Exception) {
                }

                try {
                    val sb = ArrayList<HeroesSlide>()
                    for (item in sBanners!!){
                        sb.add(gson.fromJson(item,HeroesSlide::class.java))
                    }
                    appPref.putHeroesBanner(sb)
                } catch (e: Exception) {
                }


                // A missing categoryList throws here and nothing is saved; each child becomes a
                // FoodC whose searchTag is its name and category, e.g. "Pancakes Breakfast".
                for (i in 0 until cat!!.size()) {
                    val catName = (cat[i] as JsonObject)["name"].asString
                    val child = (cat[i] as JsonObject)["children"].asJsonArray
                    for (j in 0 until child.size()) {
                        val foodItem = gson.fromJson(child[j], FoodC::class.java)
                        foodItem.categoryName = catName
                        foodItem.searchTag = "${foodItem.name} ${foodItem.categoryName}"
                        list.add(foodItem)
                    }

                }

                // Banner-list groups follow the same name-and-children shape as categories; when
                // the key is absent the empty array skips the loop.
                val bannerList = home["bannerList"]?.asJsonArray ?: JsonArray()
                for (k in 0 until bannerList.size()) {
                    val bannerListName = (bannerList[k] as JsonObject)["name"].asString
                    val bannerListChild = (bannerList[k] as JsonObject)["children"].asJsonArray

                    for (j in 0 until bannerListChild.size()) {
                        val foodItem = gson.fromJson(bannerListChild[j], FoodC::class.java)
                        foodItem.categoryName = bannerListName
                        foodItem.searchTag = "${foodItem.name} ${foodItem.categoryName}"
                        list.add(foodItem)
                    }

                }

                // Plain banners take their image from the "img" field, and their searchTag is only
                // the name.
                for (k in 0 until banners.size()) {
                    val fc = gson.fromJson(banners[k], FoodC::class.java)
                    fc.images = banners[k].asJsonObject["img"].asString
                    fc.searchTag = fc.name.toString()
                    list.add(fc)
                }
                // The list holds category items first, then banner-list items, then banners.
                saveFoodCListIntoRoom(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The launch returns at once, so responseApiRequestResponse finishes before the Room write
     * completes.
     */
    private fun saveFoodCListIntoRoom(list: ArrayList<FoodC>) {
        MainScope().launch {
            withContext(Dispatchers.IO) {
                appDb.dao().saveFoodCListToRoom(list)
            }
        }
    }

    /**
     * max, progress and interm feed the progress bar's maximum, current value and indeterminate
     * flag.
     */
    data class UpdateProgress(var max:Int,var progress:Int,var interm:Boolean)

    fun updateNotification(uProgress : UpdateProgress) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        /**
         * Reusing NOTIFICATION_ID replaces the previous progress notification instead of stacking
         * new ones.
         */
        notificationManager.notify(NOTIFICATION_ID, createNotification(uProgress))
    }

    fun handleError(throwable: Throwable?) {
        try {
            // A null throwable or null message throws inside the try and is dropped, so nothing is
            // logged in that case.
            Log.e("api_request", throwable!!.message!!)
        } catch (e: Exception) {}
    }

    companion object{
        /**
         * Action strings sent by updateUI and updateCategories; receivers must register for these
         * exact values.
         */
        val ACTION_PREDICTION_UPDATE = "PREDICTIONS_UPDATED"
        val ACTION_CATEOGORIES_FETCHED = "CATEGORIES_UPDATED"
        private const val CHANNEL_ID = "CookBookRecipes" // The id of the channel.
        private val CHANNEL_NAME: CharSequence =
            "General" // The user-visible name of the channel.
        private const val NOTIFICATION_ID = 1101 // Notification ID.
        private const val TAG = "FoodModule"
    }

    /**
     * The broadcast carries no extras, so receivers learn only that categories changed.
     */
    fun updateCategories() {
        sendBroadcast(Intent(ACTION_CATEOGORIES_FETCHED))
    }

    fun updateUI() {
        Log.e("thisisbrodcast", "updateUI()")
        sendBroadcast(Intent(ACTION_PREDICTION_UPDATE))

    }

}
