// Stand-in for Google sign-in (play-services-auth, not served here): GoogleSignInOptions, the options of a sign-in request.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean requestEmail;
    private final java.util.List<com.google.android.gms.common.api.Scope> scopes = new java.util.ArrayList<>();
    private String accountName;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    /**
     * Only the copy constructor exists here; the real Builder also has a no-argument one, plus
     * requestId, requestProfile and requestIdToken.
     */
    public static final class Builder {
        private boolean requestEmail;
        private final java.util.List<com.google.android.gms.common.api.Scope> scopes = new java.util.ArrayList<>();
        private String accountName;

        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
            scopes.addAll(options.scopes);
            accountName = options.accountName;
        }

        public Builder requestScopes(com.google.android.gms.common.api.Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder setAccountName(String name) {
            accountName = name;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            GoogleSignInOptions options = new GoogleSignInOptions(requestEmail);
            options.scopes.addAll(scopes);
            options.accountName = accountName;
            return options;
        }
    }
}
