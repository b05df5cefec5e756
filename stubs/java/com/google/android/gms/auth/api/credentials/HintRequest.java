// Stand-in for Google credentials: HintRequest, what the account-hint picker offers.
package com.google.android.gms.auth.api.credentials;

public class HintRequest {
    public static class Builder {
        /**
         * Both settings are ignored.
         */
        public Builder setHintPickerConfig(CredentialPickerConfig config) { return this; }
        public Builder setAccountTypes(String... accountTypes) { return this; }
        public HintRequest build() { return new HintRequest(); }
    }
}
