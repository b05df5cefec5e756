// Stand-in for Google App Invites: AppInviteInvitation builds the invite intent and reads the ids of sent invites.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {
    public static String[] getInvitationIds(int resultCode, Intent result) {
        if (resultCode != Activity.RESULT_OK || result == null) return new String[0];
        String[] ids = result.getStringArrayExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS");
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title) { intent.putExtra("com.google.android.gms.appinvite.TITLE", title); }
        /**
         * There is no length check here; the real builder rejects a message over 100 characters.
         */
        public IntentBuilder setMessage(CharSequence message) { intent.putExtra("com.google.android.gms.appinvite.MESSAGE", message); return this; }
        public IntentBuilder setDeepLink(Uri deepLink) { intent.putExtra("com.google.android.gms.appinvite.DEEP_LINK", deepLink); return this; }
        public IntentBuilder setCustomImage(Uri image) { intent.putExtra("com.google.android.gms.appinvite.CUSTOM_IMAGE", image); return this; }
        /**
         * The real builder requires 2 to 20 characters; nothing is checked here.
         */
        public IntentBuilder setCallToActionText(CharSequence text) { intent.putExtra("com.google.android.gms.appinvite.CALL_TO_ACTION", text); return this; }
        public Intent build() { return intent; }
    }
}
