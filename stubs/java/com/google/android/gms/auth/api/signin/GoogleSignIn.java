// Stand-in for Google sign-in (play-services-auth, not served here): GoogleSignIn, the sign-in screen's result as a
// task, from GoogleSignInApi's (no account unless a test picked one with GoogleSignInApi.chooseAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent's content is ignored, and only chooseAccount decides the result.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        return result.isSuccess() ? Tasks.forResult(result.getSignInAccount()) : Tasks.forException(new ApiException(result.getStatus()));
    }
}
