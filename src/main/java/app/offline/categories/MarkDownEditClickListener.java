/*
 * Handles the edit button on a markdown recipe card. Each click logs an analytics event and bumps
 * a persisted open counter. It then opens MagicSparkleActivity in edit mode, passing the adapter's
 * recipe and this item's missing ingredients and dietary list. For a user without the premium
 * flag, from the fourth click on, it instead shows an upsell dialog, and that dialog's dismissal
 * listener repeats the decision.
 */
package app.offline.categories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.MagicSparkle.MagicSparkleActivity;

import premium.SparkleUpsellDialog;

class MarkDownEditClickListener implements View.OnClickListener{
    final SparkleRecipeAdapter adapter;
    /**
     * Adapter position captured at bind time and used to look up the item when the click fires.
     */
    final int position;

    MarkDownEditClickListener(SparkleRecipeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            try {
                Bundle bundle = new Bundle();
                SharedPreferences preferences = this.adapter.context.getSharedPreferences(this.adapter.context.getPackageName(), Context.MODE_PRIVATE);
                String language = preferences.getString("languageset", "en");
                bundle.putString("language", language);

                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.adapter.context);
                analytics.logEvent("MarkDownEditFromRecipe", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The counter lives in the package-named preferences and is incremented before the
            // check, so the click itself counts. Clicks one to three give 1, 2 and 3 and open the
            // editor; the fourth gives 4 and shows the dialog.
            int openCount = this.adapter.activity.getSharedPreferences(this.adapter.activity.getPackageName(), Context.MODE_PRIVATE).getInt("sparkleOpenCount", 0);
            ++openCount;
            // apply() writes asynchronously, so the local openCount, not a re-read, drives the
            // check below and is handed to the dismiss listener.
            this.adapter.activity.getSharedPreferences(this.adapter.activity.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sparkleOpenCount", openCount).apply();
            //open dialog
            if(!this.adapter.activity.getSharedPreferences(this.adapter.activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("assistantNewPremium", false) && openCount >= 4){
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    this.adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    SparkleUpsellDialog dialog = new SparkleUpsellDialog(this.adapter.context, this.adapter.activity, widthPixels, new EditPremiumDismissListener(this, openCount));
                    dialog.create();
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                Intent intent = new Intent(this.adapter.activity, MagicSparkleActivity.class);
                intent.putExtra("mRecipe",this.adapter.recipe);
                intent.putExtra("editMarkDown",true);
                intent.putExtra("missingIngredients",this.adapter.items.get(this.position).getMissingIngredients());
                intent.putExtra("dietaryList",this.adapter.items.get(this.position).getDietaryList());
                this.adapter.activity.startActivity(intent);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
