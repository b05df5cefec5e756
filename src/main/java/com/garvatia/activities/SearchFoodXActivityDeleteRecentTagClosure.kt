/*
 * Removes the captured recent tag from the activity's database through its recent-tags DAO when it
 * runs as a suspend block.
 */
package com.garvatia.activities

import com.garvatia.models.RecentTag
import kotlinx.coroutines.CoroutineScope

internal class SearchFoodXActivityDeleteRecentTagClosure(
    private val activity: SearchFoodXActivity,
    private val recentTag: RecentTag
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) { activity.appDb.recentTagsDao().deleteRecentTag(recentTag) }
}
