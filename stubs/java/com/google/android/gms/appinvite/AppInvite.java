// Stand-in for Google App Invites (play-services-appinvite, not served here): the API a GoogleApiClient adds.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api<Void> API = new Api<>("AppInvite.API");
}
