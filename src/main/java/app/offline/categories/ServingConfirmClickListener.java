/*
 * Confirms a serving count chosen in the picker dialog. An unchanged value only closes the dialog;
 * otherwise the fragment's ServingsSaveTask is started with the new value and the dialog is
 * closed.
 */
package app.offline.categories;

import android.app.Dialog;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

class ServingConfirmClickListener implements View.OnClickListener {
    final ServingPickerClickListener parent;
    final NumberPicker picker;
    final Dialog dialog;

    ServingConfirmClickListener(ServingPickerClickListener parent, NumberPicker picker, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            int value = this.picker.getValue();
            // Saves when the value changed, or when a single serving is picked without allowSingle
            if (this.parent.servings == value && (this.parent.servings != 1 || this.parent.allowSingle)) {
                if (this.parent.servings == value) {
                    this.dialog.cancel();
                }
            } else {
                // Example: servings 4 with 4 picked just cancels. Picking 6, or picking 1 when
                // servings is 1 and allowSingle is false, saves.
                this.parent.fragment.new ServingsSaveTask(value).execute();
                this.dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
