// Stand-in for Google sign-in: GoogleSignInApi. No Google account exists on this host: the sign-in intent is one no
// app handles, its result and a silent sign-in are SIGN_IN_REQUIRED (unless a test picked an account with its own
// test call chooseAccount), and signing out succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static GoogleSignInAccount chosen;

    /** Test call: the user picks this account on the sign-in screen (null: none). */
    public static void chooseAccount(GoogleSignInAccount account) { chosen = account; }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (chosen != null) return new GoogleSignInResult(chosen, new Status(CommonStatusCodes.SUCCESS));
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    /**
     * Ignores any account picked with chooseAccount, which only the sign-in result uses.
     */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
