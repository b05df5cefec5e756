// Stand-in for Firebase Remote Config: no Firebase server answers here, so a fetch fails, nothing is activated and
// every key reads as the empty default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) { this.settings = settings; }
    public FirebaseRemoteConfigInfo getInfo() { return new FirebaseRemoteConfigInfo(settings); }
    public boolean activateFetched() { return false; }
    public String getString(String key) { return ""; }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<Void>() {
            @Override public boolean isSuccessful() { return false; }
            @Override public Void getResult() { throw new IllegalStateException(getException()); }
            @Override public <X extends Throwable> Void getResult(Class<X> type) { throw new IllegalStateException(getException()); }
            @Override public Exception getException() { return new Exception("no remote config server here"); }
            @Override public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
                listener.onComplete(this);
                return this;
            }
        };
    }
}
