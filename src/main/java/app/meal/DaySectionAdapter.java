/*
 * Lists the meals of one day inside a DayAdapter row, each row showing the meal's name above a
 * horizontal list of its foods. The food list goes to a fresh FoodAdapter on every bind. It is
 * shown in reverse of the order the Meal stores it, while the Meal's own list is left untouched.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;
import java.util.Collections;

public class DaySectionAdapter extends RecyclerView.Adapter<DaySectionAdapter.DaySectionHolder> {
    SharedPreferences prefs;
    Context context;
    ArrayList<Meal> meals;

    int lastHeight = 0;
    int lastWidth = 0;
    int lastOffset = 0;
    int lastState = 0;

    public static class DaySectionHolder extends RecyclerView.ViewHolder{
        TextView timeNameView;
        RecyclerView foodListView;
        RelativeLayout dayLayout;

        public DaySectionHolder(View view){
            super(view);
            timeNameView = view.findViewById(R.id.timeNameText);
            foodListView = view.findViewById(R.id.foodDataRecyclerView);
            dayLayout = view.findViewById(R.id.daysRelativeLayout);
        }
    }

    public DaySectionAdapter(Context context, ArrayList<Meal> meals){
        this.context = context;
        this.meals = meals;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(@NonNull DaySectionHolder holder, int position) {
        // Failures are printed and leave the row with whatever it showed before.
        try {
            // Reads the name field directly, as Meal exposes no getter for it.
            holder.timeNameView.setText(meals.get(position).name);

            ArrayList<FoodItem> foods = meals.get(position).getFoods();

            setupFoodList(holder, foods);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public DaySectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("viewtype", "" + viewType);
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.aicalorie_single_day_content, parent,false);
        return new DaySectionHolder(v);
    }

    public void setupFoodList(DaySectionHolder holder, ArrayList<FoodItem> foods){
        // Uses the same list settings as the day list: fixed size, up to 20 cached item views and
        // a high-quality drawing cache.
        holder.foodListView.setHasFixedSize(true);
        holder.foodListView.setItemViewCacheSize(20);
        holder.foodListView.setDrawingCacheEnabled(true);
        holder.foodListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The layout is horizontal and not reversed, so the first food of the reversed copy sits
        // at the left edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.foodListView.setLayoutManager(layoutManager);

        // Copies the list before reversing so the Meal's stored order stays fixed; reversing in
        // place would flip it again on every rebind. For example, stored A, B, C shows as C, B, A.
        foods = new ArrayList<>(foods);
        Collections.reverse(foods);
        FoodAdapter foodAdapter = new FoodAdapter(context, foods);
        holder.foodListView.setAdapter(foodAdapter);
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }
}
