/*
 * Shows a list of markdown entries tied to one recipe, each as a card with an optional heading and
 * an edit button. onBindViewHolder renders each SparkleRecipeData entry with Markwon and attaches
 * an EditMarkdownClickListener for that card's position. The click handler logs an analytics event
 * and increments a stored open counter. It then either opens MagicSparkleActivity in edit mode
 * with the recipe and the entry's missing ingredients and dietary list, or shows an upsell dialog
 * first when the premium flag is unset and the count has reached 4. The counter and the premium
 * flag live in shared preferences named after the package.
 */
package app.offline.categories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Data.SparkleRecipeData;
import com.garrivia.chickenfree.MagicSparkle.MagicSparkleActivity;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import dialogs.SparkleUpsellDialog;
import io.noties.markwon.Markwon;
import markdown.MarkdownConfig;

public class RecipeMarkdownAdapter extends RecyclerView.Adapter<RecipeMarkdownAdapter.MarkdownViewHolder> {
    Activity activity;
    Context context;
    Recipe recipe;
    /**
     * One entry per card; each entry supplies a heading, a markdown body, the missing ingredients
     * and a dietary list.
     */
    ArrayList<SparkleRecipeData> markdownItems;

    public RecipeMarkdownAdapter(Activity activity2, Context context2, ArrayList<SparkleRecipeData> arrayList, Recipe recipe2) {
        this.activity = activity2;
        this.context = context2;
        this.recipe = recipe2;
        this.markdownItems = arrayList;
    }

    /**
     * Bound per card with that card's position, which selects the entry whose lists go into the
     * intent.
     */
    public class EditMarkdownClickListener implements View.OnClickListener {
        final RecipeMarkdownAdapter adapter;
        final int position;

        EditMarkdownClickListener(RecipeMarkdownAdapter recipeMarkdownAdapter, int i) {
            this.adapter = recipeMarkdownAdapter;
            this.position = i;
        }

        public void onClick(View view) {
            try {
                Bundle bundle = new Bundle();
                Context context = this.adapter.context;
                // The analytics event carries the stored language, or "en" when none is saved.
                // Failures here are caught on their own, so they never block opening the editor.
                bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                FirebaseAnalytics.getInstance(this.adapter.context).logEvent("MarkDownEditClicked", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Context context2 = this.adapter.activity;
                // The counter is incremented and saved before the premium check, so every tap
                // counts, including taps that end in the upsell dialog. For example, a stored 3
                // becomes 4, which meets the threshold below.
                int i = context2.getSharedPreferences(context2.getPackageName(), 0).getInt("sparkleOpenCount", 0) + 1;
                Context context3 = this.adapter.activity;
                context3.getSharedPreferences(context3.getPackageName(), 0).edit().putInt("sparkleOpenCount", i).apply();
                Context context4 = this.adapter.activity;
                // Non-premium users get the upsell dialog from the fourth open on
                if (!context4.getSharedPreferences(context4.getPackageName(), 0).getBoolean("assistantNewPremium", false) && i >= 4) {
                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        // Measures the screen width in pixels and passes it to the dialog.
                        this.adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        Dialog dialog = new SparkleUpsellDialog(this.adapter.context, this.adapter.activity, displayMetrics.widthPixels, new PremiumDismissListener(this, i));
                        dialog.create();
                        dialog.show();
                        // Returns without opening the editor; PremiumDismissListener decides later
                        // whether it opens.
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                // Direct path, taken when the premium flag is set or the count is below 4: opens
                // the editor with editMarkDown set and this entry's lists.
                Intent intent = new Intent(this.adapter.activity, MagicSparkleActivity.class);
                intent.putExtra("mRecipe", this.adapter.recipe);
                intent.putExtra("editMarkDown", true);
                intent.putExtra("missingIngredients", this.adapter.markdownItems.get(this.position).getMissingIngredients());
                intent.putExtra("dietaryList", this.adapter.markdownItems.get(this.position).getDietaryList());
                this.adapter.activity.startActivity(intent);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        /**
         * Keeps the count that triggered the dialog, so the dismissal check uses the value from
         * the moment of the tap.
         */
        public class PremiumDismissListener implements SparkleUpsellDialog.DismissListener {
            final int openSparkleActivityCount;

            PremiumDismissListener(EditMarkdownClickListener editMarkdownClickListener, int i) {
                this.openSparkleActivityCount = i;
            }

            @Override // dialogs.SparkleUpsellDialog.DismissListener
            public void onDismiss() {
                Context context = EditMarkdownClickListener.this.adapter.activity;
                // Re-reads the premium flag when the dialog is dismissed. The dialog is only shown
                // when the count is 4 or more, so the count test cannot pass here, and the editor
                // opens only if the flag became true while the dialog was up.
                if (context.getSharedPreferences(context.getPackageName(), 0).getBoolean("assistantNewPremium", false) || this.openSparkleActivityCount < 4) {
                    Intent intent = new Intent(EditMarkdownClickListener.this.adapter.activity, MagicSparkleActivity.class);
                    intent.putExtra("mRecipe", EditMarkdownClickListener.this.adapter.recipe);
                    intent.putExtra("editMarkDown", true);
                    intent.putExtra("missingIngredients", EditMarkdownClickListener.this.adapter.markdownItems.get(EditMarkdownClickListener.this.position).getMissingIngredients());
                    intent.putExtra("dietaryList", EditMarkdownClickListener.this.adapter.markdownItems.get(EditMarkdownClickListener.this.position).getDietaryList());
                    EditMarkdownClickListener.this.adapter.activity.startActivity(intent);
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(MarkdownViewHolder markdownViewHolder, final int i) {
        // A heading that is blank after trimming hides the heading view (8 is View.GONE).
        // Otherwise the view is shown (0 is View.VISIBLE) with the trimmed text.
        if (this.markdownItems.get(i).getRecipeHeading().trim().equals("")) {
            Log.d("recipeHeading", "empty");
            markdownViewHolder.headingView.setVisibility(8);
        } else {
            markdownViewHolder.headingView.setVisibility(0);
            Log.d("recipeHeading", "val : " + this.markdownItems.get(i).getRecipeHeading());
            markdownViewHolder.headingView.setText(this.markdownItems.get(i).getRecipeHeading().trim());
        }
        // Builds a new Markwon instance with the MarkdownConfig plugin on each bind and renders
        // the entry's markdown into the text view.
        Markwon.builder(this.activity).usePlugin(MarkdownConfig.create()).build().setMarkdown(markdownViewHolder.markdownView, this.markdownItems.get(i).getMarkDown());
        // The listener is replaced on every bind, so a recycled card always refers to its current
        // position.
        markdownViewHolder.editCard.setOnClickListener(new EditMarkdownClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MarkdownViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MarkdownViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.every_sparkle_markdown_item, viewGroup, false));
    }

    /**
     * Holds the heading, the markdown text view and the edit card that receives taps.
     */
    public static class MarkdownViewHolder extends RecyclerView.ViewHolder {
        TextView headingView;
        CardView editCard;
        TextView markdownView;

        public MarkdownViewHolder(View view) {
            super(view);
            this.headingView = (TextView) view.findViewById(R.id.markdown_head);
            this.markdownView = (TextView) view.findViewById(R.id.markdown_text);
            this.editCard = (CardView) view.findViewById(R.id.editMarkDownCard);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.markdownItems.size();
    }
}
