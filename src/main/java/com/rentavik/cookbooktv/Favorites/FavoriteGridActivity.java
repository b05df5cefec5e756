/*
 * Hosts the favourites grid screen and exposes its progress bar, which the fragment hides once
 * recipe details load or fail.
 */
package com.rentavik.cookbooktv.Favorites;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.R;

public class FavoriteGridActivity extends FragmentActivity {

    public ProgressBar category_progress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_grid);
        category_progress = findViewById(R.id.category_progress);
    }


}
