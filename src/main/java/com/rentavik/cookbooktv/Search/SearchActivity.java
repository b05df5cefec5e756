/*
 * Hosts the search screen. It exposes the progress bar that MySearchFragment toggles, and fills
 * three sample-query text views, each with one of four fixed prompts picked at random. A search
 * key arriving from a D-pad source opens a fresh copy of this screen.
 */
package com.rentavik.cookbooktv.Search;

import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.R;

import java.util.ArrayList;
import java.util.Random;

public class SearchActivity extends FragmentActivity {
    public CardView search_example;
    /**
     * Public so that MySearchFragment can reach it after casting getActivity() to this class.
     */
    public ProgressBar my_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        my_progress = findViewById(R.id.my_progress);

        search_example = findViewById(R.id.search_example_1);
        final TextView textview_sample_1 = findViewById(R.id.textView1);
        final TextView textview_sample_2 = findViewById(R.id.textView2);
        final TextView textview_sample_3 = findViewById(R.id.textView3);

        // If any sample text view is missing from the layout, setText throws, and the catch only
        // prints a trace, leaving the remaining samples unset.
        try {
            ArrayList<String> firstTextArray = new ArrayList<>();
            firstTextArray.add("Help me choose food for a weekend party.");
            firstTextArray.add("What can I cook with mushrooms, chicken, and cheese?");
            firstTextArray.add("What can I cook for a family dinner night?");
            firstTextArray.add("Show me some recipes for my kids.");


            ArrayList<String> secondTextArray = new ArrayList<>();
            secondTextArray.add("What to cookwith eggs, cheese and tomatoes?");
            secondTextArray.add("What to cook on Christmas evening?");
            secondTextArray.add("Help me choose an easy Italian dish.");
            secondTextArray.add("Suggest me an easy recipe for a Sunday brunch");

            ArrayList<String> thirdTextArray = new ArrayList<>();
            thirdTextArray.add("What can I cook for breakfast?");
            thirdTextArray.add("Help me to bake a cake with blueberries.");
            thirdTextArray.add("How can I make a Japanese cheesecake with 3 ingredients?");
            thirdTextArray.add("Show me some 10 minutes recipes.");


            // nextInt(4) returns 0 to 3, which matches the four entries in each list; for example,
            // 2 selects the third prompt. The bound must change whenever a list's size changes.
            int randomNumber_1 = new Random().nextInt(4); // [0, 4)
            int randomNumber_2 = new Random().nextInt(4); // [0, 4)
            int randomNumber_3 = new Random().nextInt(4); // [0, 4)

            textview_sample_1.setText(firstTextArray.get(randomNumber_1));
            textview_sample_2.setText(secondTextArray.get(randomNumber_2));
            textview_sample_3.setText(thirdTextArray.get(randomNumber_3));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A search key from a D-pad source reopens the search screen
        if ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH: // 84
                    // A new SearchActivity is started on top of this one rather than reusing it,
                    // and returning true consumes the key.
                    startActivity(new Intent(this, SearchActivity.class));

                    return true;
            }
        }
        // Other keys, and search keys from non-D-pad sources, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
