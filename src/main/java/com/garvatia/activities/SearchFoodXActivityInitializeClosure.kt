/*
 * When run as a suspend block, it installs an item-click listener on the activity's search field.
 * On a click, it tries to hide the soft keyboard and ignores any failure. It then forwards the
 * clicked category through MySearchLibX.myapp, and does nothing further when myapp is null.
 */
package com.garvatia.activities

import android.widget.AdapterView
import com.garvatia.models.FoodC
import kotlinx.coroutines.CoroutineScope

// Opens the clicked search suggestion's category through the host app.
internal class SearchFoodXActivityInitializeClosure(
    private val activity: SearchFoodXActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.etSearchView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, i, id ->

                try {
                    activity.hideSoftKeyboard(activity)
                } catch (e: Exception) {

                }
                // The clicked item is cast to FoodC, so the adapter must hold only FoodC entries,
                // or the listener throws ClassCastException.
                MySearchLibX.myapp?.onClick(
                    (parent.getItemAtPosition(i) as FoodC).category,
                    "category",
                    (parent.getItemAtPosition(i) as FoodC).categoryName
                )
            }
    }
}
