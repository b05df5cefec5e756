// Stand-in for Google credentials: HintRequest, what the account-hint picker offers.
package com.google.android.gms.auth.api.credentials;

public class HintRequest {
    private final String[] accountTypes;

    private HintRequest(String[] accountTypes) { this.accountTypes = accountTypes; }
    public String[] getAccountTypes() { return accountTypes; }

    public static class Builder {
        private String[] accountTypes = new String[0];

        public Builder setHintPickerConfig(CredentialPickerConfig config) { return this; }
        public Builder setAccountTypes(String... accountTypes) { this.accountTypes = accountTypes; return this; }
        public HintRequest build() { return new HintRequest(accountTypes); }
    }
}
