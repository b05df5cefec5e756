/*
 * Loads all food categories from the local database into listFoodC. If any exist, it binds them to
 * the search view through FoodCSearchAdapter on the main thread, then calls showHeroes.
 */
package com.garvatia.fragments

import android.util.Log
import com.garvatia.R
import com.garvatia.adapters.FoodCSearchAdapter
import com.garvatia.models.FoodC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchFoodXFragmentInitializeSearchPredictionsClosure(
    private val fragment: SearchFoodXFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val dao = appDb.foodCatDao()
            try {
                // If the query or the cast to ArrayList throws, the catch below logs it, and the
                // search view keeps whatever adapter it had.
                listFoodC = dao.getFoodCFAll() as ArrayList<FoodC>
                // An empty table leaves the adapter unset and showHeroes uncalled.
                if(listFoodC.size > 0){
                    withContext(Dispatchers.Main){
                        val adapter = FoodCSearchAdapter(requireContext(), R.id.foodName,listFoodC)
                        binding.etSearchView.setAdapter(adapter)
                        Log.e("searchlog","top here")
                        showHeroes()
                    }
                }
            }catch (e: Exception){
                Log.e("searchlog","exception")
                e.printStackTrace()
            }
        }
    }
}
