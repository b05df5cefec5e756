/*
 * Long-press handler for one category row, built per row by the adapter with that row's position.
 * It opens a confirmation dialog whose buttons get this object, so they can read the adapter and
 * position back from it.
 */
package app.offline.categories;

import android.app.AlertDialog;
import android.view.View;

class CategoryLongClickListener implements View.OnLongClickListener {
    final OfflineCategoryAdapter adapter;
    final int position;

    CategoryLongClickListener(OfflineCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            new AlertDialog.Builder(adapter.context)
                    .setTitle("Delete this category?")
                    .setMessage("Are you sure you want to delete this category?")
                    .setCancelable(true)
                    .setNegativeButton("CANCEL", new CancelListener(this))
                    .setPositiveButton("DELETE", new DeleteConfirmListener(this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the long press to the view system as not consumed.
        return false;
    }
}
