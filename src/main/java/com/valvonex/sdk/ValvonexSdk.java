package com.valvonex.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvonex.sdk.a.SdkCore;
import com.valvonex.sdk.b.CcpaUtils;
import com.valvonex.sdk.b.GdprUtils;
import com.valvonex.sdk.c.SdkException;
import com.valvonex.sdk.e.OmidHelper;
import com.valvonex.sdk.f.ConfigRequestTask;
import com.valvonex.sdk.f.Task;
import com.valvonex.sdk.f.TaskResult;
import com.valvonex.sdk.f.TaskResultListener;
import com.valvonex.sdk.g.DeviceInfo;
import com.valvonex.sdk.g.Environment;
import com.valvonex.sdk.g.ListenerNotifier;
import com.valvonex.sdk.g.Logger;
import com.valvonex.sdk.g.SdkConfig;
import com.valvonex.sdk.g.SdkSettings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static and process-wide, so a second init call overwrites the stored context and
 * app ID.
 */
public class ValvonexSdk {
    private static final String LOG_TAG = "ValvonexSdk";

    public static final long initRetryInterval = 60000L;
    public static final String VERSION = "1.0.0";
    public static final String REQUEST_TOKEN_KEY = "VALVONEX_REQUEST_TOKEN";

    private static Context context;
    private static AtomicBoolean adaptersInitialized = new AtomicBoolean(false);
    private static AtomicBoolean omidInitialized = new AtomicBoolean(false);
    private static int appId = 0;
    /**
     * Set to null by the first retry run that finds adapters initialized. After that no retry can
     * be scheduled again.
     */
    private static Timer initRetryTimer = new Timer();
    private static String gdprConsent;
    private static Boolean subjectToGdpr;

