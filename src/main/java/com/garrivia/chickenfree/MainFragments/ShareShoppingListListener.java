package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.R;

/**
 * Shares the recipe title and its ingredient rows as plain text through the system chooser.
 */
class ShareShoppingListListener implements View.OnClickListener {
    final RecipeOptionsClickListener recipeOptionsListener;
    final Dialog dialog;

    ShareShoppingListListener(RecipeOptionsClickListener recipeOptionsListener, Dialog dialog) {
        this.recipeOptionsListener = recipeOptionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // i starts on the row after the title, and j is the 1-based number printed before each
            // ingredient.
            int i = 1 + recipeOptionsListener.position;
            String recipeLine = (new StringBuilder()).append("\n\rRecipe: ").append(recipeOptionsListener.section.shoppingList.rowTexts.get(recipeOptionsListener.position)).append("\n\r").toString();
            String shareText = (new StringBuilder()).append(recipeLine).append("\n\r").append(recipeOptionsListener.section.shoppingList.getString(R.string.ingredients)).toString();
            // Example: title at row 4, "timeText" rows 5 and 6, another title at 7. The text gets
            // "1." and "2.", and the loop stops at row 7 or at the end of the list.
            int j = 1;
            // Collect the ingredient rows that follow the recipe's title row
            for (; i < recipeOptionsListener.section.shoppingList.rowTypes.size() && recipeOptionsListener.section.shoppingList.rowTypes.get(i).equals("timeText"); j++) {
                shareText = (new StringBuilder()).append(shareText).append("\n\r").append(j).append(". ").append(recipeOptionsListener.section.shoppingList.rowTexts.get(i)).toString();
                i++;
            }

            // ACTION_SEND with text/plain, so any app that takes plain text can receive it.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", (new StringBuilder()).append(recipeOptionsListener.section.shoppingList.getString(R.string.shop_list_share_text)).append(" ").append(recipeOptionsListener.section.shoppingList.getString(com.garvatia.R.string.app_name)).toString());
            intent.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append(shareText).append("\n\n\r").append(recipeOptionsListener.section.shoppingList.getString(R.string.get_app)).append(" ").append(recipeOptionsListener.section.shoppingList.getString(R.string.share_url_with_invite)).append(AppController.referralId).append("  #thecookbk").toString());
            recipeOptionsListener.section.shoppingList.startActivity(Intent.createChooser(intent, ""));
            // The options dialog closes only after the chooser starts. If anything above throws,
            // it stays open.
            dialog.cancel();
            AppController.trackEvent("ShoppingList", "Shopping list share", (new StringBuilder()).append("Language- ").append(AppController.language).append(" Country- ").append(AppController.simcountry).toString(), false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
