/*
 * Application subclass whose onCreate runs the superclass setup first, then calls the empty
 * initVariables hook.
 */
package com.garvatia.app;

import android.app.Application;

/**
 * Main class of app.
 */
public final class BasicApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        initVariables();
    }

    public final void initVariables() {
    }
}
