/*
 * Opens an options dialog for a recipe title row of the shopping list, offering share, delete-all
 * and view-recipe actions. The section and position given to the constructor are stored here and
 * read by the three option listeners. Each listener also gets the dialog, so it can close it. Rows
 * whose text is null, or contains the localized sample word in parentheses, open nothing.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;

public class RecipeOptionsClickListener implements View.OnClickListener {
    final ShoppingListFragment.ShoppingListSection section;
    final int position;

    public RecipeOptionsClickListener(ShoppingListFragment.ShoppingListSection section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // Sample entries get no options dialog
            if (section.shoppingList.rowTexts.get(position) != null && !section.shoppingList.rowTexts.get(position).contains((new StringBuilder()).append("(").append(section.shoppingList.getString(R.string.sample)).append(")").toString())) {
                // This is a plain Dialog without a title bar, using the shoppinglist_options
                // layout; its header view is filled with the row text below.
                Dialog dialog = new Dialog(section.shoppingList.getActivity());
                dialog.setCancelable(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shoppinglist_options);
                // A tracking failure is caught here so the dialog is still shown.
                try {
                    AppController.trackEvent("ShoppingList", "Shopping list options", (new StringBuilder()).append("Language- ").append(AppController.language).append(" Country- ").append(AppController.simcountry).toString(), false);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                dialog.show();
                TextView shareOption = dialog.findViewById(R.id.Share_shopping_list);
                TextView deleteAllOption = dialog.findViewById(R.id.Delete_all_ingredients);
                TextView viewRecipeOption = dialog.findViewById(R.id.View_recipe);
                ((TextView)dialog.findViewById(R.id.recipe_options_header)).setText(section.shoppingList.rowTexts.get(position));
                // The personal list has no recipe to open, so hide that option
                if (section.shoppingList.rowTexts.get(position) != null && section.shoppingList.rowTexts.get(position).equals(section.shoppingList.getString(R.string.personal_shoppinglist_title))) {
                    viewRecipeOption.setVisibility(View.GONE);
                }
                // All three listeners share this instance and the same dialog.
                shareOption.setOnClickListener(new ShareShoppingListListener(this, dialog));
                deleteAllOption.setOnClickListener(new DeleteAllClickListener(this, dialog));
                viewRecipeOption.setOnClickListener(new ViewRecipeClickListener(this, dialog));
            }
        } catch(Exception e) {
            // Any exception is printed and swallowed; if it happens after dialog.show(), the
            // dialog is already visible.
            e.printStackTrace();
        }
    }
}
