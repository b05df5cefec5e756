// Stand-in for Google credentials (play-services-auth, not served here): the identity-provider names.
package com.google.android.gms.auth.api.credentials;

public final class IdentityProviders {
    public static final String GOOGLE = "https://accounts.google.com";
}
