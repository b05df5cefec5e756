/*
 * Opens the recipe screen for the title row chosen in the options dialog. After closing the dialog
 * it builds a Recipe holding only the row's short code and text, and puts it in a Bundle under
 * "recipe". AppController.newTransition then chooses one of two routes. One is the navigation
 * controller with fade animations. The other is a manual fragment transaction that swaps
 * RecipeFragment into frame_container.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavOptions;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;

class ViewRecipeClickListener implements View.OnClickListener {
    final RecipeOptionsClickListener recipeOptionsListener;
    final Dialog dialog;

    ViewRecipeClickListener(RecipeOptionsClickListener recipeOptionsListener, Dialog dialog) {
        this.recipeOptionsListener = recipeOptionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is cancelled first, so it closes even if building the bundle or
            // navigating throws later.
            dialog.cancel();
            if (AppController.newTransition) {
                Bundle recipeBundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(recipeOptionsListener.section.shoppingList.rowShortCodes.get(recipeOptionsListener.position));
                recipe.setRecipeName(recipeOptionsListener.section.shoppingList.rowTexts.get(recipeOptionsListener.position));
                recipeBundle.putSerializable("recipe", recipe);
                // On the navigation route the destination receives the bundle as its arguments. No
                // analytics event is sent on this path.
                recipeOptionsListener.section.shoppingList.navController.navigate(R.id.recipeFragmentDestination, recipeBundle, (new NavOptions.Builder()).setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
            } else {
                FragmentTransaction fragmentTransaction = recipeOptionsListener.section.shoppingList.getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new RecipeFragment();
                try {
                    // A failure to set the slide animations is caught on its own, so the
                    // transaction still goes ahead without them.
                    fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle recipeBundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(recipeOptionsListener.section.shoppingList.rowShortCodes.get(recipeOptionsListener.position));
                recipe.setRecipeName(recipeOptionsListener.section.shoppingList.rowTexts.get(recipeOptionsListener.position));
                recipeBundle.putSerializable("recipe", recipe);
                fragment.setArguments(recipeBundle);
                // The host activity is cast to MainActivity to enable the up arrow, and only when
                // a support action bar exists.
                if (((MainActivity) recipeOptionsListener.section.shoppingList.getActivity()).getSupportActionBar() != null) {
                    ((MainActivity)recipeOptionsListener.section.shoppingList.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                try {
                    AppController.trackEvent("ShoppingList", "Shopping list view recipe", (new StringBuilder()).append("Language- ").append(AppController.language).append(" Country- ").append(AppController.simcountry).toString(), false);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                fragmentTransaction.replace(R.id.frame_container, fragment);
                // The back stack entry is named with the recipe row's text, and pressing back
                // reverses this replace.
                fragmentTransaction.addToBackStack(recipeOptionsListener.section.shoppingList.rowTexts.get(recipeOptionsListener.position));
                fragmentTransaction.commit();
                Log.e("fragmenttransaction", "fragmenttransaction");
            }
        } catch(Exception e) {
            // Any exception, including a failed cast to MainActivity, is printed and the click
            // ends there; the dialog is already closed.
            e.printStackTrace();
        }
    }
}
