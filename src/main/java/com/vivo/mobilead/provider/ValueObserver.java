/*
 * Content observer that, on any change notification, asks its ReportManager to repost the lookup
 * for its type and key, so the worker thread refreshes the cached value.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;
import android.os.Handler;

import app.codec.ByteXorDecoder;

public class ValueObserver extends ContentObserver {
    private ReportManager owner;
    private int type;
    private String key;

    public ValueObserver(ReportManager owner, int type, String key) {
        // With no handler, onChange runs on the thread that delivers the notification; postMessage
        // only enqueues a message, so it returns quickly.
        super((Handler) null);
        this.owner = owner;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Without an owner, the change is only logged.
        if (this.owner != null) {
            this.owner.postMessage(this.type, this.key);
        } else {
            DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 72),
                    ByteXorDecoder.decode(new byte[]{}, 215));
        }

    }
}
