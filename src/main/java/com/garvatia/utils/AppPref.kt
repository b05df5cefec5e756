/*
 * Reads and writes the app's private preferences file, named after the package; missing keys read
 * as an empty string or false. Each put goes through one shared editor with apply(), which saves
 * in the background. Typed properties and Gson lists build on the string and boolean accessors.
 */
package com.garvatia.utils

import android.content.Context
import android.content.SharedPreferences
import com.garvatia.models.HeroesSlide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

class AppPref(val context: Context) {
    val sharedPref: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    var editor: SharedPreferences.Editor = sharedPref.edit()
    val gson: Gson = Gson()
    fun putData(name: String, value: String) {
        editor.putString(name, value)
        editor.apply()
    }

    fun getData(name: String): String {
        return sharedPref.getString(name, "").toString()
    }

    fun putDataBoolean(name: String, value: Boolean) {
        editor.putBoolean(name, value)
        editor.apply()
    }

    fun getDataBoolean(name: String): Boolean {
        return sharedPref.getBoolean(name, false)
    }

    /**
     * Stored as text, so reading before any value is set makes toInt throw NumberFormatException
     * on the empty default.
     */
    var bottomMenuIdCand
        get() = getData("bottomMenuIdCand").toInt()
        set(id) = putData("bottomMenuIdCand", id.toString())

    /**
     * JvmName renames this getter because its default JVM name would clash with the
     * isUserPremium() function below.
     */
    val isUserPremium: Boolean
        @JvmName("isUserPremiumValue") get() = isUserPremium()

    fun isUserPremium(): Boolean {
        val isInAppPremium = sharedPref.getBoolean("purchased", false)
        val isSubscription = sharedPref.getBoolean("monthlySubscribed", false)
        val isTest = sharedPref.getBoolean("cookbookPremiumTest", false)
        val isSub6 = sharedPref.getBoolean("sixMonthSubscribed", false)

        return isInAppPremium || isSubscription || isTest || isSub6
    }


    fun getCategoryList(): JsonArray {
        val tempString = com.google.gson.JsonParser.parseString(getData("categoryList"))

        // getAsJsonArray throws unless the stored text parses to a JSON array.
        return tempString.getAsJsonArray()
    }

    fun setCategoryList(json: String) {
        return putData("categoryList", json)
    }

    var categoryList: String
        @JvmName("getCategoryListJson") get() = getData("categoryList")
        @JvmName("setCategoryListJson") set(json) = setCategoryList(json)

    fun getHeroesBanner(): ArrayList<HeroesSlide> = Gson().fromJson<ArrayList<HeroesSlide>>(getData("heroesBanner"))
    fun putHeroesBanner(recentSearch: ArrayList<HeroesSlide>) = putData("heroesBanner", gson.toJson(recentSearch))



    /**
     * The TypeToken subclass keeps T's generic arguments at runtime, so stored list items come
     * back as HeroesSlide objects.
     */
    inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, object : TypeToken<T>() {}.type)

}
