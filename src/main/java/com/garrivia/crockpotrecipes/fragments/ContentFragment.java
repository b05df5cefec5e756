package com.garrivia.crockpotrecipes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

/** The login and sign-up screen (arg signUp): Google and Facebook sign-in, the signed-in user, sign-out. */
public class ContentFragment extends Fragment {
    TextView status;
    View signInButtons, signOutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        status = view.findViewById(R.id.login_status);
        signInButtons = view.findViewById(R.id.sign_in_buttons);
        signOutButton = view.findViewById(R.id.sign_out_button);
        boolean signUp = getArguments() != null && "true".equals(getArguments().getString("signUp"));
        ((TextView) view.findViewById(R.id.login_title)).setText(signUp ? R.string.sign_up_title : R.string.login_title);
        refresh();
        return view;
    }

    public void updateLoginState(boolean loggedIn, boolean newLogin) {
        onLoggedIn(loggedIn, newLogin);
    }

    public void onLoggedIn(boolean loggedIn, boolean newLogin) {
        refresh();
    }

    public void onLoggedOut() {
        refresh();
    }

    /** Shows who is signed in, or the sign-in buttons. */
    public void refresh() {
        if (status == null) return;
        boolean loggedIn = AppController.preferences.getBoolean("logged_in", false);
        String user = AppController.preferences.getString("personName", "");
        if (user.isEmpty()) user = AppController.preferences.getString("personEmail", "");
        status.setText(loggedIn ? getString(R.string.logged_in_as, user) : getString(R.string.not_logged_in));
        signInButtons.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        signOutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }
}
