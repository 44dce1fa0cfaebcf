/*
 * Shows and clears one download-progress notification on a low-importance channel through the SDK
 * context's NotificationManager. Both public methods do nothing when the SDK has no context yet.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;

/** The notification that shows an ad's APK download progress. */
public class DownloadNotifier {
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    private static final String CHANNEL = "ad_download";
    /**
     * A single fixed notification id, so each showProgress call replaces the last notification and
     * clearNotification removes it.
     */
    private static final int ID = 0x7d1;

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void showProgress(long progress, String title) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        // The channel is created on every call; Android treats creating an existing channel id as
        // an update, so repeat calls are harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        manager.notify(ID, new Notification.Builder(SdkManager.getInstance().getContext(), CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setProgress(100, (int) progress, false)
                .build());
    }

    public void clearNotification() {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(ID);
        }
    }

    private NotificationManager manager() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getSystemService(NotificationManager.class);
    }
}
