/*
 * Fetches a home-page JSON feed with Retrofit, turns its category, bannerList and banner entries
 * into FoodC records, and writes them to Room. initRecipeDataSync builds the request URL from
 * preferences. getFoodDataFromJson runs the asynchronous call and passes the response, or null on
 * failure, to a callback. That callback parses the body, stores side data in AppPref, and hands
 * the flattened list to saveFoodCListIntoRoom. The save runs on the IO dispatcher and sends one
 * broadcast before any insert and another after the last insert.
 */
package com.garvatia.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.models.FoodC
import com.garvatia.models.HeroesSlide
import com.garvatia.utils.AppPref
import com.garvatia.web_service.APIExecutor
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecipeUpdateHelper(val applicationContext: Context) {

    val TAG = "RecipeUpdateHelper"
    /**
     * The database handle is force-unwrapped, so construction throws if getAppDataBase returns
     * null.
     */
    val appDb = AppDatabase.getAppDataBase(applicationContext)!!
    val gson = Gson()
    var appPref: AppPref = AppPref(applicationContext)

    /**
     * The work is launched in a new MainScope coroutine, so the caller returns before any row is
     * written. The categories broadcast goes out before the first insert. The predictions
     * broadcast follows only the final insert, so an empty list sends only the first broadcast.
     */
    private fun saveFoodCListIntoRoom(list: ArrayList<FoodC>) {
        MainScope().launch {
            withContext(Dispatchers.IO)
            {
                updateCategories()
                val dao = appDb.foodCatDao()
                for (i in list.indices) {
                    // hops to the main thread and back before each insert
                    withContext(Dispatchers.Main)
                    {
                    }
                    dao.insertFoodC(list[i])
                    // Example: with 3 items, updateUI fires right after the insert at index 2.
                    if (i == list.size - 1) {
                        updateUI()
                    }
                }
            }
        }
    }

    /**
     * The callback gets the raw Response for any HTTP reply, including error status codes, so
     * callers must check the body themselves. It gets null only when the call itself fails.
     */
    fun getFoodDataFromJson(url: String = "", callback: (Response<JsonObject>?) -> Unit) {
        Log.e(TAG, "Food APi called")
        val httpCacheDirectory = applicationContext.cacheDir
        val apiService = APIExecutor.getApiService(httpCacheDirectory, 0)
        val call = apiService.getDataFromUrl(url)

        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e(TAG, t.message.toString())
                Log.e(TAG, "Recipes Updating failed")
                callback.invoke(null)
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.e(TAG, "Recipes Response Got")
                Log.e(TAG, response.body().toString())
                Log.e(TAG, response.headers().toString())

                callback.invoke(response)
            }
        })

    }
    /**
     * A non-empty appParameters string is appended to the base query. Otherwise lang is inserted
     * into it. Premium users get data=1&datanew=1 in both branches. For example, a premium user
     * with appParameters "&x=1" gets the base query followed by &x=1&data=1&datanew=1.
     */
    fun initRecipeDataSync() {


        val lang = appPref.getData("lang")
        /*
        * appParameters url
        * */
        val appParameters = appPref.getData("appParameters")
        var url = ""

        //append url with following parameters

        if (appParameters.isNotEmpty()) {
            if (appPref.isUserPremium) {
                url =
                    "https://api.example/RIA//grid.php?page=home&type=home" + appParameters + "&data=1&datanew=1"
            } else {
                url =
                    "https://api.example/RIA//grid.php?page=home&type=home" + appParameters
            }

        } else {
            url = if (appPref.isUserPremium) {
                "https://api.example/RIA//grid.php?page=home&type=home&lang=$lang&data=1&datanew=1&android&2021"
            } else {
                Log.e("saJKHKSASDSD","NORMAL")
                "https://api.example/RIA//grid.php?page=home&type=home&lang=$lang&android&2021"
            }
        }
        // Room is left untouched by a null response, a body without a "home" object, or any
        // exception thrown while parsing, because the save call comes last.
        getFoodDataFromJson(url) {
            if (it != null) {
                try {
                    val element = it.body()
                    // The safe cast turns a missing or non-object "home" into null, which skips
                    // all parsing.
                    val obj = element?.get("home") as? JsonObject
                    if (obj != null) {
                        val categoryList = obj.get("categoryList")?.asJsonArray
                        val bannerList = obj.get("banners")?.asJsonArray ?: JsonArray()
                        val heroesBAnnerList = obj.get("sheroes")?.asJsonArray
                        var foodCList = ArrayList<FoodC>()
                        try {
                            // The raw category array is cached as JSON text. A failure here is
                            // swallowed so parsing continues.
                            appPref.categoryList = Gson().toJson(categoryList).toString()
                        } catch (e: Exception) {
                        }
                        try {
                            val heroBannerList = ArrayList<HeroesSlide>()
                            // If "sheroes" is absent, the !! throws inside this try. The stored
                            // heroes banners are then left unchanged while the rest proceeds.
                            heroesBAnnerList!!.forEach {
                                heroBannerList.add(gson.fromJson(it, HeroesSlide::class.java))
                            }
                            appPref.putHeroesBanner(heroBannerList)
                        } catch (e: Exception) {
                        }
                        //saving categories and it's sub categories dishes from first json array
                        for (index in 0 until categoryList!!.size()) {
                            // A missing categoryList makes the preceding !! throw into the outer
                            // catch, so nothing is saved. Each child of a category becomes a FoodC
                            // tagged with the category name. searchTag joins the dish and category
                            // names, e.g. "Soup Starters".
                            val name = categoryList[index].asJsonObject["name"].asString
                            val list = categoryList[index].asJsonObject["children"].asJsonArray

                            for (index2 in 0 until list.size()) {
                                val foodItem = gson.fromJson(list[index2], FoodC::class.java)
                                foodItem.categoryName = name
                                foodItem.searchTag = foodItem.name + " " + foodItem.categoryName
                                foodCList.add(foodItem)
                            }
                        }//loop 1
                        //after the categories, adding dishes from the second json array
                        val recipeList = obj.get("bannerList")?.asJsonArray ?: JsonArray()
                        // The "bannerList" array is separate from "banners" and is handled like
                        // categoryList. When it is absent, the empty fallback array skips the
                        // loop.
                        for (index2 in 0 until recipeList.size()) {
                            val name =
                                recipeList[index2].asJsonObject["name"].asString
                            val list =
                                recipeList[index2].asJsonObject["children"].asJsonArray

                            for (index3 in 0 until list.size()) {
                                val foodItem = gson.fromJson(list[index3], FoodC::class.java)
                                foodItem.categoryName = name
                                foodItem.searchTag = foodItem.name + " " + foodItem.categoryName
                                foodCList.add(foodItem)
                            }
                        }
                        //then adding banner dishes and saving the whole list
                        for (index4 in 0 until bannerList.size()) {
                            // Entries of "banners" are single dishes with no category. Their image
                            // comes from "img", and searchTag holds only the dish name.
                            val foodItem =
                                gson.fromJson(bannerList[index4], FoodC::class.java)
                            foodItem.images =
                                bannerList[index4].asJsonObject["img"].asString
                            foodItem.searchTag = foodItem.name.toString()
                            foodCList.add(foodItem)
                        }
                        // The insert order matches the build order: categories, then bannerList
                        // dishes, then banners.
                        saveFoodCListIntoRoom(foodCList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    /**
     * The intent has no extras, so receivers only learn that the event happened.
     */
    fun updateCategories() {
        val intent = Intent(ACTION_CATEOGORIES_FETCHED)
        applicationContext.sendBroadcast(intent)
    }
    fun updateUI() {
        val intent = Intent(ACTION_PREDICTION_UPDATE)
        applicationContext.sendBroadcast(intent)
    }
    /**
     * Receivers must register for these exact action strings to get the broadcasts.
     */
    companion object{
        val ACTION_PREDICTION_UPDATE = "PREDICTIONS_UPDATED"
        val ACTION_CATEOGORIES_FETCHED = "CATEGORIES_UPDATED"

    }
}
