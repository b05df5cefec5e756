/*
 * Loads up to ten recent tags and shows them, using the default tag list instead when the user has
 * few stored tags.
 */
package com.garvatia.activities

import com.garvatia.models.RecentTag
import com.garvatia.utils.getRecentDefaultList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXActivityUpdateRecentSearchesClosure(
    private val activity: SearchFoodXActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ls = activity.appDb.recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>
        withContext(Dispatchers.Main) {
            // Fall back to the default tags while there are too few recent ones
            val list = if (ls.size > 3) {
                ls
            } else {
                // The !! requires the activity to still have a context here, otherwise this
                // throws.
                getRecentDefaultList(activity.context!!)
            }
            activity.showRecentTags(list)
        }
    }
}
