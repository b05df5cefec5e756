/*
 * Shows the shopping list as rows built from the shopping store, grouping consecutive entries of
 * the same recipe under one bold title row. loadRows fills three parallel public lists (text, row
 * type and the third value of each record) that the adapter and the click listeners read by
 * position. Title rows get a RecipeOptionsClickListener and ingredient rows an
 * IngredientLongClickListener, each given the adapter and position. The store is opened in
 * onCreateView and closed in onDestroyView.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.garrivia.chickenfree.Data.CommentsDataSource;
import com.garrivia.chickenfree.MainFragments.IngredientLongClickListener;
import com.garrivia.chickenfree.MainFragments.RecipeOptionsClickListener;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import java.util.ArrayList;

/** The shopping list: a title row per recipe followed by its ingredient rows, from the shopping store. */
public class ShoppingListFragment extends Fragment {
    public CommentsDataSource commentsDataSource;
    /**
     * Parallel to rowTypes and rowShortCodes: all three always grow together, so one position
     * describes one row.
     */
    public ArrayList<String> rowTexts = new ArrayList<>();
    public ArrayList<String> rowTypes = new ArrayList<>();
    /**
     * A title row takes the third value of the record that started its group.
     */
    public ArrayList<String> rowShortCodes = new ArrayList<>();
    public AppController baseValues;
    public NavController navController;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        listView = view.findViewById(R.id.shopping_listview);
        listView.setEmptyView(view.findViewById(R.id.shopping_empty));
        baseValues = new AppController(getActivity(), AppController.tracker);
        commentsDataSource = new CommentsDataSource(getActivity());
        // Must be open before loadRows reads it; onDestroyView closes it.
        commentsDataSource.open();
        loadRows();
        return view;
    }

    /** Reloads the rows once the current event is handled: the delete listeners still read the old rows after calling it. */
    public void refreshList() {
        // Posted to the list's queue, so the reload also runs on the UI thread.
        listView.post(this::loadRows);
    }

    void loadRows() {
        rowTexts.clear();
        rowTypes.clear();
        rowShortCodes.clear();
        // Starts as null so the first record always opens a group.
        String title = null;
        // Only the previous record is compared, so non-consecutive entries of one recipe get
        // separate titles; records A:x, A:y, B:z, A:w give rows A, x, y, B, z, A, w.
        for (String[] row : commentsDataSource.getAllComments()) {
            if (!row[0].equals(title)) {
                title = row[0];
                rowTexts.add(title);
                rowTypes.add("title");
                rowShortCodes.add(row[2]);
            }
            rowTexts.add(row[1]);
            rowTypes.add("timeText");
            rowShortCodes.add(row[2]);
        }
        // A new adapter is built on every reload, drawing the freshly filled rowTexts.
        listView.setAdapter(new ShoppingListSection(getActivity(), this));
    }

    @Override
    public void onDestroyView() {
        commentsDataSource.close();
        super.onDestroyView();
    }

    public static class ShoppingListSection extends ArrayAdapter<String> {
        public final ShoppingListFragment shoppingList;

        ShoppingListSection(Context context, ShoppingListFragment shoppingList) {
            // ArrayAdapter draws rowTexts into shopping_row_text; the row type is looked up by the
            // same position.
            super(context, R.layout.shopping_list_row, R.id.shopping_row_text, shoppingList.rowTexts);
            this.shoppingList = shoppingList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass already sets the row text; only the style and listeners are set here.
            View view = super.getView(position, convertView, parent);
            TextView text = view.findViewById(R.id.shopping_row_text);
            boolean title = shoppingList.rowTypes.get(position).equals("title");
            text.setTypeface(null, title ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            // Both listeners are set or cleared on every bind, since a recycled view may still
            // carry the other kind of row's listener.
            text.setOnClickListener(title ? new RecipeOptionsClickListener(this, position) : null);
            text.setOnLongClickListener(title ? null : new IngredientLongClickListener(this, position));
            return view;
        }
    }
}
