/*
 * Removes the given recent tag from the fragment's local recent-tags table when run as a suspend
 * block.
 */
package com.garvatia.fragments

import com.garvatia.models.RecentTag
import kotlinx.coroutines.CoroutineScope

internal class SearchFoodXFragmentDeleteRecentTagClosure(
    private val fragment: SearchFoodXFragment,
    private val recentTag: RecentTag
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.appDb.recentTagsDao().deleteRecentTag(recentTag)
    }
}
