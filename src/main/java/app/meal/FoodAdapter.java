/*
 * Shows the foods of one meal as cards in a horizontal list. Binding loads each food's image with
 * Glide and writes a servings-times-name title plus calorie and carb labels from the food's
 * NutritionInfo. It also sets a tap handler that opens OnBoardingMainActivity for that food's
 * uniqueName. The card at position 0 gets its own layout through a separate view type.
 */
package app.meal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodHolder> {
    SharedPreferences prefs;
    Context context;
    ArrayList<FoodItem> foods;
    int lastPosition = 0;
    int itemsCreated = 0;

    public static class FoodHolder extends RecyclerView.ViewHolder{
        ImageView foodImage;
        TextView foodName;
        TextView calorieText;
        TextView carbsText;
        RelativeLayout foodRow;

        public FoodHolder(View view){
            super(view);
            foodRow = view.findViewById(R.id.aiFoodView);
            foodImage = view.findViewById(R.id.foodImageView);
            foodName = view.findViewById(R.id.foodNameText);
            calorieText = view.findViewById(R.id.calorieText);
            carbsText = view.findViewById(R.id.carbsText);
        }
    }

    public FoodAdapter(Context context, ArrayList<FoodItem> foods){
        this.context = context;
        this.foods = foods;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodAdapter.FoodHolder holder, int position) {
        try {
            Log.d("todayfood", "image: " + foods.get(position).getImageUrl());
            // The same drawable serves as the placeholder while loading and as the error image
            // when loading fails. Exceptions thrown while starting the load are logged and binding
            // goes on.
            Glide.with(context).load(foods.get(position).getImageUrl())
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mealworkout, null)).error(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mealworkout, null)).into(holder.foodImage);
        }catch (Exception ex){
            Log.d("todayfood", "image error: " + ex.getMessage());
            ex.printStackTrace();
        }
        // This line is not guarded: 2 servings of Oatmeal shows 2 x Oatmeal, and an exception here
        // leaves onBindViewHolder.
        holder.foodName.setText(foods.get(position).getServings() + " x " + foods.get(position).getName());
        try {
            // Each label is the localized name, the amount and the unit, for example Calories: 250
            // kcal. A food without nutrition or calories data throws; the error is printed and the
            // recycled card keeps its earlier nutrient texts.
            holder.calorieText.setText(context.getResources().getString(R.string.calories) + ": " + foods.get(position).getNutrition().getCalories().getAmount() + " " + foods.get(position).getNutrition().getCalories().getUnit());
            holder.carbsText.setText(context.getResources().getString(R.string.carbs) + ": " + foods.get(position).getNutrition().getCarbs().getAmount() + " " + foods.get(position).getNutrition().getCarbs().getUnit());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // A new listener is set on each bind and captures the position it was bound with.
        holder.foodRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure building or starting the intent is printed, and the tap does nothing
                // else.
                try {
                    Intent intent = new Intent(context, OnBoardingMainActivity.class);
                    intent.putExtra("fromUniqueName", true);
                    intent.putExtra("ItemPremium", false);
                    intent.putExtra("uniqueName", foods.get(position).getUniqueName());
                    context.startActivity(intent);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 1 and every other position gets 0, so three foods give types
        // 1, 0, 0.
        return position == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public FoodAdapter.FoodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("viewtype", "" + viewType);
        View v;
        // Only the first row uses the alternate layout
        if(viewType == 1){
            v = LayoutInflater.from(context).inflate(R.layout.aicalorie_food_content_one, parent,false);
        }else {
            v = LayoutInflater.from(context).inflate(R.layout.aicalorie_food_content, parent,false);
        }
        // Both layouts must contain every id FoodHolder looks up, since binding uses those views
        // without null checks.
        return new FoodHolder(v);
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }
}
