/*
 * Reads the "recipeCode" string extra from the launching Intent, logs it, and copies it into an
 * argument Bundle set on a new IngredientFragment.
 */
package com.rentavik.cookbooktv.RecipeDetails;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.R;

public class RecipeDetailsActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_details);

        // getStringExtra returns null when the extra is absent, and that null is passed into the
        // Bundle unchanged.
        String recipeCode = getIntent().getStringExtra("recipeCode");

        Bundle bundle = new Bundle();
        bundle.putString("recipeCode", recipeCode);
        Log.d("thepremiumval", "recipeCode: " + recipeCode);

        IngredientFragment ingredientFragment = new IngredientFragment();
        ingredientFragment.setArguments(bundle);

    }
}
