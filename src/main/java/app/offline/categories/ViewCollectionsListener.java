package app.offline.categories;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.MainFragments.CollectionsFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.crockpotrecipes.R;

import u0.s_2;

class ViewCollectionsListener implements View.OnClickListener {
    final FavSnackbarListener snackbarListener;

    ViewCollectionsListener(FavSnackbarListener snackbarListener) {
        this.snackbarListener = snackbarListener;
    }

    @Override
    public void onClick(View view) {
        try {
            if (AppController.newTransition) {

                Bundle bundle = new Bundle();
                Category category = new Category();
                category.setDbname(snackbarListener.listener.fragment.context.getString(R.string.collections));
                category.setName(snackbarListener.listener.fragment.context.getString(R.string.collections));
                bundle.putSerializable("category", category);
                bundle.putString("type", "collections");
                s_2 options = new s_2.a_2()
                        .b(android.R.anim.fade_in)
                        .c(android.R.anim.fade_out)
                        .a();
                snackbarListener.listener.fragment.navController.M(
                        R.id.collectionFragmentDestination, bundle, options);
            } else {
                FragmentTransaction fragmentTransaction = snackbarListener.listener.fragment.fragmentManager.q();
                Fragment fragment1 = new CollectionsFragment();
                Bundle bundle = new Bundle();
                Category category = new Category();
                category.setDbname(snackbarListener.listener.fragment.context.getString(R.string.collections));
                category.setName(snackbarListener.listener.fragment.context.getString(R.string.collections));
                bundle.putSerializable("category", category);
                bundle.putString("type", "collections");
                fragment1.setArguments(bundle);
                try {
                    fragmentTransaction.setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragmentTransaction.s(R.id.frame_container,
                        fragment1, snackbarListener.listener.fragment.context.getString(R.string.fav_tiles));
                fragmentTransaction.h(category.getName());
                fragmentTransaction.i();
                Log.e("fragmenttransaction", "fragmenttransaction");

            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
