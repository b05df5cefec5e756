/*
 * Records a tag the user just searched, then reloads up to ten recent tags and shows them on the
 * main thread.
 */
package com.garvatia.activities

import com.garvatia.models.RecentTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXActivityUpdateRecentSearchClosure(
    private val activity: SearchFoodXActivity,
    private val recentTag: RecentTag
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Move the tag to the most recent position
        val dao = activity.appDb.recentTagsDao()
        // Removing entries with this name before inserting means searching the same name again
        // does not add a second entry.
        dao.deleteRecentByName(recentTag.name)
        dao.insertRecentTag(recentTag)
        val ls = activity.appDb.recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>
        // The database work above runs on the caller's dispatcher, and only showRecentTags is
        // switched to Main.
        withContext(Dispatchers.Main) {
            // With three or fewer stored tags, the tags already on screen stay unchanged.
            if (ls.size > 3) {
                activity.showRecentTags(ls)
            }
        }
    }
}
