// Stand-in for Google App Indexing (play-services-appindexing, not served here): the API a GoogleApiClient adds.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Void> APP_INDEX_API = new Api<>("AppIndex.APP_INDEX_API");
}
