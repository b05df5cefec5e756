/*
 * A RelativeLayout that loads an ad for a zone through an AdController keyed by a random request
 * id, and reloads it on a timer. loadAd gives the controller a wrapper listener that forwards
 * events to the app's listener through BannerEventDispatcher. On a load, or on one of four
 * retryable failures, the wrapper schedules a timer. When the timer fires, a main-thread task
 * releases the old controller, registry listener and lifecycle callbacks, calls init for a new id
 * and controller, and loads the same zone again. Activity lifecycle callbacks stop the timer on
 * pause, restart it on resume and destroy the banner when its activity is destroyed; MRAID events
 * from RequestRegistry can pause, resume or destroy it.
 */
package com.valvonex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvonex.sdk.a.AdController;
import com.valvonex.sdk.a.n.MraidEventListener;
import com.valvonex.sdk.a.n.RequestRegistry;
import com.valvonex.sdk.g.BannerEventDispatcher;
import com.valvonex.sdk.g.SdkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A view that loads and displays a VALVONEX banner ad and periodically refreshes it
 * while the hosting activity is resumed.
 */
public class ValvonexBanner extends RelativeLayout {

    private AdController adController;

    /**
     * A random UUID made in each init call, so every refresh uses a new id with the controller and
     * RequestRegistry.
     */
    private String requestId = null;
    private int zoneId = 0;
    /**
     * Milliseconds between refreshes. Zero or less turns refresh off, and values under 15000 are
     * raised to 15000 when a refresh is scheduled.
     */
    private long refreshInterval = 30000;
    private ValvonexBannerListener adListener = null;
    /**
     * Replaced on each scheduling; cancelled and cleared under refreshTimerLock.
     */
    private Timer refreshTimer = null;
    private final Object refreshTimerLock = new Object();
    private final Object adControllerLock = new Object();
    /**
     * Set by the first loadAd that passes its checks; no refresh is scheduled before that.
     */
    private final AtomicBoolean hasLoaded = new AtomicBoolean(false);
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * Sent with every load. setLocalExtras ignores null, so this map is never null.
     */
    private Map<String, Object> localExtras = new HashMap<String, Object>();
    /**
     * Set by pause and cleared only by resume. The activity lifecycle callbacks cancel or
     * reschedule the timer without changing this flag.
     */
    private final AtomicBoolean isPaused = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = null;
    private Rect lastVisbleRect = new Rect();
    private String requestToken = null;

    /**
     * Registered with RequestRegistry under the current requestId in init, so ad content can pause
     * or resume refresh, or destroy the banner.
     */
    private MraidEventListener mraidEventListener = new MraidEventListener() {
        @Override
        public void onShouldPauseBannerRefresh() {
            pause();
        }
        @Override
        public void onShouldResumeBannerRefresh() {
            resume();
        }
        @Override
        public void onAdDismissedByAd() {
            destroy();
        }
    };

    private static final String LOG_TAG = "ValvonexBanner";

    public ValvonexBanner(Context context) {
        super(context);
        init();
    }

    public ValvonexBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Does nothing when no timer exists, so callers can call it repeatedly.
     */
    private void destroyRefreshTimer() {
        synchronized (refreshTimerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }

    /**
     * The rect stays empty unless the banner is shown and VISIBLE; otherwise it holds the banner's
     * on-screen area. The rect is reported under the current requestId.
     */
    private void detectVisibility() {
        Rect visibleRect = new Rect();
        if (isShown() && getVisibility() == View.VISIBLE) getGlobalVisibleRect(visibleRect);
        lastVisbleRect = visibleRect;
        SdkLog.info(LOG_TAG, "Exposure change detected: " + visibleRect);
        RequestRegistry.setVisibleRect(requestId, visibleRect);
    }

    /**
     * Runs from both constructors and again on each refresh. Every run makes a new requestId and
     * AdController, then registers lifecycle callbacks and the MRAID listener for them; the
     * refresh task unregisters the previous ones first.
     */
    private void init() {

        requestId = UUID.randomUUID().toString();
        adController = new AdController(this, requestId);
        setVerticalScrollBarEnabled(false);

        // Callbacks are only registered for an Activity context, since they match events by
        // comparing the activity with getContext().
        if(getContext() instanceof Activity) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {
                    // Application-wide callbacks fire for every activity, so only this banner's
                    // own activity is acted on.
                    if (activity == getContext()) {
                        SdkLog.info(LOG_TAG, "Activity resumed.  Resuming banner refresh.");
                        // scheduleNextRefresh checks the paused, loaded and destroyed flags
                        // itself, so resuming before any load schedules nothing.
                        scheduleNextRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == getContext()) {
                        SdkLog.info(LOG_TAG, "Activity paused.  Pausing banner refresh.");
                        destroyRefreshTimer();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == getContext()) {
                        SdkLog.info(LOG_TAG, "Activity destroyed.  Destroying banner.");
                        destroy();
                    }
                }
            };
            ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }

