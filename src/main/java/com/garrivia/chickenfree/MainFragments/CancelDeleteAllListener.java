/*
 * Negative-button handler for the delete-all confirmation; its body is empty, so pressing it only
 * closes the alert.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

class CancelDeleteAllListener implements DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    CancelDeleteAllListener(DeleteAllClickListener deleteAllListener) {
        this.deleteAllListener = deleteAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
