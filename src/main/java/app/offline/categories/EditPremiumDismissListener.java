/*
 * Decides, after the sparkle upsell dialog closes, whether to still open the markdown editor.
 */
package app.offline.categories;

import android.content.Context;
import android.content.Intent;

import com.garrivia.chickenfree.MagicSparkle.MagicSparkleActivity;

import premium.SparkleUpsellDialog;

class EditPremiumDismissListener implements SparkleUpsellDialog.DismissListener{
    final MarkDownEditClickListener listener;
    final int openCount;

    EditPremiumDismissListener(MarkDownEditClickListener listener, int openCount) {
        this.listener = listener;
        this.openCount = openCount;
    }

    @Override
    public void onDismiss() {
        // The premium flag is read again because it may change while the dialog is open. The
        // dialog only appears when openCount is at least 4 and the flag is false, so here the
        // editor opens only if the flag has turned true; openCount 5 with the flag still false
        // opens nothing.
        if(this.listener.adapter.activity.getSharedPreferences(this.listener.adapter.activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("assistantNewPremium", false) || this.openCount < 4){
            Intent intent = new Intent(this.listener.adapter.activity, MagicSparkleActivity.class);
            intent.putExtra("mRecipe",this.listener.adapter.recipe);
            intent.putExtra("editMarkDown",true);
            intent.putExtra("missingIngredients",this.listener.adapter.items.get(this.listener.position).getMissingIngredients());
            intent.putExtra("dietaryList",this.listener.adapter.items.get(this.listener.position).getDietaryList());
            this.listener.adapter.activity.startActivity(intent);
        }
    }
}
