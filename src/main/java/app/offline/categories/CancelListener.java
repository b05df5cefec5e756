/*
 * Negative-button handler for the category delete dialog: it only closes the dialog, leaving the
 * database and the list as they were.
 */
package app.offline.categories;

import android.content.DialogInterface;

/*
  Dismisses the delete confirmation dialog.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final CategoryLongClickListener longClickListener;

    CancelListener(CategoryLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A failure while cancelling is printed and swallowed so the tap cannot crash the
            // screen.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
