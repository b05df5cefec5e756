/*
 * Shows a short toast only while the app-wide debugging flag is set, and quietly drops null or
 * empty messages, so callers may pass any string unchecked.
 */
package com.garrivia.crockpotrecipes.utils;

import android.content.Context;
import android.widget.Toast;

import com.garrivia.crockpotrecipes.app.AppController;

/** Debug toasts: shown only while AppController.debugging is on. */
public class Toaster {
    public static void show(Context context, String message) {
        if (AppController.debugging && message != null && !message.isEmpty())
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
