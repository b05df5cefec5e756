/*
 * Sets up item clicks on the search view. Each click hides the soft keyboard, then passes the
 * chosen food category to the shared MySearchLibX handler; only the listener is set here.
 */
package com.garvatia.fragments

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.garvatia.activities.MySearchLibX
import com.garvatia.models.FoodC
import kotlinx.coroutines.CoroutineScope

internal class SearchFoodXFragmentInitializeClosure(
    private val fragment: SearchFoodXFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //click on the searchview item
        fragment.binding.etSearchView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    // Any failure while hiding the keyboard is ignored, so the click is still
                    // passed on.
                    fragment.hideSoftKeyboard(fragment.context as AppCompatActivity)
                }catch (e: Exception){

                }
                // The clicked item is read as FoodC, and its category and categoryName go to
                // onClick with the "category" tag; if myapp is null, nothing is sent.
                MySearchLibX.myapp?.onClick((parent!!.getItemAtPosition(position) as FoodC).category,"category",(parent.getItemAtPosition(position) as FoodC).categoryName)
            }
        })
    }
}
