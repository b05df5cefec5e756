/*
 * Feeds a RecyclerView with one row per Day, showing the day's date and nutrient totals. Each row
 * holds its own vertical list of the day's meals, driven by a DaySectionAdapter. That adapter in
 * turn nests a FoodAdapter per meal, so binding a day builds a three-level tree of adapters. The
 * inner adapter and layout manager are replaced on every bind, so a recycled row always shows the
 * meals of the day it is bound to.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
    SharedPreferences prefs;
    Context context;
    ArrayList<Day> days;

    int viewCount = 0;

    public static class DayHolder extends RecyclerView.ViewHolder{
        TextView weekNameText;
        TextView dateText;

        TextView caloriesText;
        TextView carbsText;
        TextView proteinText;
        TextView fatText;

        RecyclerView mealList;

        public DayHolder(View view){
            super(view);
            weekNameText = view.findViewById(R.id.weekNameText);
            dateText = view.findViewById(R.id.dateText);

            caloriesText = view.findViewById(R.id.caloriesText);
            carbsText = view.findViewById(R.id.carbsText);
            proteinText = view.findViewById(R.id.proteinText);
            fatText = view.findViewById(R.id.fatText);

            mealList = view.findViewById(R.id.totalDataRecyclerView);
        }
    }

    public DayAdapter(Context context, ArrayList<Day> days){
        this.context = context;
        this.days = days;
        // Opens the private preferences file named after the app's package.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        // Any exception here is printed and swallowed, so a row that fails partway keeps the texts
        // set before the failure.
        try {
            // Each total is the localized label, a colon and the stored string; for example, label
            // Calories with value 1850 shows Calories: 1850.
            holder.caloriesText.setText(context.getResources().getString(R.string.calories) + ": " + days.get(position).getCalories());
            holder.carbsText.setText(context.getResources().getString(R.string.carbs) + ": " + days.get(position).getCarbs());
            holder.proteinText.setText(context.getResources().getString(R.string.protein) + ": " + days.get(position).getProtein());
            holder.fatText.setText(context.getResources().getString(R.string.Fat) + ": " + days.get(position).getFat());
            holder.dateText.setText(days.get(position).getDate());


            ArrayList<Meal> meals = days.get(position).getMeals();

            // The meal list is rebuilt on each bind because the holder may be recycled from
            // another day.
            setupMealList(holder, meals);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("viewtype", "" + viewType);
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.aicalorie_total_content, parent,false);
        return new DayHolder(v);
    }

    /**
     * Configures the nested meal list with a fixed size, up to 20 cached item views and a
     * high-quality drawing cache. The layout manager keeps its default vertical orientation, and
     * the new DaySectionAdapter wraps the same meal list the Day holds.
     */
    public void setupMealList(DayHolder holder, ArrayList<Meal> meals){
        holder.mealList.setHasFixedSize(true);
        holder.mealList.setItemViewCacheSize(20);
        holder.mealList.setDrawingCacheEnabled(true);
        holder.mealList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.mealList.setLayoutManager(layoutManager);

        DaySectionAdapter sectionAdapter = new DaySectionAdapter(context, meals);
        holder.mealList.setAdapter(sectionAdapter);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
