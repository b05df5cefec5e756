/*
 * Fills the Leanback details description area. The title comes from the bound RecipeContentData,
 * and the servings and ingredient count come from the app's private preferences file named after
 * the package. Those two keys must be written before binding, or the subtitle and body are
 * cleared.
 */
package com.rentavik.cookbooktv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import com.rentavik.cookbooktv.Category.RecipeContentData;

public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {
    Context mContext;

    public DetailsDescriptionPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        RecipeContentData recContent = (RecipeContentData) item;

        if (recContent != null) {
            // Same preferences file that MainActivity opens. The "servings" string and the
            // "ingredientsSize" int are read here, not taken from the item.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            Log.d("servings", sharedPreferences.getString("servings", "hhaha"));
            viewHolder.getTitle().setText(recContent.getRecipeName());
            // For example, "4" shows "4 servings"; an empty or missing value clears the subtitle.
            if (!sharedPreferences.getString("servings", "").isEmpty())
                viewHolder.getSubtitle().setText(sharedPreferences.getString("servings", "") + " servings");
            else
                viewHolder.getSubtitle().setText("");
            // For example, 7 shows "7 ingredients required"; 0 or a missing key clears the body.
            if (sharedPreferences.getInt("ingredientsSize", 0) != 0)
                viewHolder.getBody().setText(sharedPreferences.getInt("ingredientsSize", 0) + " ingredients required");
            else
                viewHolder.getBody().setText("");
        }
    }
}
