package app.offline.categories;

import android.content.DialogInterface;

import com.garrivia.crockpotrecipes.R;

import u0.s_2;

/*
  Deletes the chosen category, then reopens the offline screen.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CategoryLongClickListener longClickListener;

    DeleteConfirmListener(CategoryLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            OfflineCategoryAdapter adapter = longClickListener.adapter;
            adapter.logsDb.deleteCats(adapter.categoryNames[longClickListener.position]);

            longClickListener.adapter.navigator.R();
            longClickListener.adapter.navigator.M(R.id.offlineFragmentDestination, null,
                    new s_2.a_2().b(android.R.anim.fade_in).c(android.R.anim.fade_out).a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
