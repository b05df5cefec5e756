// Stand-in for Google credentials: CredentialRequest, which saved accounts to ask for.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {
    public static class Builder {
        /**
         * The account types are ignored.
         */
        public Builder setAccountTypes(String... accountTypes) { return this; }
        public CredentialRequest build() { return new CredentialRequest(); }
    }
}
