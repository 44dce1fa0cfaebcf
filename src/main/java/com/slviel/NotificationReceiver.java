package com.slviel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.codec.ByteStringDecoder;
import app.util.FileIntentHelper;
import notification.NotificationHelper;

/**
 * Taps on a download notification: opens the file the download left under the notification's tag.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 154));
        File file = NotificationHelper.getInstance(context).getFile(tag);
        if (file != null && file.exists()) {
            FileIntentHelper.openFile(context, file);
        }
    }
}
