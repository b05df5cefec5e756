/*
 * Shows a recipe's directions one step per page in a ViewFlipper. onCreateView reads the recipe
 * from the launching intent and sets the title. It then starts json_async, whose empty background
 * step hands straight back to onPostExecute on the UI thread. There, one page labelled "STEP i/n"
 * is inflated per direction, and the previous and next buttons are wired up. The same
 * next/previous actions serve the host activity's D-pad handler, and both are gated by block.
 */
package com.rentavik.cookbooktv.CookingMode;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rentavik.cookbooktv.R;
import com.rentavik.cookbooktv.RecipeDetails.CategoryContentData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CookModeFragment extends Fragment {
    /**
     * After onCreateView both fields point at the same intent-supplied recipe; the page builders
     * read mSelectedRecipe.
     */
    CategoryContentData categoryContentData,mSelectedRecipe;
    /**
     * When nonzero, the post-execute step leaves the screen through onBackPressed instead of
     * building pages.
     */
    int nullpointer_ex=0;
    /**
     * Any nonzero value makes next_button_action and previous_button_action do nothing.
     */
    int block=0;
    public ProgressBar my_progress;
    ViewFlipper directions_viewFlipper;
    /**
     * Defaults to "0" and is replaced only when the intent carries a from_search extra.
     */
    String from_search="0";
    ImageButton next_button,prev_button;


    public CookModeFragment(){

    }

    /**
     * A new Typeface is created from the asset on every call; onCreateView uses it for the title.
     */
    public static Typeface ing_getTypeface(Context context) {
        Typeface type = Typeface.createFromAsset(context.getAssets(),
                "RobotoCondensed-Light.ttf");

        return type;
    }
    public static Typeface title_getTypeface(Context context) {
        Typeface type = Typeface.createFromAsset(context.getAssets(),
                "RobotoCondensed-Regular.ttf");

        return type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cook_mode, container, false);
        // The intent must carry a CategoryContentData under "categoryContentData", since the title
        // is read from it right away.
        categoryContentData = (CategoryContentData) (getActivity().getIntent().getSerializableExtra("categoryContentData"));
        mSelectedRecipe = categoryContentData;
        if(getActivity().getIntent().hasExtra("from_search")){
            from_search = getActivity().getIntent().getStringExtra("from_search");
        }
        next_button = rootView.findViewById(R.id.next_button);
        prev_button = rootView.findViewById(R.id.previous_button);
        TextView rec_title = rootView.findViewById(R.id.title_recipe);

        my_progress = rootView.findViewById(R.id.my_progress);

        rec_title.setText(categoryContentData.getRecipeName());
        rec_title.setTypeface(ing_getTypeface(getActivity()));
        directions_viewFlipper = rootView.findViewById(R.id.viewFlipper_directions);

            // Pages are added later, in onPostExecute, while the progress bar set visible in
            // onPreExecute is showing.
            new json_async().execute();
        return rootView;
    }
    /**
     * ViewFlipper wraps around, so from the last step showNext returns to the first.
     */
    public void next_button_action(){
        if(block==0){
            // The animations are reset before each flip because the flipper keeps one in/out pair
            // and the slide direction differs between next and previous.
            directions_viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_right);
            directions_viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_left);
            directions_viewFlipper.showNext();
        }
    }
    public void previous_button_action(){
        if(block==0){
            directions_viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_left);
            directions_viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_right);
            directions_viewFlipper.showPrevious();
        }
    }

    /**
     * Reads the stream line by line and appends "\n" after each, so "a" then "b" gives "a\nb\n".
     * Any read failure yields null, and the reader is closed in finally either way.
     */
    private String readStream(InputStream is) {
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Has the same progress, page-building and button-wiring flow as json_async.
     */
    public class json_async2 extends AsyncTask<Void, Void, Void> {

        public json_async2() {
        }

        @Override
        protected void onPreExecute() {
            my_progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (nullpointer_ex == 0) {
                    // n in the label is the total count: three directions give "STEP 1/3", "STEP
                    // 2/3" and "STEP 3/3".
                    int steps = mSelectedRecipe.getDirections().size();
                    int i = 1;

                    for (String directions : mSelectedRecipe.getDirections()) {
                        // Only the first character is uppercased; an empty direction is kept as
                        // is, because substring(0,1) would throw on it.
                        String capitalized = directions.isEmpty() ? directions : directions.substring(0,1).toUpperCase() + directions.substring(1);
                        View view = View.inflate(getActivity(), R.layout.directions_layout, null);
                        TextView directions_txt = view.findViewById(R.id.directions);
                        TextView step_txt = view.findViewById(R.id.step_count);
                        // "!!!a!" marks a line break inside a step
                        directions_txt.setText(capitalized.replace("!!!a!", "\r\n\n"));
                        step_txt.setText("STEP " + i + "/" + steps);
                        // Pages are added in direction order, and the flipper first displays the
                        // first one added.
                        directions_viewFlipper.addView(view);
                        i++;
                    }

                    next_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next_button_action();

                        }
                    });
                    prev_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previous_button_action();
                        }
                    });

                } else {
                    getActivity().onBackPressed();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            my_progress.setVisibility(View.INVISIBLE);
            next_button.setVisibility(View.VISIBLE);
            prev_button.setVisibility(View.VISIBLE);


        }

    }

    /**
     * The task started from onCreateView that builds the step pages.
     */
    public class json_async extends AsyncTask<Void, Void, Void> {

        public json_async() {
        }

        @Override
        protected void onPreExecute() {
            my_progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (nullpointer_ex == 0) {
                    // Taken once before the loop so every label shares the same total.
                    int steps = mSelectedRecipe.getDirections().size();
                    int i = 1;

                    for (String directions : mSelectedRecipe.getDirections()) {
                        String capitalized = directions.isEmpty() ? directions : directions.substring(0,1).toUpperCase() + directions.substring(1);
                        View view = View.inflate(getActivity(), R.layout.directions_layout, null);
                        TextView directions_txt = view.findViewById(R.id.directions);
                        TextView step_txt = view.findViewById(R.id.step_count);
                        // "!!!a!" marks a line break inside a step
                        directions_txt.setText(capitalized.replace("!!!a!", "\r\n\n"));
                        step_txt.setText("STEP " + i + "/" + steps);
                        // Each inflated page has a null parent until addView attaches it to the
                        // flipper.
                        directions_viewFlipper.addView(view);
                        i++;
                    }

                    next_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next_button_action();

                        }
                    });
                    prev_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previous_button_action();
                        }
                    });

                } else {
                    // Leaves cooking mode as if the user had pressed back.
                    getActivity().onBackPressed();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // This runs whether building succeeded, failed, or took the back path, so the progress
            // bar is always hidden at the end.
            my_progress.setVisibility(View.INVISIBLE);
            next_button.setVisibility(View.VISIBLE);
            prev_button.setVisibility(View.VISIBLE);


        }

    }
}
