/*
 * Builds the premium offer screen from the in-app details cached under
 * AppController.featuresCacheKey and the prices held in AppController. The cached JSON supplies a
 * one-line pitch and a "features" array whose "text" values fill the list. The two buttons show
 * the monthly and annual prices and start a purchase through the hosting MainActivity. The "from"
 * argument is only sent with the tracking event.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The premium offer (arg from): the features cached from iap.php and the monthly and annual prices. */
public class PremiumFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        AppController appHelper = new AppController(getActivity(), AppController.tracker);
        ArrayList<String> features = new ArrayList<>();
        try {
            // Opened before the read and closed after the try, so the cache is closed even when
            // parsing fails.
            appHelper.responseCache.openWritableWorking();
            // With no cached entry or bad JSON the pitch keeps the layout's text and the feature
            // list holds only what was parsed before the failure.
            JSONObject details = new JSONObject(appHelper.responseCache.getInappDetails(AppController.featuresCacheKey));
            ((TextView) view.findViewById(R.id.premium_oneliner)).setText(details.getString("oneliner"));
            JSONArray featuresArray = details.getJSONArray("features");
            for (int i = 0; i < featuresArray.length(); i++) {
                features.add(featuresArray.getJSONObject(i).getString("text"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appHelper.responseCache.closeWorking();
        ((ListView) view.findViewById(R.id.premium_features)).setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, features));
        ((TextView) view.findViewById(R.id.premium_monthly)).setText(getString(R.string.premium_monthly_button, AppController.monthlyPrice));
        ((TextView) view.findViewById(R.id.premium_annual)).setText(getString(R.string.premium_annual_button, AppController.annualPrice));
        // The host must be a MainActivity, which runs the purchase for the chosen product id.
        view.findViewById(R.id.premium_monthly).setOnClickListener(v -> ((MainActivity) getActivity()).launchPurchaseFlow(AppController.monthlyProductId));
        view.findViewById(R.id.premium_annual).setOnClickListener(v -> ((MainActivity) getActivity()).launchPurchaseFlow(AppController.annualProductId));
        // Without a bundle or a "from" key the event is logged with an empty label.
        String from = getArguments() != null ? getArguments().getString("from", "") : "";
        AppController.trackEvent("Premium", "Premium page shown", from, false);
        return view;
    }
}
