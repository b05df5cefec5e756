/*
 * Runs as a suspend block that loads every food category from the DAO and stores the list on the
 * activity. When the list is non-empty, it switches to the main dispatcher to build a
 * FoodCSearchAdapter, attach it to the search field and call showHeroes. Any exception is logged
 * with its stack trace.
 */
package com.garvatia.activities

import android.util.Log
import com.garvatia.R
import com.garvatia.adapters.FoodCSearchAdapter
import com.garvatia.dbRoom.dao.FoodCDao
import com.garvatia.models.FoodC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads all food categories and attaches them as suggestions to the search field.
internal class SearchFoodXActivityInitializeSearchPredictionsClosure(
    private val activity: SearchFoodXActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            val dao: FoodCDao =
                appDb.foodCatDao()
            try {
                // The cast requires the DAO to return an ArrayList at runtime. Any other list type
                // throws into the catch below.
                listFoodC = dao.getFoodCFAll() as ArrayList<FoodC>
                // With zero categories, no adapter is attached and showHeroes is not called.
                if (listFoodC.size > 0)
                    withContext(Dispatchers.Main) {
                        val adapter: FoodCSearchAdapter = FoodCSearchAdapter(
                            context!!,
                            R.id.foodName,
                            listFoodC
                        )

                        binding.etSearchView.setAdapter(adapter)
                        Log.e("searchlog", "top here")
                        showHeroes()
                    }
            } catch (e: Exception) {
                Log.e("searchlog", "exception")
                e.printStackTrace()
            }
        }
    }
}
