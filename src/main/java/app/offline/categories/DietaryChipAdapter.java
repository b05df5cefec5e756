/*
 * Shows dietary preference groups as a list in which each row has a heading and a wrapping set of
 * tappable chips, and keeps the user's picks in one comma-terminated string. onBindViewHolder
 * rebuilds a row's chips from the group's item list and styles each chip by whether its text
 * appears in selectedChips. Each chip's click handler adds its text to that same string or removes
 * it, then restyles the chip in place. Callers read the final selection through getSelectedChips.
 * The string is shared by every row, so a pick made in one group is kept when its row is rebound.
 */
package app.offline.categories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.garrivia.chickenfree.Data.DietaryPrefsData;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

public class DietaryChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<DietaryPrefsData> items;
    Context context;
    /**
     * Each chosen label is followed by a comma, as in "Vegan,Keto,", and an empty string means
     * nothing is picked. Lookups prepend a comma so that every label is matched between two
     * commas.
     */
    String selectedChips;

    public DietaryChipAdapter(Context context, ArrayList<DietaryPrefsData> items, String selectedChips) {
        this.context = context;
        this.items = items;
        this.selectedChips = selectedChips;
    }

    /**
     * Returns the selection as toggled so far, in the same comma-terminated form that was passed
     * to the constructor.
     */
    public String getSelectedChips() {
        return this.selectedChips;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DietaryViewHolder dietaryViewHolder = (DietaryViewHolder) holder;
        dietaryViewHolder.subheading.setText(this.items.get(position).getHeading());
        // Rows are recycled, so the old chips are cleared before this group's chips are added;
        // without this, a reused row would keep chips from another group.
        dietaryViewHolder.flexbox.removeAllViews();
        for (int i2 = 0; i2 < this.items.get(position).getItems().size(); i2++) {
            // The chip is inflated against the flexbox with attachToRoot false, so it gets the
            // flexbox's layout params; it is added explicitly further down.
            final View chip = LayoutInflater.from(this.context).inflate(R.layout.chip_sparkle_item, dietaryViewHolder.flexbox, false);
            final TextView textView = chip.findViewById(R.id.topchiptext);
            final CardView cardView = chip.findViewById(R.id.topchipview);
            textView.setText(this.items.get(position).getItems().get(i2));
            // Copy of the loop counter, needed because the anonymous listener can only capture an
            // effectively final value.
            final int chipIndex = i2;
            // Tapping a chip toggles it in the comma-separated selection and restyles it
            chip.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    try {
                        String str = DietaryChipAdapter.this.items.get(position).getItems().get(chipIndex);
                        // Toggle-off example: with "Vegan,Keto," and a tap on Keto, ",Vegan,Keto,"
                        // becomes ",Vegan," after the replace, and "Vegan," after substring drops
                        // the leading comma.
                        if (("," + DietaryChipAdapter.this.selectedChips).contains("," + str + ",")) {
                            selectedChips = ("," + selectedChips).replace("," + str + ",", ",").substring(1);
                            textView.setTextColor(Color.BLACK);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(Color.WHITE);
                            gradientDrawable.setCornerRadius(56.0f);
                            cardView.setBackground(gradientDrawable);
                        } else {
                            // Toggle-on appends the label and a comma, so tapping Paleo turns
                            // "Vegan," into "Vegan,Paleo,", and turns an empty selection into
                            // "Paleo,".
                            selectedChips = selectedChips + str + ",";
                            textView.setTextColor(Color.WHITE);
                            GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#3BDBAF"), Color.parseColor("#5C9AC1")});
                            gradientDrawable2.setCornerRadius(56.0f);
                            cardView.setBackground(gradientDrawable2);
                        }
                        Log.d("BottomSheetItem", DietaryChipAdapter.this.selectedChips);
                    } catch (Exception e) {
                        Log.d("BottomSheetItem", "error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            try {
                String str = this.items.get(position).getItems().get(i2);
                // Uses the same comma-bounded test as the click handler, so a freshly bound chip
                // matches the current selection. An unpicked chip is white with black text; a
                // picked chip has a left-to-right two-colour gradient with white text. Both use a
                // 56 px corner radius.
                if (!("," + this.selectedChips).contains("," + str + ",")) {
                    textView.setTextColor(Color.BLACK);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(56.0f);
                    cardView.setBackground(gradientDrawable);
                } else {
                    textView.setTextColor(Color.WHITE);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#3BDBAF"), Color.parseColor("#5C9AC1")});
                    gradientDrawable2.setCornerRadius(56.0f);
                    cardView.setBackground(gradientDrawable2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dietaryViewHolder.flexbox.addView(chip);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DietaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_preference_item, parent, false));
    }

    /**
     * Holds the group heading text and the flexbox that receives that group's chips.
     */
    public static class DietaryViewHolder extends RecyclerView.ViewHolder {
        FlexboxLayout flexbox;
        public TextView subheading;

        public DietaryViewHolder(View view) {
            super(view);
            this.subheading = view.findViewById(R.id.subHeadingText);
            this.flexbox = view.findViewById(R.id.flexibox);
        }
    }
}
