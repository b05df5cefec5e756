// Stand-in for Google sign-in (play-services-auth, not served here): GoogleSignIn, the sign-in screen's result as a
// task, from GoogleSignInApi's (no account unless a test picked one with GoogleSignInApi.chooseAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        return new Task<GoogleSignInAccount>() {
            @Override public <X extends Throwable> GoogleSignInAccount getResult(Class<X> type) throws X {
                if (!result.isSuccess()) throw type.cast(new ApiException(result.getStatus().getStatusCode()));
                return result.getSignInAccount();
            }
        };
    }
}
