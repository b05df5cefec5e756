// Stand-in for Google credentials: Credential, a saved account (id = the e-mail) and its provider.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";
    private final String id;
    private final String accountType;

    private Credential(String id, String accountType) { this.id = id; this.accountType = accountType; }

    public String getId() { return id; }
    public String getAccountType() { return accountType; }

    public static class Builder {
        private final String id;
        private String accountType;

        public Builder(String id) { this.id = id; }
        public Builder setAccountType(String accountType) { this.accountType = accountType; return this; }
        public Credential build() { return new Credential(id, accountType); }
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) { out.writeString(id); out.writeString(accountType); }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override public Credential createFromParcel(Parcel in) { return new Credential(in.readString(), in.readString()); }
        @Override public Credential[] newArray(int size) { return new Credential[size]; }
    };
}
