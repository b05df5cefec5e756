/*
 * Provides a shortcut widget with five fixed tap targets and no data of its own. Each update only
 * rebinds these targets and pushes the views. The companion builds one PendingIntent per target.
 * Three open MainActivity, two of them with a "deeplinkURL" extra and the "secondmainactivity"
 * flag. The other two open SearchFoodXActivity, plain or in voice mode.
 */
package com.garrivia.chickenfree.NewWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.garvatia.activities.SearchFoodXActivity
import com.garrivia.crockpotrecipes.Activities.MainActivity
import com.garrivia.crockpotrecipes.R

/**
 * No state is kept between updates; every call rebuilds the views from scratch.
 */
class MultifunctionalWidget : AppWidgetProvider() {

    /**
     * Each widget id is rebuilt the same way, since nothing differs per instance.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Binding all five intents before updateAppWidget matters, because the whole RemoteViews
     * replaces what the widget showed before.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.app_widget)

        // Open Shopping List
        views.setOnClickPendingIntent(R.id.widget_shoppinglist, shoppingListPendingIntent(context, appWidgetId))

        // Open main app
        views.setOnClickPendingIntent(R.id.widget_maincard, mainPendingIntent(context, appWidgetId))

        // Open View collection
        views.setOnClickPendingIntent(R.id.widget_favourite, viewCollectionsPendingIntent(context, appWidgetId))

        // Open Search recipe
        views.setOnClickPendingIntent(R.id.widgetExploreRecipes, searchFoodPendingIntent(context, appWidgetId))

        // Open Voice search
        views.setOnClickPendingIntent(R.id.widget_voicesearch, voiceSearchPendingIntent(context, appWidgetId))

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * No setup is needed when the first instance is added.
     */
    override fun onEnabled(context: Context) {
    }

    /**
     * Nothing to release when the last instance is removed.
     */
    override fun onDisabled(context: Context) {
    }

    companion object {

        // open shopping list
        fun shoppingListPendingIntent(context: Context?, currentRecipeID: Int): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("deeplinkURL", "thecookbk.com/shoppinglist")
            intent.putExtra("secondmainactivity", true)
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished and it receives this intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        // open search
        fun searchFoodPendingIntent(context: Context, currentRecipeID: Int): PendingIntent? {
            val intent = Intent(context, SearchFoodXActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 101 is shared with mainPendingIntent and voiceSearchPendingIntent. They
            // still stay distinct because the target class or action differs, and both are part of
            // PendingIntent matching.
            return PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        // view collections
        fun viewCollectionsPendingIntent(context: Context?, currentRecipeID: Int): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("deeplinkURL", "deeplink.example/viewCollections")
            intent.putExtra("secondmainactivity", true)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Its own code (100) keeps it apart from the shopping-list intent, which has the same
            // target class but code 0.
            return PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        // open main
        fun mainPendingIntent(context: Context, currentRecipeID: Int): PendingIntent? {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        // voice search
        fun voiceSearchPendingIntent(context: Context, currentRecipeID: Int): PendingIntent? {
            val audioSearchIntent = Intent(context, SearchFoodXActivity::class.java)
            audioSearchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This action is what separates the voice-search PendingIntent from the plain search
            // one, which has the same class and request code 101.
            audioSearchIntent.setAction("ACTION_SEND")
            // The flag is stored as the string "true", so the receiving activity must read it as a
            // String extra.
            audioSearchIntent.putExtra("fromWidget", "true")
            return PendingIntent.getActivity(context, 101, audioSearchIntent, PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
