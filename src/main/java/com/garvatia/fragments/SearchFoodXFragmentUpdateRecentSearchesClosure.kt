/*
 * Runs as a suspend lambda that reads stored recent tags, then on the main thread shows them, or
 * the default tags when three or fewer exist.
 */
package com.garvatia.fragments

import com.garvatia.models.RecentTag
import com.garvatia.utils.getRecentDefaultList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXFragmentUpdateRecentSearchesClosure(
    private val fragment: SearchFoodXFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The query runs on the caller's dispatcher; only the display step moves to Main.
        val list = fragment.appDb.recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>
        withContext(Dispatchers.Main) {
            // Too few stored searches: show the default tags instead
            fragment.showRecentTags(
                if (list.size > 3) {
                    // With exactly three stored tags, the defaults are shown instead.
                    list
                } else {
                    getRecentDefaultList(fragment.requireContext())
                }
            )
        }
    }
}