    /**
     * Blocks the calling thread until the config request finishes. When mediated SDKs are listed,
     * it also blocks for the configured init sleep.
     */
    private static void fetchConfigValuesAndInitAdapters() {
        // If adaptersInitialized is true, then it means we already ran init before but we're trying again because of a failure.
        // Return if adapters have already been initialized.
        if (adaptersInitialized.get()) {
            Logger.d(LOG_TAG, "Adapters were already initialized.  Skipping fetching config values and initializing adapters.");
            return;
        }

        // Setup config response query object/params
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("model", DeviceInfo.getModel());
        params.put("make", DeviceInfo.getMake());
        params.put("os", DeviceInfo.getOs());
        params.put("osv", DeviceInfo.getOsVersion());
        params.put("sdk_versions", ValvonexSdk.getSdkVersions());
        params.put("dnt", DeviceInfo.isDoNotTrack());
        params.put("gdpr_cmp_present", GdprUtils.isCmpPresent(context));
        params.put("gdpr", GdprUtils.isSubjectToGdpr(context));
        params.put("gdpr_consent_string", GdprUtils.getConsentString(context));
        params.put("ccpa_privacy_string", CcpaUtils.getPrivacyString(context));
        Task<String> configRequestTask = new ConfigRequestTask(SdkConfig.getServerUrl(), params);
        configRequestTask.run();
        TaskResult<String> result = configRequestTask.waitForResult();
        configRequestTask.destroy();

        // On any failure adaptersInitialized stays false, the retry timer calls this again, and
        // the SdkConfig defaults are still persisted at the end.
        if (result.isSuccess()) {
            try {
                // Parse response into JSONObject
                final JSONObject configJson = new JSONObject(result.getResult());

                // Apply config values
                SdkConfig.applyConfig(configJson);
                SdkSettings.persist();

                // Initialize Open Measurement SDK
                if (!omidInitialized.getAndSet(true)) {
                    // OMID is initialized on the main looper. configJson is final so the posted
                    // runnable can read it later.
                    Handler mainHandler = new Handler(context.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OmidHelper.initialize(context, configJson.optJSONObject("omid"));
                        }
                    });
                }

                // Initialize other mediated SDKs using custom event classes, if any
                initMediatedSdks(context, configJson);

                // We're all done initializing the SDKs
                adaptersInitialized.set(true);

                // All done.  Return.
                return;
            }
            catch (Exception ex) {
                Logger.e(LOG_TAG, "Exception parsing config values from server: " + ex.toString());
            }
        }
        else {
            Logger.w(LOG_TAG, "Failed to get config from server.  Will retry in " + initRetryInterval + " millis");
        }

        // If unsuccessful, persist the defaults in SdkConfig
        SdkSettings.persist();
    }

    public static boolean getAdaptersInitialized() {
        return adaptersInitialized.get();
    }

    /**
     * Gives "valvonex:1.0.0" when the custom event class is absent. When the class is present,
     * ";mopub:" and its reported version are appended.
     */
    public static String getSdkVersions() {
        StringBuilder sb = new StringBuilder();
            sb.append("valvonex:");
            sb.append(ValvonexSdk.VERSION);
        String mopubSdkVersion = null;
        try {
            // Read the MoPub SDK version from the MoPub custom event class, if it is present.
            Class<?> clazz = Class.forName("com.valvonex.sdk.customevent.MoPubCustomEvent");
            if (clazz == null) {
                return null;
            }
            Method methodGetVersion = clazz.getMethod("getVersion");
            mopubSdkVersion = (String) methodGetVersion.invoke(null);
        }
        catch (Exception ex) {
            Logger.e(LOG_TAG, "Unable to determine MoPub SDK version");
        }
        if (!TextUtils.isEmpty(mopubSdkVersion)) {
            sb.append(";mopub:");
            sb.append(mopubSdkVersion);
        }

        return sb.toString();
    }

    /**
     * The listener reports success only if the task succeeds and SdkCore.start() does not throw.
     */
    public static void init(Context context, int appId, final ValvonexSdkListener valvonexSdkListener) {
        ValvonexSdk.context = context;
        ValvonexSdk.appId = appId;
        Task<Void> task = new Task<Void>() {
            @Override
            protected void doWork() throws SdkException {
                SdkCore.prepare();

                // Fetch default user agent and update SdkConfig
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = new WebView(context);
                        WebSettings webSettings = webView.getSettings();
                        SdkConfig.setUserAgent(webSettings.getUserAgentString());
                        webView.destroy();
                    }
                });

                Environment.init(context);

                DeviceInfo.init(context);

                fetchConfigValuesAndInitAdapters();

                // Success is set even when the config fetch failed. That failure is handled by the
                // retry timer, not reported to the init listener.
                setResult(TaskResult.success(null));

                // If the service was unavailable, or an Exception was thrown, adaptersInitialized may be false.  If so,
                // we will start up a timer to periodically try re-init.
                if (!adaptersInitialized.get()) {
                    // First run after 60000 ms, then every 60000 ms. The timer cancels itself on
                    // the first tick that finds adapters initialized, one tick after success.
                    initRetryTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (adaptersInitialized.get()) {
                                if (initRetryTimer != null) {
                                    initRetryTimer.cancel();
                                    initRetryTimer = null;
                                }
                            }
                            else {
                                Logger.i(LOG_TAG, "Retrying fetching config values from server and initializing adapters");
                                fetchConfigValuesAndInitAdapters();
                            }
                        }
                    }, initRetryInterval, initRetryInterval);
                }
            }
        };
        task.withTimeout(SdkConfig.getTimeout());
        task.withListener(new TaskResultListener() {
            @Override
            public void onTaskResult(TaskResult result) {
                if (result.isSuccess()) {
                    try {
                        SdkCore.start();
                    }
                    catch (SdkException ex) {
                        // Any SdkException from start is reported as INVALID_STATE.
                        ListenerNotifier.notifySdkFailedToInitialize(valvonexSdkListener, ErrorCode.INVALID_STATE);
                        return;
                    }
                    ListenerNotifier.notifySdkInitialized(valvonexSdkListener);
                }
                else {
                    ListenerNotifier.notifySdkFailedToInitialize(valvonexSdkListener, result.getError());
                }
            }
        });
        task.run();
    }

    /**
     * Groups entries by class name. For example, two entries for class A and one for B give A ->
     * [a1, a2] and B -> [b1]. Each initSdk then runs once with all of its data strings.
     */
    private static void initMediatedSdks(Context context, JSONObject configJson) {
        // Parse mediatedAdSources into custom event class names, where each class may have multiple custom event data objects
        JSONArray jsonMediatedAdSources = configJson.optJSONArray("mediated_ad_sources");
        if (jsonMediatedAdSources == null) {
            Logger.v(LOG_TAG, "No mediatedAdSources in config response.  Skipping init of custom events.");
            return;
        }
        final Map<String, List<String>> customEventConfigMap = new HashMap<>();
        for (int i = 0; i < jsonMediatedAdSources.length(); i++) {
            JSONObject jsonMediatedAdSource = jsonMediatedAdSources.optJSONObject(i);
            String customEventClass = jsonMediatedAdSource.optString("custom_event_class");
            String customEventData = jsonMediatedAdSource.optString("custom_event_data");
            if (customEventConfigMap.get(customEventClass) == null) {
                customEventConfigMap.put(customEventClass, new ArrayList<String>());
            }
            customEventConfigMap.get(customEventClass).add(customEventData);
        }

        // Iterate through map of custom event classes, and call their respective initSdk() implementations to perform single-time initialization.
        // We call the initialization in a background thread so that each mediated SDK can do its own asynchronous work.  After starting the background
        // threads, we sleep for a configured time in case the ad loads quickly.
        for (String key : customEventConfigMap.keySet()) {
            final String customEventClassName = key;
            // One unjoined thread per class. A failing initSdk is only logged and neither stops
            // other classes nor marks init as failed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class<?> customEventClass = Class.forName(customEventClassName);
                        Method methodInitSdk = customEventClass.getMethod("initSdk", Context.class, List.class);
                        // initSdk is invoked with a null receiver, so it must be static and take
                        // (Context, List).
                        methodInitSdk.invoke(null, context, customEventConfigMap.get(customEventClassName));
                    } catch (Exception ex) {
                        Logger.e(LOG_TAG, "Exception calling initSdk() on custom event: " + ex.toString() +
                                ".  Continuing to next mediated SDK.");
                    }
                }
            }).start();
        }
        // One sleep in total, not one per class, and only if at least one class was listed.
        if (customEventConfigMap.size() > 0) {
            // Sleep for potentially fast ad onLoad.  If we don't do this, the custom event onAdLoaded() could be called before we hit the wait in loadAd,
            // which would result in a timeout error.
            try {
                Thread.sleep(SdkConfig.getInitSleepMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
