/*
 * Records a search term as a recent tag, then reloads the recent tags and refreshes their display
 * on the main thread.
 */
package com.garvatia.fragments

import com.garvatia.models.RecentTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXFragmentUpdateRecentSearchClosure(
    private val fragment: SearchFoodXFragment,
    private val recentTag: RecentTag
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val dao = appDb.recentTagsDao()
            // Deleting by name before inserting keeps one row per tag name when a term is searched
            // again.
            dao.deleteRecentByName(recentTag.name)
            dao.insertRecentTag(recentTag)
            val recentList = appDb.recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>
            withContext(Dispatchers.Main) {
                // Tags are shown only when there are more than three; with exactly three,
                // showRecentTags is not called.
                if(recentList.size > 3) {
                    showRecentTags(recentList)
                }
            }
        }
    }
}
