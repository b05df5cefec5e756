// Stand-in for Google credentials: CredentialRequest, which saved accounts to ask for.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {
    private final String[] accountTypes;

    private CredentialRequest(String[] accountTypes) { this.accountTypes = accountTypes; }
    public String[] getAccountTypes() { return accountTypes; }

    public static class Builder {
        private String[] accountTypes = new String[0];

        public Builder setAccountTypes(String... accountTypes) { this.accountTypes = accountTypes; return this; }
        public CredentialRequest build() { return new CredentialRequest(accountTypes); }
    }
}
