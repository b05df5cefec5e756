/*
 * Lists the downloaded categories. It opens the LOGS store through a new AppController, copies
 * each category's fields into parallel arrays, and passes them together with that store to
 * OfflineCategoryAdapter.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.offline.categories.OfflineCategoryAdapter;

import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import java.util.ArrayList;

/** The downloaded (offline) categories, from the LOGS store. */
public class OfflineCategoriesFragment extends Fragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        listView = view.findViewById(R.id.screen_listview);
        TextView empty = view.findViewById(R.id.screen_empty);
        empty.setText(R.string.offline_empty);
        listView.setEmptyView(empty);
        AppController appHelper = new AppController(getActivity(), AppController.tracker);
        // The store is opened writable and not closed here, because the adapter receives
        // offlineDatabase itself and may use it later.
        appHelper.offlineDatabase.openWritableWorking();
        ArrayList<Category> categories = appHelper.offlineDatabase.selectALLOfflineCats();
        // A null result counts as no categories, which leaves zero-length arrays and lets the
        // empty view show.
        int count = categories == null ? 0 : categories.size();
        // Index i in each array refers to categories.get(i); images is filled from
        // getRecipelist_extended and dates from getTopChips.
        String[] dbNames = new String[count], names = new String[count], images = new String[count], dates = new String[count];
        for (int i = 0; i < count; i++) {
            dbNames[i] = categories.get(i).getDbname();
            names[i] = categories.get(i).getName();
            images[i] = categories.get(i).getRecipelist_extended();
            dates[i] = categories.get(i).getTopChips();
        }
        // dbNames fills two argument positions and several are null; the order must match
        // OfflineCategoryAdapter's constructor.
        listView.setAdapter(new OfflineCategoryAdapter(getActivity(), R.layout.new_mealplanner_row_default_offline, dbNames, names,
                images, null, appHelper, count, getActivity(), dbNames, dates, null, (MainActivity) getActivity(),
                appHelper.offlineDatabase, null));
        return view;
    }
}
