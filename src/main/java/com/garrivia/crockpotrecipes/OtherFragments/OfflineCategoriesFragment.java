package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;

/** The downloaded (offline) categories. */
public class OfflineCategoriesFragment extends Fragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        listView = view.findViewById(R.id.screen_listview);
        TextView empty = view.findViewById(R.id.screen_empty);
        empty.setText(R.string.offline_empty);
        listView.setEmptyView(empty);
        return view;
    }
}
