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
    String selectedChips;

    public DietaryChipAdapter(Context context, ArrayList<DietaryPrefsData> list, String str) {
        this.context = context;
        this.items = list;
        this.selectedChips = str;
    }

    public String getSelectedChips() {
        return this.selectedChips;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, final int i) {
        DietaryViewHolder dietaryViewHolder = (DietaryViewHolder) recyclerView;
        dietaryViewHolder.subheading.setText(this.items.get(i).getHeading());
        dietaryViewHolder.flexbox.removeAllViews();
        for (int i2 = 0; i2 < this.items.get(i).getItems().size(); i2++) {
            final View inflate = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.chip_sparkle_item, dietaryViewHolder.flexbox, false);
            final TextView textView = (TextView) inflate.findViewById(R.id.topchiptext);
            final CardView cardView = (CardView) inflate.findViewById(R.id.topchipview);
            textView.setText(this.items.get(i).getItems().get(i2));
            final int chipIndex = i2;
            // Tapping a chip toggles it in the comma-separated selection and restyles it
            inflate.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    try {
                        String str = DietaryChipAdapter.this.items.get(i).getItems().get(chipIndex);
                        if (("," + DietaryChipAdapter.this.selectedChips).contains("," + str + ",")) {
                            DietaryChipAdapter dietaryChipAdapter = DietaryChipAdapter.this;
                            dietaryChipAdapter.selectedChips = ("," + dietaryChipAdapter.selectedChips).replace("," + str + ",", ",").substring(1);
                            textView.setTextColor(-16777216);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(-1);
                            gradientDrawable.setCornerRadius(56.0f);
                            cardView.setBackground(gradientDrawable);
                        } else {
                            DietaryChipAdapter dietaryChipAdapter2 = DietaryChipAdapter.this;
                            dietaryChipAdapter2.selectedChips = dietaryChipAdapter2.selectedChips + str + ",";
                            textView.setTextColor(-1);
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
                String str = this.items.get(i).getItems().get(i2);
                if (!("," + this.selectedChips).contains("," + str + ",")) {
                    textView.setTextColor(-16777216);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-1);
                    gradientDrawable.setCornerRadius(56.0f);
                    cardView.setBackground(gradientDrawable);
                } else {
                    textView.setTextColor(-1);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#3BDBAF"), Color.parseColor("#5C9AC1")});
                    gradientDrawable2.setCornerRadius(56.0f);
                    cardView.setBackground(gradientDrawable2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dietaryViewHolder.flexbox.addView(inflate);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DietaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diet_preference_item, viewGroup, false));
    }

    public static class DietaryViewHolder extends RecyclerView.ViewHolder {
        FlexboxLayout flexbox;
        public TextView subheading;

        public DietaryViewHolder(View view) {
            super(view);
            this.subheading = (TextView) view.findViewById(R.id.subHeadingText);
            this.flexbox = (FlexboxLayout) view.findViewById(R.id.flexibox);
        }
    }
}
