// Stand-in for the Facebook SDK's LoginButton: a button that asks for the given read permissions and starts the login.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call appends to the permissions already given, while the SDK's LoginButton replaces them.
 */
public class LoginButton extends Button {
    private final List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context) { this(context, null); }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
    }

    public void setReadPermissions(String... permissions) {
        for (String permission : permissions) readPermissions.add(permission);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        LoginManager.getInstance().logInWithReadPermissions(
                getContext() instanceof Activity ? (Activity) getContext() : null, readPermissions);
        return true;
    }
}