        RequestRegistry.addListener(requestId, mraidEventListener);

    }

    /**
     * Cancels any pending refresh, then schedules a new one only when the interval is positive,
     * the banner is not paused, has loaded and is not destroyed. For example, an interval of 10000
     * gives a delay of 15000, while 30000 stays 30000.
     */
    private void scheduleNextRefresh() {

        destroyRefreshTimer();
        if (refreshInterval <= 0) return;
        if (isPaused.get()) return;
        if (!hasLoaded.get() || isDestroyed.get()) return;

        final long delay = Math.max(refreshInterval, 15000);
        SdkLog.info(LOG_TAG, "Scheduling next banner refresh, in " + delay + " millis");

        synchronized(refreshTimerLock) {

            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so the view work is posted to the main
                    // looper.
                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The old ad views are cleared before any check, so they are gone even
                            // when this refresh is skipped because the banner is paused or
                            // destroyed.
                            removeAllViews();
                            destroyRefreshTimer();
                            if (isPaused.get()) return;
                            // While the banner has no parent, this cycle is skipped and another is
                            // scheduled, so it keeps retrying each interval until the banner is
                            // attached.
                            if (getParent() == null) {
                                SdkLog.debug(LOG_TAG, "Banner has not been added to a parent view.  Will skip current refresh and attempt again at next interval.");
                                scheduleNextRefresh();
                                return;
                            }
                            if (isDestroyed.get()) {
                                SdkLog.info(LOG_TAG, "Will not refresh ad because it has already been destroyed.");
                                return;
                            }
                            // Releases the old request's listener, callbacks and controller before
                            // init registers new ones, so the previous set does not stay
                            // registered next to the new one.
                            RequestRegistry.removeListener(requestId, mraidEventListener);
                            if (getContext() instanceof Activity)
                                ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                            activityLifecycleCallbacks = null;
                            synchronized(adControllerLock) {
                                if (adController != null) {
                                    adController.destroy();
                                    adController = null;
                                }
                            }
                            // init replaces requestId and adController; loadAd then reuses the
                            // saved zoneId, and its wrapper listener schedules the next refresh.
                            init();
                            loadAd(zoneId);
                        }
                    });
                }
            }, delay);

        }

    }

    /**
     * Sets the destroyed flag first, so later loads and refreshes stop. It then releases the
     * registry entries, the timer and the lifecycle callbacks at once. The view work is posted to
     * the main looper: clearing views, dropping the listener, destroying the controller and
     * removing the banner from its parent.
     */
    public void destroy() {

        isDestroyed.set(true);
        SdkLog.info(LOG_TAG, "Destroying banner");

        RequestRegistry.destroyRequest(requestId);
        RequestRegistry.removeListener(requestId, mraidEventListener);
        mraidEventListener = null;

        destroyRefreshTimer();
        if (getContext() instanceof Activity)
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        activityLifecycleCallbacks = null;

        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                adListener = null;
                synchronized(adControllerLock) {
                    if (adController != null) {
                        adController.destroy();
                        adController = null;
                    }
                }
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ValvonexBanner.this);
                }
            }
        });

    }

    /**
     * Fails with INVALID_PARAM unless the context is an Activity, and with INVALID_STATE after
     * destroy. Otherwise it saves the zone for later refreshes, marks the banner loaded and starts
     * the controller's load.
     */
    public void loadAd(int zoneId) {

        SdkLog.info(LOG_TAG, "Loading banner with zone ID " + zoneId + " and refresh interval " + refreshInterval);

        if (!(getContext() instanceof Activity)) {
            SdkLog.warn(LOG_TAG, "Cannot load because context is not of type Activity");
            BannerEventDispatcher.notifyAdFailed(adListener, ValvonexBanner.this, ErrorCode.INVALID_PARAM);
            return;
        }

        if (isDestroyed.get()) {
            SdkLog.warn(LOG_TAG, "Cannot load because it has already been destroyed");
            BannerEventDispatcher.notifyAdFailed(adListener, ValvonexBanner.this, ErrorCode.INVALID_STATE);
            return;
        }

        this.zoneId = zoneId;
        // Set before the load result is known, because scheduleNextRefresh needs it when the
        // wrapper listener reports back.
        hasLoaded.set(true);

        // Holding adControllerLock stops the refresh task or destroy from releasing and nulling
        // the controller while the load is started.
        synchronized(adControllerLock) {

            // The wrapper reads the adListener field when each event arrives, so a listener set
            // after loadAd still receives events.
            ValvonexBannerListener listener = new ValvonexBannerListener() {
                @Override
                public void onAdLoaded(ValvonexBanner view) {
                    BannerEventDispatcher.notifyAdLoaded(adListener, view);
                    scheduleNextRefresh();
                }
                @Override
                public void onAdFailed(ValvonexBanner view, ErrorCode error) {
                    BannerEventDispatcher.notifyAdFailed(adListener, view, error);
                    // Only these four codes schedule another attempt. Any other code, such as
                    // INVALID_AD_CONTENT, stops refreshing until loadAd is called again.
                    if (error == ErrorCode.NO_FILL || error == ErrorCode.SERVER_ERROR || error == ErrorCode.TIMED_OUT || error == ErrorCode.THROTTLED)
                        scheduleNextRefresh();
                }
                @Override
                public void onAdClicked(ValvonexBanner view) {
                    BannerEventDispatcher.notifyAdClicked(adListener, view);
                }
                @Override
                public void onAdExpanded(ValvonexBanner view) {
                    BannerEventDispatcher.notifyAdExpanded(adListener, view);
                }
                @Override
                public void onAdCollapsed(ValvonexBanner view) {
                    BannerEventDispatcher.notifyAdCollapsed(adListener, view);
                }
            };

            if (adController != null) {
                adController.load(zoneId, listener, localExtras, requestToken);
            } else {
                SdkLog.warn(LOG_TAG, "Cannot load ad because ad controller is null");
                BannerEventDispatcher.notifyAdFailed(adListener, ValvonexBanner.this, ErrorCode.INTERNAL_SDK);
            }
        }

    }

    /**
     * The flag stays set until resume() clears it; an activity resume alone does not restart
     * refresh while it is set.
     */
    public void pause() {
        isPaused.set(true);
        destroyRefreshTimer();
    }

    public void resume() {
        isPaused.set(false);
        scheduleNextRefresh();
    }

    /**
     * Sets the banner listener for the ad loader.  Use this to listen to the success or failure of the ad loading, or to be notified when the ad opens or closes.
     */
    public ValvonexBanner setAdListener(ValvonexBannerListener adListener) {
        this.adListener = adListener;
        return this;
    }

    /**
     * Sets any extras that you want associated with the ad load.
     *
     * @param localExtras The map of localExtras to send with the request.
     */
    public ValvonexBanner setLocalExtras(Map<String, Object> localExtras) {
        if (localExtras != null) this.localExtras = localExtras;
        return this;
    }

    /**
     * Passed to the controller on every loadAd, including the reloads that refresh triggers.
     */
    public void setRequestToken(String token) {
        requestToken = token;
    }

    /**
     * Takes effect at the next scheduling; a timer that is already pending keeps its old delay.
     */
    public void updateRefreshIntervalFromServer(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

}
