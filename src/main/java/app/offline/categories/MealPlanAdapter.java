package app.offline.categories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.OtherFragments.MealPlannerFragment;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import u0.j_2;
import u0.s_2;

public class MealPlanAdapter extends ArrayAdapter<String> {
    Activity activity;
    AppController baseValues;
    int count;
    Context context;
    String[] dateLabels;
    String[] extras;
    ImageLoader imageLoader;
    String[] images;
    MainActivity mainActivity;
    String[] mealDates;
    String[] mealNames;
    j_2 navigator;
    int pastDays;
    private int pastFlags;
    ArrayList<String> recipeCounts;
    String[] shortCodes;

    public MealPlanAdapter(Context context2, int i, String[] strArr, String[] strArr2, String[] strArr3, String[] strArr4, AppController baseValues2, int i2, Activity activity2, String[] strArr5, String[] strArr6, String[] strArr7, MainActivity mainActivity2, ArrayList<String> arrayList, int i3, int i4, j_2 navController) {
        super(context2, i, strArr);
        this.baseValues = baseValues2;
        this.images = strArr3;
        this.shortCodes = strArr4;
        this.count = i2;
        this.activity = activity2;
        this.context = context2;
        this.mealNames = strArr5;
        this.mealDates = strArr2;
        this.dateLabels = strArr6;
        this.recipeCounts = arrayList;
        this.extras = strArr7;
        this.mainActivity = mainActivity2;
        this.pastFlags = i3;
        this.pastDays = i4;
        this.navigator = navController;
    }

    @Override // android.widget.ArrayAdapter
    public int getCount() {
        return this.count;
    }

    public class MealPlanOptionsClickListener implements View.OnClickListener {
        final MealPlanAdapter adapter;
        final int index;
        final int position;

        MealPlanOptionsClickListener(MealPlanAdapter mealPlanAdapter, int i, int i2) {
            this.adapter = mealPlanAdapter;
            this.position = i;
            this.index = i2;
        }

        public void onClick(View view) {
            final Dialog dialog = new Dialog(this.adapter.activity);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.meal_planner_options);
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(R.id.delete_recipe);
            TextView textView2 = (TextView) dialog.findViewById(R.id.edit_import);
            textView.setOnClickListener(new DeletePlannerClickListener(dialog));
            textView2.setOnClickListener(new EditImportClickListener(dialog));
        }

        public class DeletePlannerClickListener implements View.OnClickListener {
            final Dialog dialog;

            DeletePlannerClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                try {
                    this.dialog.dismiss();
                    mealplanner_SqlOperations mealplanner_sqloperations = new mealplanner_SqlOperations(MealPlanOptionsClickListener.this.adapter.context);
                    mealplanner_sqloperations.open();
                    mealplanner_sqloperations.delete_planner_single(MealPlanOptionsClickListener.this.adapter.mealDates[MealPlanOptionsClickListener.this.position], MealPlanOptionsClickListener.this.adapter.mealNames[MealPlanOptionsClickListener.this.position]);
                    mealplanner_sqloperations.close();
                    try {
                        MainActivity.mealPlanUpdated = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (MealPlanOptionsClickListener.this.adapter.mainActivity != null) {
                        MealPlanOptionsClickListener.this.adapter.mainActivity.showSnackbar(MealPlanOptionsClickListener.this.adapter.context.getString(R.string.mealplan_deleted), false, null, "", "");
                        if (AppController.newTransition) {
                            MealPlanOptionsClickListener.this.adapter.navigator.M(R.id.mealPlanFragmentDestination, null, new s_2.a_2().b(android.R.anim.fade_in).c(android.R.anim.fade_out).a());
                            return;
                        }
                        FragmentTransaction q = MealPlanOptionsClickListener.this.adapter.mainActivity.getSupportFragmentManager().q();
                        q.r(R.id.frame_container, new MealPlannerFragment());
                        MealPlanOptionsClickListener.this.adapter.mainActivity.getSupportFragmentManager().g1();
                        q.h(MealPlanOptionsClickListener.this.adapter.mainActivity.getString(R.string.mealplanner_title));
                        q.i();
                        Log.e("fragmenttransaction", "fragmenttransaction");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        public class EditImportClickListener implements View.OnClickListener {
            final Dialog dialog;

            EditImportClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                this.dialog.dismiss();
                try {
                    if (AppController.newTransition) {
                        Bundle bundle = new Bundle();
                        Recipe recipe = new Recipe();
                        recipe.setShortCode(MealPlanOptionsClickListener.this.adapter.shortCodes[MealPlanOptionsClickListener.this.index]);
                        bundle.putSerializable("recipe", recipe);
                        MealPlanOptionsClickListener.this.adapter.navigator.M(R.id.recipeFragmentDestination, bundle, new s_2.a_2().b(android.R.anim.fade_in).c(android.R.anim.fade_out).a());
                        return;
                    }
                    FragmentTransaction q = ((MainActivity) MealPlanOptionsClickListener.this.adapter.getContext()).getSupportFragmentManager().q();
                    RecipeFragment recipeFragment = new RecipeFragment();
                    try {
                        q.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bundle bundle2 = new Bundle();
                    Recipe recipe2 = new Recipe();
                    recipe2.setShortCode(MealPlanOptionsClickListener.this.adapter.shortCodes[MealPlanOptionsClickListener.this.index]);
                    bundle2.putSerializable("recipe", recipe2);
                    recipeFragment.setArguments(bundle2);
                    if (((MainActivity) MealPlanOptionsClickListener.this.adapter.getContext()).getSupportActionBar() != null) {
                        ((MainActivity) MealPlanOptionsClickListener.this.adapter.getContext()).getSupportActionBar().r(true);
                    }
                    q.r(R.id.frame_container, recipeFragment);
                    q.h(MealPlanOptionsClickListener.this.adapter.shortCodes[MealPlanOptionsClickListener.this.index]);
                    q.i();
                    Log.e("fragmenttransaction", "fragmenttransaction");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MealPlanViewHolder mealPlanViewHolder;
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.new_mealplanner_row_default, (ViewGroup) null);
            mealPlanViewHolder = new MealPlanViewHolder(view);
            view.setTag(mealPlanViewHolder);
        } else {
            mealPlanViewHolder = (MealPlanViewHolder) view.getTag();
        }
        try {
            mealPlanViewHolder.mealplanName.setText(this.mealNames[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mealPlanViewHolder.dishName.setText(this.mealDates[i]);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // Past entries are dimmed
            if (!this.dateLabels[i].equals(this.context.getString(R.string.new_past_reminders))) {
                mealPlanViewHolder.mealplanContainer.setAlpha(1.0f);
            } else if (this.pastDays > 0) {
                mealPlanViewHolder.mealplanContainer.setAlpha(0.3f);
            } else {
                mealPlanViewHolder.mealplanContainer.setAlpha(1.0f);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            if (!this.recipeCounts.get(i).isEmpty()) {
                mealPlanViewHolder.dateText.setText(this.recipeCounts.get(i));
                mealPlanViewHolder.dateText.setVisibility(0);
            } else {
                mealPlanViewHolder.dateText.setText("");
                mealPlanViewHolder.dateText.setVisibility(8);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            if (this.imageLoader == null) {
                this.imageLoader = ImageLoader.getInstance();
            }
            this.imageLoader.displayImage(this.images[i], mealPlanViewHolder.thumbnail);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        try {
            if (i != 0) {
                mealPlanViewHolder.headerShopping.setVisibility(8);
            } else {
                mealPlanViewHolder.headerShopping.setVisibility(0);
                mealPlanViewHolder.recipeCount.setText(String.valueOf(this.pastDays));
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        mealPlanViewHolder.gridCard.setOnClickListener(new MealPlanOptionsClickListener(this, i, i));
        return view;
    }

    static class MealPlanViewHolder {
        TextView dateText;
        TextView dishName;
        CardView gridCard;
        View headerShopping;
        View mealplanContainer;
        TextView mealplanName;
        TextView recipeCount;
        ImageView thumbnail;
        TextView timeText;

        public MealPlanViewHolder(View view) {
            this.mealplanName = (TextView) view.findViewById(R.id.mealplanName);
            this.dishName = (TextView) view.findViewById(R.id.dishname);
            this.timeText = (TextView) view.findViewById(R.id.time_text_grid);
            this.dateText = (TextView) view.findViewById(R.id.dateText);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumb1);
            this.gridCard = (CardView) view.findViewById(R.id.grid_card);
            this.recipeCount = (TextView) view.findViewById(R.id.recipe_count);
            this.headerShopping = view.findViewById(R.id.headerShopping);
            this.mealplanContainer = view.findViewById(R.id.mealplan_container);
        }
    }
}
