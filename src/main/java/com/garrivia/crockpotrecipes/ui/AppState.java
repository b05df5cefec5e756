package com.garrivia.crockpotrecipes.ui;

/** Whether the main screen is running, and the callback it has registered while it is. */
public class AppState {
    public static boolean running;
    /**
     * Typed as Object, so readers must cast it to what the main screen registered.
     */
    public static Object callback;
}
