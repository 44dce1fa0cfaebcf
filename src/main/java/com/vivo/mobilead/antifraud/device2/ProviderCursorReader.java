/*
 * Queries a content provider URI and returns the string in one named column of the first row. It
 * returns an empty string when there is no cursor, the column is missing, or any step throws.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.ByteStringDecoder;

public final class ProviderCursorReader extends IdentifierReader {
    private Context context;

    public ProviderCursorReader(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.device.vendor.IdentifierReader
    public final String getIdentifier() {
        Cursor cursor = null;
        String value;
        String str = "";
        try {
            cursor = this.context.getContentResolver().query(Uri.parse(ByteStringDecoder.decode(new byte[0], 10)), null, null, new String[0], null);
            if (cursor != null) {
                // The moveToFirst result is not checked; on an empty cursor getString throws and
                // the catch returns "".
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[0], 167));
                if (columnIndex >= 0) {
                    value = cursor.getString(columnIndex);
                    str = value;
                }
                cursor.close();
            }
        } catch (Throwable th) {
            // The close at the end of the try block is skipped on error, so the cursor is closed
            // here instead.
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }
        return str;
    }
}
