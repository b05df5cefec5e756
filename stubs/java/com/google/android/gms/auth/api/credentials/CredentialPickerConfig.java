// Stand-in for Google credentials: CredentialPickerConfig, how the account picker looks.
package com.google.android.gms.auth.api.credentials;

public class CredentialPickerConfig {
    private final boolean showCancelButton;

    private CredentialPickerConfig(boolean showCancelButton) { this.showCancelButton = showCancelButton; }
    public boolean shouldShowCancelButton() { return showCancelButton; }

    public static class Builder {
        private boolean showCancelButton;

        public Builder setShowCancelButton(boolean show) { showCancelButton = show; return this; }
        public CredentialPickerConfig build() { return new CredentialPickerConfig(showCancelButton); }
    }
}
