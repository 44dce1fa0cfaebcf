/*
 * Reads a device identifier from a content provider by querying a fixed decoded URI with no
 * projection, selection or sort order, then returning the string in a decoded-name column of the
 * first row. A null resolver or a null cursor gives "".
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class UriQueryIdProvider extends IdProvider {
    private Context context;

    public UriQueryIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        String deviceId = "";
        Uri uri = Uri.parse(ByteXorDecoder.decode(new byte[] {}, 0xf3));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return deviceId;
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return deviceId;
        }
        String value;
        try {
            // If the cursor has no rows, getString throws and the exception leaves the method
            // after the finally block closes the cursor.
            cursor.moveToNext();
            value = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[] {}, 0xe7)));
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            cursor.close();
        }
        return value;
    }
}
