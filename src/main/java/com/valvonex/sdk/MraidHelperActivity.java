/*
 * Reads an action, a data URI and a JSON description of typed extras from its launching intent,
 * builds a new intent from them and starts it, then closes once the user comes back. The requestId
 * extra ties it to RequestRegistry: finishRequest is called for that id when building or starting
 * the intent throws, and again when the activity closes after the user returns. onCreate and
 * onResume share the finishOnResume flag, which lets the first resume pass and closes the activity
 * on the next one.
 */
package com.valvonex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.valvonex.sdk.a.n.RequestRegistry;
import com.valvonex.sdk.g.SdkLog;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Activity that launches an external intent built from the given action, data and extras,
 * and finishes once the user returns to it.
 */
public class MraidHelperActivity extends Activity {

    private static final String LOG_TAG = "MraidHelperActivity";

    /**
     * Id of the request this activity serves, taken from the launching intent and passed to
     * RequestRegistry.finishRequest whenever the activity closes.
     */
    private String requestId = null;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestId = getIntent().getStringExtra("requestId");

        String action = getIntent().getStringExtra("action");
        String data = getIntent().getStringExtra("data");
        // The extras string must be a JSON object whose keys map to objects carrying a "type" tag
        // and a "value".
        String extras = getIntent().getStringExtra("extras");

        SdkLog.info(LOG_TAG, "Starting activity with intent action=" + action + ", data=" + data +
                ", and extras=" + extras);

        // Any exception here, such as extras that are not a JSON object, ends up in the catch
        // block, so the request is still finished.
        try {
            Intent i = new Intent(action);
            i.setData(Uri.parse(data));
            JSONObject jsonExtras = new JSONObject(extras);
            Iterator<String> keys = jsonExtras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Entries whose value is not a JSON object are skipped.
                JSONObject value = jsonExtras.optJSONObject(key);
                if (value == null) continue;
                // The type tag picks the putExtra overload. For example,
                // {"type":"Integer","value":5} becomes an int extra of 5. A missing or unknown tag
                // stores the value's string form, or null when there is no value.
                if ("Boolean".equals(value.opt("type"))) i.putExtra(key, value.optBoolean("value")); else
                    if ("Integer".equals(value.opt("type"))) i.putExtra(key, value.optInt("value")); else
                        if ("Long".equals(value.opt("type"))) i.putExtra(key, value.optLong("value")); else
                            if ("Float".equals(value.opt("type"))) i.putExtra(key, value.optDouble("value")); else
                                if ("Double".equals(value.opt("type"))) i.putExtra(key, value.optDouble("value")); else
                                    if ("String".equals(value.opt("type"))) i.putExtra(key, value.optString("value")); else
                                        i.putExtra(key, value.opt("value") == null ? null : value.opt("value").toString());
            }
            // This activity stays beneath the started one, and its next onResume closes it.
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // No external activity was started, so no second resume will come; the request is
            // finished and the activity closed right away.
            RequestRegistry.finishRequest(requestId);
            this.finish();
        }

    }

    /**
     * False until the first onResume, which comes right after onCreate while the external activity
     * is launching.
     */
    private AtomicBoolean finishOnResume = new AtomicBoolean(false);

    protected void onResume() {

        super.onResume();

        if (!finishOnResume.get()) {
            finishOnResume.set(true); // don't finish on first resume, but only on second resume which would be returning from external activity
            return;
        }

        if (finishOnResume.get()) {
            // A resume after the first one means the user returned from the external activity.
            RequestRegistry.finishRequest(requestId);
            finish();
        }

    }

}
