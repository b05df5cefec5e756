/*
 * Lists the saved meal plans. It reads every plan from the planner store, copies each into
 * parallel arrays by index, marks the plans whose date has passed, and hands the arrays and counts
 * to MealPlanAdapter. When there are no plans, the list shows its empty view.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.offline.categories.MealPlanAdapter;

import com.garrivia.chickenfree.Data.mealplanner_Comment;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The meal planner: the planned recipes, past ones dimmed. */
public class MealPlanFragment extends Fragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        listView = view.findViewById(R.id.screen_listview);
        TextView empty = view.findViewById(R.id.screen_empty);
        empty.setText(R.string.mealplan_empty);
        listView.setEmptyView(empty);
        // The store is opened only for this one read and closed before the rows are built, so the
        // adapter works from copied values.
        mealplanner_SqlOperations planner = new mealplanner_SqlOperations(getActivity());
        planner.open();
        List<mealplanner_Comment> plans = planner.getAllMealPlans();
        planner.close();
        // past counts the plans dated before now; both it and count go to the adapter.
        int count = plans.size(), past = 0;
        // Every array shares index i with plans, so position i in each array describes the same
        // plan.
        String[] titles = new String[count], images = new String[count], codes = new String[count];
        String[] names = new String[count], labels = new String[count], times = new String[count];
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mealplanner_Comment plan = plans.get(i);
            titles[i] = plan.getPlanner_title();
            images[i] = plan.getImgurl();
            codes[i] = plan.geturl();
            names[i] = plan.getRecipe_name();
            times[i] = plan.getTime();
            // A plan without an actual date is never past. The comparison is with the moment this
            // view is built, so a plan at 09:00 seen at 10:00 the same day gets the past label,
            // and past becomes 1.
            boolean isPast = plan.getActualDate() != null && plan.getActualDate().before(new Date());
            if (isPast) past++;
            labels[i] = isPast ? getString(R.string.new_past_reminders) : "";
            // A null display date becomes "", so dates still holds exactly one entry per plan.
            dates.add(plan.getDate_display() == null ? "" : plan.getDate_display());
        }
        // titles and count each fill two argument positions; keep the order in step with
        // MealPlanAdapter's constructor, or rows get the wrong values.
        listView.setAdapter(new MealPlanAdapter(getActivity(), R.layout.new_mealplanner_row_default, titles, titles, images, codes,
                new AppController(getActivity(), AppController.tracker), count, getActivity(), names, labels, times,
                (MainActivity) getActivity(), dates, past, count, null));
        return view;
    }
}
