/*
 * Keeps a class-wide map of instances, each with SharedPreferences and a change-listener field,
 * and does lookup and clearing while locked on the class.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;

public final class zzdd implements zzcl {

    /**
     * Shared by every caller and guarded by the zzdd class lock in both static methods.
     */
    private static final Map zza = new ArrayMap();
    private SharedPreferences zzb;
    private SharedPreferences.OnSharedPreferenceChangeListener zzc;

    static zzdd zza(Context context, String str, Runnable runnable) {
        // When zzcc.zzb() is true, throw null raises a NullPointerException before the map is
        // read.
        if (zzcc.zzb()) {
            throw null;
        }
        synchronized (zzdd.class) {
            Map map = zza;
            // Looks up the entry stored under the null key.
            zzdd instance = (zzdd) map.get(null);
            if (instance == null) {
                // Disk reads are allowed only for now; the finally block restores the earlier
                // thread policy even though the try block exits by throwing.
                StrictMode.ThreadPolicy threadPolicyAllowThreadDiskReads = StrictMode.allowThreadDiskReads();
                try {
                    throw null;
                } finally {
                    StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskReads);
                }
            }
            return instance;
        }
    }

    static void zzc() {
        Map map = zza;
        synchronized (zzdd.class) {
            Iterator it = map.values().iterator();
            // For an empty map, clearing it is the only effect.
            if (!it.hasNext()) {
                map.clear();
                return;
            }
            zzdd instance = (zzdd) it.next();
            SharedPreferences sharedPreferences = instance.zzb;
            throw null;
        }
    }

    @Override
    public final Object zzb(String str) {
        throw null;
    }
}
