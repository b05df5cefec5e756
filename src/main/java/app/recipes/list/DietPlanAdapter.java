/*
 * Binds a list of DietItem entries into RecyclerView cards, each showing a title, a name, four
 * nutrition values, an image loaded by Glide and a lock icon for premium items. The first row gets
 * its own layout through getItemViewType and onCreateViewHolder, and the same holder looks up
 * identical view ids in either layout. Tapping a card turns the item's image URL into a short code
 * and wraps it in a Recipe inside a Bundle. It then navigates to the recipe destination with fade
 * animations through the NavController given to the constructor.
 */
package app.recipes.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import model.DietItem;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.DietViewHolder> {

    /**
     * The list is kept as passed rather than copied, so changes the caller makes to it appear only
     * once the affected rows are rebound.
     */
    ArrayList<DietItem> items;
    Context context;
    SharedPreferences prefs;
    int inflatedCount = 0;
    /**
     * Overwritten on every inflate in onCreateViewHolder, so it only ever points at the most
     * recently created row view.
     */
    View currentView;
    NavController navigator;

    public DietPlanAdapter(Context context , ArrayList<DietItem> items , NavController navigator){

        this.context = context;
        this.items = items;
        this.navigator = navigator;
        // Opened under the package name in private mode, so the preferences file is shared with
        // any other code that opens it by the same name.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    }


    /**
     * Looks up every widget once per inflated row so binding does not repeat findViewById; both
     * row layouts must define all these ids, since a missing one leaves its field null and
     * onBindViewHolder would throw when it touches it.
     */
    public static class DietViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView imageView;
        TextView nameText;
        TextView calorieText;
        TextView carbsText;
        TextView proteinText;
        TextView fatText;
        RelativeLayout rootView;
        CardView calorieCard,fatCard,carbsCard,proteinCard;
        ImageView purchaseLock;


        public DietViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.dietTitleText);
            imageView = itemView.findViewById(R.id.dietImageView);
            nameText = itemView.findViewById(R.id.dietNameText);
            calorieText = itemView.findViewById(R.id.dietCalText);
            fatText = itemView.findViewById(R.id.fatCalText);
            carbsText = itemView.findViewById(R.id.carbsCalText);
            proteinText = itemView.findViewById(R.id.proteinCalText);
            rootView = itemView.findViewById(R.id.dietPlanRootView);
            calorieCard = itemView.findViewById(R.id.calorieCardView);
            fatCard = itemView.findViewById(R.id.fatCardView);
            carbsCard = itemView.findViewById(R.id.carbsCardView);
            proteinCard = itemView.findViewById(R.id.proteinCardView);
            purchaseLock  = itemView.findViewById(R.id.dietPurchaseLock);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull DietViewHolder holder, int position) {

        // Visibility is set in both branches because holders are recycled; setting it only for
        // premium rows would leave the lock showing on a later free item bound into the same
        // holder.
        if(items.get(position).isPremium())
            holder.purchaseLock.setVisibility(View.VISIBLE);
        else
            holder.purchaseLock.setVisibility(View.GONE);

        holder.titleText.setText(items.get(position).getTitle());
        holder.nameText.setText(items.get(position).getName());

        // A null or empty value clears the text explicitly for the same recycling reason, so a row
        // never shows a number left over from the item previously bound to it; the three checks
        // below follow the same rule.
        if(items.get(position).getCalories() != null && !items.get(position).getCalories().equals("")){
            holder.calorieText.setText(items.get(position).getCalories());
        } else {
            holder.calorieText.setText("");
        }

        if(items.get(position).getCarbs() != null && !items.get(position).getCarbs().equals("")){
            holder.carbsText.setText(items.get(position).getCarbs());
        } else {
            holder.carbsText.setText("");
        }

        if(items.get(position).getFat() != null && !items.get(position).getFat().equals("")){
            holder.fatText.setText(items.get(position).getFat());
        } else {
            holder.fatText.setText("");
        }

        if(items.get(position).getProtein() != null && !items.get(position).getProtein().equals("")){
            holder.proteinText.setText(items.get(position).getProtein());
        } else {
            holder.proteinText.setText("");
        }

        // While the image loads, Glide shows tile_default, then center-crops the result into the
        // card; the request is tied to the adapter's context.
        Glide.with(context).load(items.get(position).getImageUrl()).centerCrop().placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tile_default,null)).into(holder.imageView);

        // The listener captures the position passed to this bind, so it points at the right item
        // only while the list is not reordered or changed without rebinding.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(items.get(position).isPremium()){
                    String flavor = context.getPackageName();

                    if(flavor.equals("com.example.kitchen")){

                    }
                }

                // The recipe short code is derived from the image URL
                String path = items.get(position).getImageUrl();
                String shortCode = path.replace("jpg", "webp").replace("png", "webp").replace("http://cdn.example/","").replace("-s.webp","").replace("-l.webp","").replace("-m.webp","");
                Bundle bundle = new Bundle();
                Recipe recipe = new Recipe();
                recipe.setShortCode(shortCode);

                bundle.putBoolean("itemPremium",false);
                // The Recipe is stored with putSerializable, so the destination reads it back
                // under the key recipe.
                bundle.putSerializable("recipe", recipe);
                recipe.getShortCode();

                NavOptions options = new NavOptions.Builder()
                        .setEnterAnim(android.R.anim.fade_in)
                        .setExitAnim(android.R.anim.fade_out)
                        .build();

                // The destination id must exist in the graph this NavController uses, or navigate
                // throws instead of opening the recipe screen.
                navigator.navigate(R.id.recipeFragmentDestination, bundle, options);

            }
        });


    }

    /**
     * Returns 1 only for the first row and 0 for all others; onCreateViewHolder uses this to pick
     * home_diet_content_one for position 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public DietViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1){
            currentView = LayoutInflater.from(context).inflate(R.layout.home_diet_content_one,parent,false);
        } else {
            currentView = LayoutInflater.from(context).inflate(R.layout.home_diet_content,parent,false);
        }



        return new DietViewHolder(currentView);
    }



    @Override
    public int getItemCount() {
        // Counts every item, so all rows are shown, unlike the capped count in GoalAdapter.
        return items.size();
    }
}
