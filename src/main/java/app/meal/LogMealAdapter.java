/*
 * Drives an editable list of LogMealItem entries shown with a NutritionSummary view and a
 * BottomSheetDialog. Each row shows a food's name, image, meal type and servings, and its buttons
 * change the shared item list in place by cycling the meal type, stepping servings, or deleting
 * the item. After each servings change or deletion it recomputes the nutrient totals across all
 * items and writes them into the summary view. Removing the last item dismisses the bottom sheet.
 * getItems hands back the same list object, so the caller sees every edit.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivia.chickenfree.aicalorie.NutritionSummary;
import com.garrivia.crockpotrecipes.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LogMealAdapter extends RecyclerView.Adapter<LogMealAdapter.LogMealHolder> {
    SharedPreferences prefs;
    Context context;
    ArrayList<LogMealItem> items;
    NutritionSummary summaryView;
    BottomSheetDialog bottomSheet;
    int lastPosition = 0;
    /**
     * A scratch value shared by all rows; each click reloads it from its own item before changing
     * it.
     */
    int servingCount = 1;

    public static class LogMealHolder extends RecyclerView.ViewHolder{
        ImageView foodImage;
        TextView foodName;
        TextView mealTypeButton;
        TextView minusButton;
        TextView addButton;
        TextView servingsText;
        ImageView deleteButton;

        public LogMealHolder(View view) {
            super(view);
            foodImage = view.findViewById(R.id.foodImageView);
            foodName = view.findViewById(R.id.foodNameText);
            mealTypeButton = view.findViewById(R.id.mealTypeButton);
            minusButton = view.findViewById(R.id.minusButton);
            addButton = view.findViewById(R.id.addButton);
            servingsText = view.findViewById(R.id.numberTextView);
            deleteButton = view.findViewById(R.id.deleteFood);
        }
    }

    public LogMealAdapter(Context context, ArrayList<LogMealItem> items, NutritionSummary summaryView, BottomSheetDialog bottomSheet){
        this.context = context;
        this.items = items;
        this.summaryView = summaryView;
        this.bottomSheet = bottomSheet;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Sums every item's per-serving value times its servings; for example, 250 kcal at 2 servings
     * plus 100 kcal at 1 serving gives 600.
     */
    public void updateNutritionTotals(@NonNull LogMealHolder holder){
        double totalCalories = 0;
        double totalCarbs = 0;
        double totalProtein = 0;
        double totalFat = 0;
        for(int i = 0; i < items.size(); i++) {
            totalCalories = totalCalories + (items.get(i).getCalories() * items.get(i).getServings());
            totalCarbs = totalCarbs + (items.get(i).getCarbs() * items.get(i).getServings());
            totalProtein = totalProtein + (items.get(i).getProtein() * items.get(i).getServings());
            totalFat = totalFat + (items.get(i).getFat() * items.get(i).getServings());
        }
        try {
            if(items.size() > 0) {
                // The pattern 0.## prints at most two decimals and drops trailing zeros, so 600.0
                // shows as 600 and 12.5 as 12.5.
                DecimalFormat df = new DecimalFormat("0.##");
                Log.d("settingtest", "caloire: " + context.getResources().getString(R.string.calories) + ": " + df.format(totalCalories));
                Log.d("settingtest", "caloire val: " + df.format(items.get(0).calories));
                // Every total takes its unit from the first item only.
                summaryView.calorieText.setText(context.getResources().getString(R.string.calories) + ": " + df.format(totalCalories) + " " + items.get(0).calorieUnit);
                summaryView.carbsText.setText(context.getResources().getString(R.string.carbs) + ": " + df.format(totalCarbs) + " " + items.get(0).carbsUnit);
                summaryView.proteinText.setText(context.getResources().getString(R.string.protein) + ": " + df.format(totalProtein) + " " + items.get(0).proteinUnit);
                summaryView.fatText.setText(context.getResources().getString(R.string.Fat) + ": " + df.format(totalFat) + " " + items.get(0).fatUnit);
            }else{
                summaryView.calorieText.setText(context.getResources().getString(R.string.calories) + ": 0");
                summaryView.carbsText.setText(context.getResources().getString(R.string.carbs) + ": 0");
                summaryView.proteinText.setText(context.getResources().getString(R.string.protein) + ": 0");
                summaryView.fatText.setText(context.getResources().getString(R.string.Fat) + ": 0");
            }
        }catch (Exception ex){
            Log.d("settingtest", "error: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy, so it reflects every edit made through the rows.
     */
    public ArrayList<LogMealItem> getItems(){
        Log.d("fageghj", "size: " + items.size());
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull LogMealAdapter.LogMealHolder holder, int position) {
        // A failure anywhere in binding is printed, which can leave listeners from the holder's
        // previous binding in place.
        try {
            holder.foodName.setText(items.get(position).getName());

            // The meal-type button starts with the item's subtitle text.
            holder.mealTypeButton.setText(items.get(position).getSubtitle());
            holder.servingsText.setText("" + items.get(position).getServings());
            try {
                Glide.with(context).load(items.get(position).imageUrl)
                        .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mealworkout, null)).error(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mealworkout, null)).into(holder.foodImage);
            }catch (Exception ex) {
                Log.d("todayfood", "image error: " + ex.getMessage());
                ex.printStackTrace();
            }

            holder.mealTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles breakfast to lunch to dinner and back, comparing the button text with
                    // the literal lowercase words. The new text comes from string resources, so
                    // the next click advances only if that text equals one of these words. Any
                    // other text leaves both the button and the item unchanged.
                    if(holder.mealTypeButton.getText().equals("breakfast")) {
                        holder.mealTypeButton.setText(context.getResources().getString(R.string.lunch));
                        // Stores the new meal type on the item so the caller can read it from the
                        // list.
                        items.get(position).setMealType(context.getResources().getString(R.string.lunch));
                    }else if(holder.mealTypeButton.getText().equals("lunch")){
                        holder.mealTypeButton.setText(context.getResources().getString(R.string.dinner_text));
                        items.get(position).setMealType(context.getResources().getString(R.string.dinner_text));
                    }else if(holder.mealTypeButton.getText().equals("dinner")){
                        holder.mealTypeButton.setText(context.getResources().getString(R.string.breakfast_text));
                        items.get(position).setMealType(context.getResources().getString(R.string.breakfast_text));
                    }
                }
            });

            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    servingCount = items.get(position).getServings();
                    // Only steps down while the count is above 1, so a count of 1 stays 1 and
                    // servings never drop below 1 through this button.
                    if(servingCount > 1){
                        servingCount = servingCount - 1;
                        items.get(position).setServings(servingCount);
                        holder.servingsText.setText("" + servingCount);

                        // Totals are recomputed only when the count actually changed.
                        updateNutritionTotals(holder);
                    }
                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    servingCount = items.get(position).getServings();
                    // There is no upper bound; each click adds one serving and recomputes the
                    // totals.
                    servingCount = servingCount + 1;

                    items.get(position).setServings(servingCount);
                    holder.servingsText.setText("" + servingCount);
                    updateNutritionTotals(holder);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the position captured at bind time.
                        items.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows from the removed position onward so their listeners
                        // capture their new, shifted positions.
                        notifyItemRangeChanged(position, items.size());
                        // Removing the last item closes the bottom sheet instead of updating
                        // totals, which would otherwise show zeros.
                        if (items.size() == 0) {
                            bottomSheet.dismiss();
                        } else {
                            updateNutritionTotals(holder);
                            Log.d("fageghj", "size: " + items.size());
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public LogMealAdapter.LogMealHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("viewtype", "" + viewType);
        View v;
        // Every row uses the same layout.
        v = LayoutInflater.from(context).inflate(R.layout.log_meal_data_one, parent,false);
        return new LogMealHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
