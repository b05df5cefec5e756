/*
 * Runs against SearchFoodXActivity as a suspend block and decides how to prepare recipe data. It
 * reads up to the first ten food categories, clears all tables when an update is required and the
 * device is online, and then branches on whether any categories were read. The outcome is one of
 * three: initializing search predictions, starting a recipe sync through RecipeUpdateHelper, or
 * showing the start-service dialog. The UI work runs on the main dispatcher.
 */
package com.garvatia.activities

import com.garvatia.models.FoodC
import com.garvatia.service.RecipeUpdateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the local recipe database; syncs recipes when online, otherwise shows the start-service dialog.
internal class SearchFoodXActivityCheckLocalDbAndUpdateClosure(
    private val activity: SearchFoodXActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            // This is read before the clear below, so the size check reflects rows that existed
            // before any clearing.
            val listFoodC: List<FoodC> =
                appDb.foodCatDao().getFoodCFirst10()
            if (isUpdateRequired() && isOnline(context)) {
                appDb.clearAllTables()
            }
            // With existing rows, predictions are set up only when no update is needed. Otherwise
            // it syncs if online or shows the dialog if offline.
            if (listFoodC.size > 0)
                withContext(Dispatchers.Main) {
                    if (!isUpdateRequired()) {
                        initializeSearchPredictions()
                    } else {
                        try {
                            if (isOnline(context!!)) {
                                val recipeUpdateHelper: RecipeUpdateHelper =
                                    RecipeUpdateHelper(
                                        applicationContext
                                    )
                                recipeUpdateHelper.initRecipeDataSync()
                                // After starting the sync, the current user type is stored as
                                // "premium" or "normal".
                                appPref.putData("userTypeChangedX", if (appPref.isUserPremium) "premium" else "normal")
                            } else {
                                withContext(Dispatchers.Main) {
                                    try {
                                        val dialog =
                                            makeAndShowDialogBox(context!!, CLICK_STARTSERVICE)
                                        // Any failure here is caught and ignored, including a null
                                        // dialog or a null context, so nothing is shown.
                                        dialog!!.show()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            else {

                // With an empty table, the sync starts whenever the device is online, without
                // checking isUpdateRequired.
                if (isOnline(context!!)) {
                    val recipeUpdateHelper =
                        RecipeUpdateHelper(applicationContext)
                    recipeUpdateHelper.initRecipeDataSync()
                } else {
                    withContext(Dispatchers.Main) {
                        try {
                            val dialog =
                                makeAndShowDialogBox(context!!, CLICK_STARTSERVICE)
                            dialog!!.show()
                        } catch (exp: Exception) {
                        }
                    }
                }
            }
        }
    }
}
