// Stand-in for the Facebook SDK: GraphRequest. The Graph API is not reachable from here, so every request completes
// with no object and an error response.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) { this.callback = callback; }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    /**
     * Calls back at once, before returning, unlike the SDK's asynchronous request.
     */
    public void executeAsync() {
        callback.onCompleted(null, new GraphResponse(new FacebookException("Graph API not reachable: me?" + parameters.getString("fields"))));
    }
}
