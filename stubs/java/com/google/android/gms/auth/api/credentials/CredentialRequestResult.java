// Stand-in for Google credentials: CredentialRequestResult, the status and (when found) the saved credential.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class CredentialRequestResult implements Result {
    private final Status status;
    private final Credential credential;

    public CredentialRequestResult(Status status, Credential credential) { this.status = status; this.credential = credential; }

    @Override public Status getStatus() { return status; }
    public Credential getCredential() { return credential; }
}
