/*
 * Wraps a Bundle and reads the invitation id from it under a fixed extension key.
 */
package com.google.android.gms.internal.appinvite;

import android.os.Bundle;

import d6.a_2;

@Deprecated
public final class zzt extends a_2 {
    private final Bundle zzt;

    public zzt(Bundle bundle) {
        this.zzt = bundle;
    }

    @Override
    public final String getInvitationId() {
        // Returns null when the key is absent.
        return this.zzt.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null);
    }
}
