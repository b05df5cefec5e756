/*
 * Test activity that fills its mainLayout container with a SearchFoodXFragment at startup through
 * openFragmentNow, which replaces the container's current fragment in one committed transaction.
 */
package com.garvatia.test.slidertest

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garvatia.fragments.SearchFoodXFragment

class FragmentTestMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.garvatia.R.layout.activity_test_frag)
        // Also runs after recreation, so it replaces any fragment the manager has restored.
        openFragmentNow(SearchFoodXFragment())
    }

    //openfragment
    fun openFragmentNow(fragment: Fragment) {
        val ft = this.supportFragmentManager
            .beginTransaction()
        ft.replace(com.garvatia.R.id.mainLayout, fragment)
        ft.commit()
    }
}
