/*
 * Shows a recipe's directions one step at a time. Taps, voice phrases and the back handler all go
 * through showStep, which ignores out-of-range indexes and is the only place that changes the
 * current step and the two text views.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

/** Cooking mode: the recipe's directions one step at a time, moved on by taps, voice ("next", "back") and Back. */
public class CookingFragment extends Fragment {
    public boolean cookingMode = true;
    ArrayList<String> steps = new ArrayList<>();
    /**
     * Zero-based index of the shown step; only showStep assigns it, and only with an index it has
     * checked.
     */
    int step = 0;
    TextView stepText, stepCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cooking, container, false);
        stepText = rootView.findViewById(R.id.stepText);
        stepCount = rootView.findViewById(R.id.stepCount);
        // If the arguments or the recipe are missing, the exception is logged and steps stays
        // empty (or null, if the getter returns null), which showStep treats as nothing to show.
        try {
            Recipe recipe = (Recipe) getArguments().getSerializable("recipe");
            steps = recipe.getDirectionsArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.findViewById(R.id.nextStep).setOnClickListener(v -> showStep(step + 1));
        rootView.findViewById(R.id.previousStep).setOnClickListener(v -> showStep(step - 1));
        showStep(0);
        return rootView;
    }

    void showStep(int index) {
        // Out-of-range requests are dropped, not clamped: with 4 steps, showStep(4) returns early
        // and step stays 3, so "next" on the last step does nothing.
        if (steps == null || steps.isEmpty() || index < 0 || index >= steps.size()) return;
        step = index;
        stepText.setText(steps.get(step));
        // The counter is one-based, so step 0 of 4 shows "1/4".
        stepCount.setText((step + 1) + "/" + steps.size());
    }

    public void onVoiceResult(String spokenText) {
        // Phrases are matched by substring in this order, so "go back to the next one" counts as
        // next, and "repeat" only redraws the current step.
        String said = spokenText.toLowerCase();
        if (said.contains("next")) {
            showStep(step + 1);
        } else if (said.contains("back") || said.contains("previous")) {
            showStep(step - 1);
        } else if (said.contains("repeat")) {
            showStep(step);
        }
    }

    /** Back goes one step back while there is one; returns true when the screen should be left. */
    public boolean handleBackPressed() {
        // Each Back press on a later step moves one step back; only on the first step does the
        // caller get true and leave.
        if (step > 0) {
            showStep(step - 1);
            return false;
        }
        return true;
    }
}
