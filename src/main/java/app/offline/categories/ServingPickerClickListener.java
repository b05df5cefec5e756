/*
 * Switches between two behaviours on successive clicks, using the fragment's shared expanded flag.
 * A click while collapsed asks the fragment to expand the view. The next click clears the flag and
 * opens a cancelable serving picker dialog preset to the current servings. The dialog's card
 * confirms the choice through ServingConfirmClickListener, which reads servings and allowSingle
 * from this listener.
 */
package app.offline.categories;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garrivia.crockpotrecipes.R;
import com.shawnlin.numberpicker.NumberPicker;

public class ServingPickerClickListener implements View.OnClickListener {
    final RecipeFragment fragment;
    final int servings;
    final boolean allowSingle;

    public ServingPickerClickListener(RecipeFragment fragment, int servings, boolean allowSingle) {
        this.fragment = fragment;
        this.servings = servings;
        this.allowSingle = allowSingle;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!this.fragment.expanded) {
                try {
                    // The flag is set before expand(view), so even if expand fails, the next click
                    // still opens the dialog.
                    this.fragment.expanded = true;
                    this.fragment.expand(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.fragment.expanded = false;
                Dialog dialog = new Dialog(this.fragment.context);
                try {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.serves_dialog);
                try {
                    TextView textView = dialog.findViewById(R.id.catHeading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NumberPicker picker = dialog.findViewById(R.id.number_picker);
                CardView cardView = dialog.findViewById(R.id.card_view);
                // The confirm handler keeps this listener, the picker and the dialog, so it can
                // compare the picked value and then cancel the dialog.
                cardView.setOnClickListener(new ServingConfirmClickListener(this, picker, dialog));
                picker.setValue(this.servings);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
