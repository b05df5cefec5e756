/*
 * One button starts the Play in-app review flow. A click requests the review info asynchronously
 * and, if that succeeds while the fragment is still attached, launches the review dialog with it.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/** Asks for a review through the in-app review flow. */
public class GatedReviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gated_review, container, false);
        view.findViewById(R.id.review_button).setOnClickListener(v -> {
            ReviewManager reviewManager = ReviewManagerFactory.create(getActivity());
            // The request completes later, so isAdded guards against a fragment that was detached
            // in the meantime, when getActivity would return null. A failed request is dropped
            // without notice.
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful() && isAdded()) {
                    ReviewInfo reviewInfo = task.getResult();
                    reviewManager.launchReviewFlow(getActivity(), reviewInfo);
                }
            });
        });
        return view;
    }
}
