/*
 * Shows a full-screen ad whose AdRenderer is handed over through ObjectCache. onCreate takes the
 * renderer out of the cache, stores the activity itself under fullScreenActivityCacheKey and
 * starts the renderer. Renderer events drive the screen: RENDERED adds the renderer's view, and
 * dismissal or failure closes the activity. For an InterstitialRenderer, a close button is kept
 * above the ad view. cancelActivity is the teardown path: on the main thread it removes the
 * registry listener and cache entry, destroys the renderer and finishes. RequestRegistry is told
 * of pause and resume under the request id, and MRAID events can close the activity or change its
 * orientation rules.
 */
package com.valvonex.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvonex.sdk.a.AdRenderer;
import com.valvonex.sdk.a.RendererEvent;
import com.valvonex.sdk.a.RendererEventListener;
import com.valvonex.sdk.a.n.InterstitialRenderer;
import com.valvonex.sdk.a.n.MraidEventListener;
import com.valvonex.sdk.a.n.RequestRegistry;
import com.valvonex.sdk.g.ObjectCache;
import com.valvonex.sdk.g.SdkLog;

public class ValvonexFullScreenActivity extends Activity {

    private static final String LOG_TAG = "ValvonexFullScreenActivity";

    private String requestId = null;
    private AdRenderer adRenderer = null;
    private RelativeLayout contentView = null;
    private String fullScreenActivityCacheKey = null;
    private Button closeButton = null;

    private MraidEventListener mraidEventListener = new MraidEventListener() {
        @Override
        public void onAdDismissedByAd() {
            cancelActivity();
        }
        @Override
        public void onOrientationRulesChanged(boolean allowOrientationChange, String forcedOrientation) {
            setOrientationRules(allowOrientationChange, forcedOrientation);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {

            requestId = getIntent().getStringExtra("requestId");
            String cacheKey = getIntent().getStringExtra("rendererCacheKey");
            fullScreenActivityCacheKey = getIntent().getStringExtra("fullScreenActivityCacheKey");
            ObjectCache.put(fullScreenActivityCacheKey, this);
            // The renderer's cache entry is removed once it is taken, so the renderer now belongs
            // to this activity. The activity's own entry stays until cancelActivity.
            adRenderer = (AdRenderer) ObjectCache.get(cacheKey);
            ObjectCache.remove(cacheKey);

            contentView = new RelativeLayout(this);
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            contentView.setBackgroundColor(0xFF222222);
            setContentView(contentView);

            // Only an InterstitialRenderer gets the close button.
            if (adRenderer instanceof InterstitialRenderer) {
                closeButton = (Button) LayoutInflater.from(this).inflate(R.layout.close_button, contentView, false);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAd(v);
                    }
                });
                // The button is inflated with contentView as parent but not attached, so its
                // LayoutParams are RelativeLayout ones, as this cast needs.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentView.addView(closeButton);
            }

            adRenderer.setEventListener(new RendererEventListener() {
                @Override
                public void onEvent(RendererEvent event) {
                    SdkLog.info(LOG_TAG, "Renderer onEvent() called, with event type " + event.getType());
                    switch (event.getType()) {
                        case DISMISSED:
                        case FAILED_TO_RENDER:
                        case FAILED_TO_LOAD:
                            cancelActivity();
                            break;
                        case RENDERED:
                            // runOnUiThread runs the add at once on the UI thread and posts it
                            // otherwise, so renderer events may arrive on any thread.
                            final View adView = adRenderer.getView();
                            if (adView == null) {
                                SdkLog.warn(LOG_TAG, "Cannot show interstitial because ad view is null");
                                cancelActivity();
                                return;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentView.addView(adView);
                                        // The close button was added before the ad view, so it is
                                        // raised to stay on top.
                                        if (closeButton != null) closeButton.bringToFront();
                                    }
                                });
                            }
                            break;
                    }
                }
            });

            // The listener is registered before the renderer starts, so events raised during start
            // reach it.
            RequestRegistry.addListener(requestId, mraidEventListener);
            adRenderer.start();

        } catch (Exception e) {

            // A missing cached renderer makes adRenderer null, and its first call throws and lands
            // here, closing the activity.
            SdkLog.error(LOG_TAG, "Exception creating interstitial activity: " + e.toString());
            cancelActivity();

        }

    }

    protected void onPause() {
        super.onPause();
        // The registry is given both the request id and this activity.
        RequestRegistry.pauseRequest(requestId, this);
    }

    protected void onResume() {
        super.onResume();
        RequestRegistry.resumeRequest(requestId, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also tells the renderer it was dismissed and runs the full teardown, beyond what the
        // default back handling does.
        dismissAd(null);
    }

    /**
     * With allowChange false, "portrait" locks portrait and "landscape" locks a landscape
     * orientation. In every other case, including allowChange true, the lock is cleared with
     * UNSPECIFIED.
     */
    public void setOrientationRules(boolean allowChange, String forcedOrientation) {
        if (!allowChange) {
            switch (forcedOrientation) {
                case "portrait":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                case "landscape":
                    // keep reverse landscape if already requested, otherwise use normal landscape
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    return;
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void cancelActivity() {
        // Teardown is posted to the main looper and may run more than once, for example after
        // dismissAd followed by a DISMISSED event. The null checks make later runs skip the view
        // and renderer cleanup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RequestRegistry.removeListener(requestId, mraidEventListener);
                ObjectCache.remove(fullScreenActivityCacheKey);
                if (contentView != null) {
                    contentView.removeAllViews();
                    contentView = null;
                }
                if (adRenderer != null) {
                    adRenderer.destroy();
                    adRenderer = null;
                }
                finish();
            }
        });
    }

    public void dismissAd(View v) {
        // The renderer is told of the dismissal before cancelActivity destroys it.
        if (adRenderer != null) adRenderer.dismiss();
        cancelActivity();
    }

}
