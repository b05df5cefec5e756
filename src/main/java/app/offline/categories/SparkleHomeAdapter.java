/*
 * Shows the assistant's home cards in a RecyclerView and routes each card tap to a feature screen.
 * Each card shows a heading and sub text. Its background and icon depend only on its position, so
 * the first two cards are styled differently from every later one. Taps are dispatched on the
 * item's id string and pass along the recipe. The two swap-based screens also get the markdown
 * edit flag and the list text, and taps on those two cards are first logged to analytics.
 */
package app.offline.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Data.SparkleHomeData;
import com.garrivia.chickenfree.MagicSparkle.ImageCaptureActivity;
import com.garrivia.chickenfree.MagicSparkle.SwapIngredientActivity;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

public class SparkleHomeAdapter extends RecyclerView.Adapter<SparkleHomeAdapter.SparkleHomeViewHolder> {

    /**
     * Backing list: its size is the item count, and each entry supplies the card text and the id
     * that picks the tap target.
     */
    private ArrayList<SparkleHomeData> items;
    private Context context;
    Activity activity;
    Recipe recipe;
    /**
     * When true, listItems is also forwarded to the swap screens.
     */
    boolean editMarkDown;
    String listItems;

    public SparkleHomeAdapter(Context context, Activity activity, ArrayList<SparkleHomeData> items, Recipe recipe, boolean editMarkDown, String listItems){
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.recipe = recipe;
        this.editMarkDown = editMarkDown;
        this.listItems = listItems;
    }

    @Override
    public void onBindViewHolder(@NonNull SparkleHomeViewHolder holder, final int position) {

        holder.heading.setText(items.get(position).getHeading());
        holder.description.setText(items.get(position).getSubText());



        // Example: position 0 gets the first gradient with the pan icon, 1 the second gradient
        // with the carrot icon, and 2 or higher the third gradient with the spoon icon. Every
        // position uses the pan icon as its placeholder.
        if(position == 0){
            holder.gradientLayout.setBackgroundResource(R.drawable.ai_gradient_one);
            // Glide loads the drawable directly, centre-cropped into the card image.
            Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pan_3d_icon, null)).centerCrop()
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pan_3d_icon, null)).into(holder.image);
        }
        else if(position == 1){
            holder.gradientLayout.setBackgroundResource(R.drawable.ai_gradient_two);
            Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.cutting_carrot_3d_icon, null)).centerCrop()
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pan_3d_icon, null)).into(holder.image);
        }
        else{
            holder.gradientLayout.setBackgroundResource(R.drawable.ai_gradient_three);
            Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.sppon_3d, null)).centerCrop()
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pan_3d_icon, null)).into(holder.image);
        }


        // A new listener is set on each bind and captures that bind's position. Ids that match
        // none of the four branches do nothing.
        holder.remixLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // getId() is called on the item, so a null id throws; the outer catch prints
                    // that exception and no screen opens.
                    if(items.get(position).getId().equals("remixRecipe")){
                        try {

                            // Analytics failures are caught separately so the screen still opens.
                            Bundle bundle = new Bundle();
                            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
                            String language = preferences.getString("languageset", "en");
                            bundle.putString("language", language);

                            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                            analytics.logEvent("remixRecipeCardClick", bundle);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // Remix uses the same screen as swap, told apart by openType
                        // "dietaryPreference".
                        Intent intent = new Intent(activity, SwapIngredientActivity.class);
                        intent.putExtra("mRecipe", recipe);
                        intent.putExtra("openType","dietaryPreference");
                        intent.putExtra("editMarkDown",editMarkDown);

                        // listItems is only sent in edit mode, so otherwise the target gets no
                        // such extra.
                        if(editMarkDown)
                            intent.putExtra("listItems",listItems);

                        activity.startActivity(intent);

                    }
                    else if(items.get(position).getId().equals("swapIngredient")){
                        try {

                            Bundle bundle = new Bundle();
                            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
                            String language = preferences.getString("languageset", "en");
                            bundle.putString("language", language);

                            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                            analytics.logEvent("SwapIngredientsCardClick", bundle);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(activity, SwapIngredientActivity.class);
                        intent.putExtra("mRecipe", recipe);
                        // Same screen as the remix card, opened with openType "swap".
                        intent.putExtra("openType","swap");
                        intent.putExtra("editMarkDown",editMarkDown);


                        if(editMarkDown)
                            intent.putExtra("listItems",listItems);


                        activity.startActivity(intent);

                    }
                    else if(items.get(position).getId().equals("foodScanner")){

                        // The scanner gets no recipe or flags, and this tap logs no analytics
                        // event.
                        Intent intent = new Intent(activity, ImageCaptureActivity.class);
                        activity.startActivity(intent);

                    }
                    else if(items.get(position).getId().equals("nutritionGuide")){

                        // Opened with a fromCardView marker and the recipe, but without
                        // editMarkDown or listItems.
                        Intent intent = new Intent(activity, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView","fromNestleAssistant");
                        intent.putExtra("mRecipe",recipe);
                        activity.startActivity(intent);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public SparkleHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's; the RecyclerView attaches
        // the view later.
        View remixView = LayoutInflater.from(context).inflate(R.layout.home_sparkle_adapter_layout, parent, false);
        return new SparkleHomeViewHolder(remixView);
    }

    @Override
    public int getItemCount() {
        // Uses the list exactly as the constructor stored it, so a null list would throw here.
        return items.size();
    }

    /**
     * Caches the card's views so binding does not search the layout each time.
     */
    public static class SparkleHomeViewHolder extends RecyclerView.ViewHolder {

        TextView heading;
        TextView description;
        ImageView image;
        /**
         * The whole card is the tap target.
         */
        CardView remixLayout;
        LinearLayout gradientLayout;


        public SparkleHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.headingText);
            description = itemView.findViewById(R.id.descriptionTextView);
            image = itemView.findViewById(R.id.imageItem);
            remixLayout = itemView.findViewById(R.id.remixLayout);
            gradientLayout = itemView.findViewById(R.id.gradientLayout);
        }
    }
}
