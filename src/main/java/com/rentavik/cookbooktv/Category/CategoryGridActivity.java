/*
 * Inflates the category grid layout and exposes its progress bar through a public field, so other
 * code can show or hide it. The field stays null until onCreate runs.
 */
package com.rentavik.cookbooktv.Category;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.R;

public class CategoryGridActivity extends FragmentActivity {

    public ProgressBar category_progress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_grid);
        category_progress = findViewById(R.id.category_progress);
    }


}
