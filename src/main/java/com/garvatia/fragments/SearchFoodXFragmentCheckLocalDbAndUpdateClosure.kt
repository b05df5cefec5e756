/*
 * Decides what the search screen needs from the local food category table. A non-empty query
 * result leads to setting up search predictions on the main thread. An empty result starts the
 * recipe update service when online, or shows a dialog when offline.
 */
package com.garvatia.fragments

import android.content.Intent
import androidx.core.content.ContextCompat
import com.garvatia.service.RecipeUpdateService
import com.garvatia.utils.isMyServiceRunning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXFragmentCheckLocalDbAndUpdateClosure(
    private val fragment: SearchFoodXFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Only whether this result is empty matters; its rows are not used further.
            val list = appDb.foodCatDao().getFoodCFirst10()

            when {
                list.size > 0 -> {
                    withContext(Dispatchers.Main) {
                        initializeSearchPredictions()
                    }
                }
                else -> {// no local data yet: start the update service if it is not running
                    // Skips everything if the update service is already running, so it is never
                    // started a second time from here.
                    if(!requireContext().isMyServiceRunning(RecipeUpdateService::class.java)){
                        if(isOnline(context!!)){
                            Intent(requireContext(),RecipeUpdateService::class.java).also {
                                ContextCompat.startForegroundService(requireContext(),it)
                            }
                            registerReceiver(true)
                        }else{
                            // The dialog is built and shown on the main thread because it touches
                            // the UI.
                            withContext(Dispatchers.Main) {
                                makeAndShowDialogBox(context!!,CLICK_STARTSERVICE)!!.show()
                            }
                        }
                    }
                }
            }
        }
    }
}
