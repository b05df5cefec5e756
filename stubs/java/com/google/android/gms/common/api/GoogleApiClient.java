// Stand-in for Google Play services' GoogleApiClient. Google Play services are not installed on this host, so
// connecting (at once for an auto-managed client) reports SERVICE_MISSING to the connection-failed listener.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private OnConnectionFailedListener failedListener;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        failedListener = builder.failedListener;
    }

    public Context getContext() { return context; }

    public void connect() {
        // The failure is reported synchronously inside connect, whereas the real client connects
        // asynchronously.
        if (failedListener != null) failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public void stopAutoManage(FragmentActivity activity) { failedListener = null; }

    public static final class Builder {
        private final Context context;
        private OnConnectionFailedListener failedListener;
        private boolean autoManage;

        public Builder(Context context) { this.context = context; }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            failedListener = listener;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) { return this; }
        public Builder addApi(Api<?> api) { return this; }
        public <O> Builder addApi(Api<O> api, O options) { return this; }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            // This connects at build time, but a real auto-managed client connects in the
            // activity's onStart and disconnects in onStop.
            if (autoManage) client.connect();
            return client;
        }
    }
}
