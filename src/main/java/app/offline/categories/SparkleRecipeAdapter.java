/*
 * Lists markdown recipe results in a RecyclerView; each card shows an optional heading, rendered
 * markdown and two actions. The edit action goes to MarkDownEditClickListener, which reads this
 * adapter's activity, context, recipe and items, so those fields must stay set. The show-more
 * action logs an analytics event and opens the reader screen on the whole list at the tapped
 * position.
 */
package app.offline.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Data.SparkleRecipeData;
import com.garrivia.chickenfree.MagicSparkle.MarkDownReaderActivity;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import io.noties.markwon.Markwon;
import markdown.MarkdownConfig;

public class SparkleRecipeAdapter extends RecyclerView.Adapter<SparkleRecipeAdapter.RecipeViewHolder> {

    Activity activity;
    Context context;
    /**
     * Shared with MarkDownEditClickListener, which looks up the tapped entry by position to get
     * its missing ingredients and dietary list.
     */
    ArrayList<SparkleRecipeData> items;
    Recipe recipe;

    public SparkleRecipeAdapter(Activity activity, Context context, ArrayList<SparkleRecipeData> items, Recipe recipe){

        this.activity = activity;
        this.context = context;
        this.items = items;
        this.recipe = recipe;

    }

    @Override
    public void onBindViewHolder(@NonNull RecipeViewHolder holder, final int position) {

        // A heading that is empty after trimming hides the view. The branch sets visibility both
        // ways because recycled holders keep the state of their previous item.
        if(items.get(position).getRecipeHeading().trim().equals(""))
        {
            Log.d("recipeHeading", "empty");

            holder.heading.setVisibility(View.GONE);
        }
        else{
            holder.heading.setVisibility(View.VISIBLE);
            Log.d("recipeHeading", "val : "+ items.get(position).getRecipeHeading());

            // The trimmed text is shown, while the log above prints it untrimmed.
            holder.heading.setText(items.get(position).getRecipeHeading().trim());
        }


        // A fresh Markwon instance with the MarkdownConfig plugin is built on every bind and
        // renders the item's markdown into the text view.
        Markwon.builder(activity)
                .usePlugin(MarkdownConfig.create())
                .build()
                .setMarkdown(holder.markdownText, items.get(position).getMarkDown());

        // The position is fixed when the card is bound and reused when the click fires.
        holder.editButton.setOnClickListener(new MarkDownEditClickListener(this, position));

        holder.showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                //Set analytics event
                {

                    // Logging is wrapped on its own so a failure cannot stop the reader from
                    // opening.
                    try {
                        Bundle bundle = new Bundle();
                        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
                        String language = preferences.getString("languageset", "en");
                        bundle.putString("language", language);

                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                        analytics.logEvent("MarkDownShowMore", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Intent intent = new Intent(activity, MarkDownReaderActivity.class);
                    intent.putExtra("mRecipe",recipe);
                    // The full list goes along with the position, so the reader gets every item,
                    // not only the tapped one.
                    intent.putExtra("sparkleRecipeData",items);
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the home adapter, inflation here uses the parent's context.
        View remixView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_sparkle_markdown_item, parent, false);
        return new RecipeViewHolder(remixView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RecipeViewHolder extends RecyclerView.ViewHolder {
        TextView heading;
        TextView markdownText;
        /**
         * The two action cards; both get new listeners on each bind.
         */
        CardView editButton,showMoreButton;
        CardView cardView;

        public RecipeViewHolder(@NonNull View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.recipeHeading);
            markdownText = itemView.findViewById(R.id.markdown_text);
            editButton = itemView.findViewById(R.id.editMarkDown);
            showMoreButton = itemView.findViewById(R.id.showMore);
            cardView = itemView.findViewById(R.id.sparkleCardView);
        }
    }
}
