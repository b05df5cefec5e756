// Stand-in for Google credentials: Credential, a saved account (id = the e-mail), its provider, name and picture.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";
    private final String id, accountType, name;
    private final Uri profilePictureUri;

    private Credential(String id, String accountType, String name, Uri profilePictureUri) {
        this.id = id;
        this.accountType = accountType;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
    }

    /**
     * There are no getters for name or picture here, unlike the real Credential's getName and
     * getProfilePictureUri, and no password either.
     */
    public String getId() { return id; }
    public String getAccountType() { return accountType; }

    public static class Builder {
        private final String id;
        private String accountType, name;
        private Uri profilePictureUri;

        public Builder(String id) { this.id = id; }
        public Builder setAccountType(String accountType) { this.accountType = accountType; return this; }
        public Builder setName(String name) { this.name = name; return this; }
        public Builder setProfilePictureUri(Uri uri) { profilePictureUri = uri; return this; }
        public Credential build() { return new Credential(id, accountType, name, profilePictureUri); }
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(accountType);
        out.writeString(name);
        out.writeParcelable(profilePictureUri, flags);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in.readString(), in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override public Credential[] newArray(int size) { return new Credential[size]; }
    };
}
