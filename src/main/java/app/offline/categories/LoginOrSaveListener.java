package app.offline.categories;

import android.view.View;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;

class LoginOrSaveListener implements View.OnClickListener {
    final FavouriteButtonListener listener;

    LoginOrSaveListener(FavouriteButtonListener favouriteButtonListener) {
        this.listener = favouriteButtonListener;
    }

    @Override
    public void onClick(View view) {
        try {
            ((MainActivity) listener.fragment.context).setActionBarVisible(true);
            if (!BaseValues.logged_in) {
                try {
                    ((MainActivity) listener.fragment.context).openLogin(listener.fragment.navController);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else {
                listener.fragment.saveCollections(listener.fragment.selectedCollections);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
