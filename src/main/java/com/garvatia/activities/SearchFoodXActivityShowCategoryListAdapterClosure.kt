/*
 * Handles a category list selection by logging the item and passing its appname and name to
 * MySearchLibX.myapp, when myapp is non-null.
 */
package com.garvatia.activities

import android.util.Log
import com.garvatia.models.ReCategory

internal object SearchFoodXActivityShowCategoryListAdapterClosure : (ReCategory, Int) -> Unit {

    override fun invoke(item: ReCategory, position: Int) {
        Log.d("hjthmjsr", item.toString())

        MySearchLibX.myapp?.onClick(
            item.appname,
            "category", item.name
        )
    }
}
