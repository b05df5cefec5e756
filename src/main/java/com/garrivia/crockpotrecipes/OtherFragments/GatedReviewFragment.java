package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;

import review.AppReviewClient;
import review.AppReviewClientFactory;
import review.AppReviewInfo;

/** Asks for a review through the in-app review flow. */
public class GatedReviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gated_review, container, false);
        view.findViewById(R.id.review_button).setOnClickListener(v -> {
            AppReviewClient reviewClient = AppReviewClientFactory.create(getActivity());
            reviewClient.request().addOnCompleteListener(task -> {
                if (task.isSuccessful() && isAdded()) {
                    AppReviewInfo reviewInfo = task.getResult();
                    reviewClient.launch(getActivity(), reviewInfo);
                }
            });
        });
        return view;
    }
}
