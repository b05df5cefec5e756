/*
 * Builds an Android notification channel from a given id, display name and importance level.
 */
package com.garvatia.service;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {

  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
