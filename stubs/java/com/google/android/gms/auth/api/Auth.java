// Stand-in for Google sign-in and credentials: Auth, the entry points the app builds its GoogleApiClient with.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final Api<Void> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
    public static final CredentialsApi CredentialsApi = new CredentialsApi();
}
