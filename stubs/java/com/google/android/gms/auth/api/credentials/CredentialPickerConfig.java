// Stand-in for Google credentials: CredentialPickerConfig, how the account picker looks.
package com.google.android.gms.auth.api.credentials;

public class CredentialPickerConfig {
    public static class Builder {
        /**
         * The setting is ignored.
         */
        public Builder setShowCancelButton(boolean show) { return this; }
        public CredentialPickerConfig build() { return new CredentialPickerConfig(); }
    }
}
