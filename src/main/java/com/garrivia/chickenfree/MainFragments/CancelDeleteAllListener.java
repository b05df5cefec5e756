package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

class CancelDeleteAllListener implements android.content.DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    CancelDeleteAllListener(DeleteAllClickListener deleteallclicklistener) {
        deleteAllListener = deleteallclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
