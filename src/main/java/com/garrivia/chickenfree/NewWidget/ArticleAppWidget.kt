/*
 * Shows one randomly chosen article on each home-screen widget instance, using a JSON array saved
 * in the app's private SharedPreferences under "articlejsonval". onUpdate calls updateWidget for
 * every widget id. updateWidget parses the articles into ArticleItem objects, then picks one. It
 * sets that article's description text and loads its image through Glide with rounded corners. It
 * binds a tap on the widget to articlePendingIntent, which opens MainActivity with a deep-link
 * extra carrying the article id. Missing or malformed fields fall back to defaults, and any other
 * failure leaves that widget as it was.
 */
package com.garrivia.chickenfree.NewWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import com.garrivia.crockpotrecipes.Activities.MainActivity
import com.garrivia.crockpotrecipes.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementation of App Widget functionality.
 */
class ArticleAppWidget : AppWidgetProvider() {

    companion object {
        private var autoUpdateAction = "ACTION_AUTO_UPDATE_WIDGET"

        fun articlePendingIntent(context: Context?, currentRecipeID: Int): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("deeplinkURL", "deeplink.example/articlereader/https://reader.example/app/play/readingRoom.html?id=" + currentRecipeID)
            intent.putExtra("secondmainactivity", true)
            intent.action = "ACTION_AUTO_UPDATE_WIDGET"
            // The article id is the request code, so each article gets its own PendingIntent.
            // Extras are not part of PendingIntent matching, so with one shared code and
            // FLAG_IMMUTABLE an existing intent carrying an older id would be returned.
            return PendingIntent.getActivity(context, currentRecipeID, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.article_app_widget)
        // The preferences file is named after the package, so the code that writes
        // "articlejsonval" must use the same name and key.
        val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A missing key gives "", which skips parsing and leaves the list empty.
        val array = prefs.getString("articlejsonval", "")
        var list = ArrayList<ArticleItem>()
        try {
            if (!array.isNullOrEmpty()) {
                val articleList = JSONArray(array)
                var jsonobject: JSONObject
                for (i in 0 until articleList.length()) {
                    jsonobject = articleList.getJSONObject(i)
                    var author = ""
                    var id = 0
                    var title = ""
                    var img = ""
                    var description = ""
                    // Each field has its own try, so a bad field only keeps its default. For
                    // example, "img": "x" (a string, not an array) makes getJSONArray throw, img
                    // stays "", and the article is still added.
                    try {
                        if (jsonobject.has("Author")) author = jsonobject.getString("Author")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        if (jsonobject.has("id")) id = jsonobject.getInt("id")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        if (jsonobject.has("Title")) title = jsonobject.getString("Title")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        // Only the first element of the "img" array is used.
                        if (jsonobject.has("img")) img = jsonobject.getJSONArray("img").getString(0)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        // The key must match the stored JSON exactly as spelled here. Only its
                        // first array element is kept.
                        if (jsonobject.has("decsription")) description = jsonobject.getJSONArray("decsription").getString(0)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val item = ArticleItem(author, title, id, img, description)
                    list.add(item)
                }
            }
        } catch (e: Exception) {
        }
        try {
            // Math.random() is in [0, 1), so the index is always in [0, size-1]. For example, size
            // 5 and 0.73 give 3.65, which becomes 3. With an empty list the index is 0, get
            // throws, and the catch below skips updating this widget.
            val randomIndex = (Math.random() * list.size).toInt()
            val description = list.get(randomIndex).description()
            val articleId = list.get(randomIndex).id()
            views.setTextViewText(R.id.appwidget_text, description)

            // Target the widget's image view inside the remote views
            val target = object : AppWidgetTarget(
                    context,
                    R.id.widget_img,
                    views,
                    *intArrayOf(appWidgetId)
            ) {
                // Only delegates to AppWidgetTarget, which puts the bitmap into the remote views
                // and pushes them for this widget id.
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    super.onResourceReady(bitmap, transition)
                }
            }

            // update widget image
            Glide.with(context)
                .asBitmap()
                .load(list.get(randomIndex).imageUrl())
                .transform(RoundedCorners(60))
                .into(target)

            // click listener to open article
            val viewArticlePendingIntent = articlePendingIntent(
                    context, articleId)
            // The whole widget layout is the tap target.
            views.setOnClickPendingIntent(R.id.widgetLayout, viewArticlePendingIntent)


            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        } catch (e: Exception) {
        }
    }

    /**
     * Only calls super, so no setup is done when the first instance is added.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    /**
     * Only calls super, so nothing is cleaned up when the last instance is removed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }
}
