/*
 * Wraps ContentResolver access to content URIs chosen by an integer type. Types 6 and 7
 * bulk-insert rows, and types 0 to 5 read one string column from the first row of a query. For
 * types 1, 2, 4, 6 and 7 the sign argument is appended to the decoded base URI, while types 0, 3
 * and 5 ignore it. Failures are logged through DebugLog and reported as false or null instead of
 * being thrown.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ProviderHelper
{
    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * An unknown type returns false without touching the resolver. The result is true only when
     * bulkInsert reports a nonzero row count, so inserting an empty array also gives false.
     */
    public boolean insertRecords(int type, String sign, ContentValues[] values) {
        Uri url = null;
        switch (type) {
            case 6:
                url = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 87) + sign);
                break;
            case 7:
                url = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 63) + sign);
                break;
            default:
                break;
        }

        if (url == null) {
            return false;
        }

        boolean ret = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            int id = contentResolver.bulkInsert(url, values);
            DebugLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 139) + id);
            ret = id != 0;
        } catch (Exception e) {
            // Any exception, including a missing provider, is logged and leaves ret false.
            DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 34), ByteStringDecoder.decode(new byte[]{}, 182));
        }

        return ret;
    }

    /**
     * Returns null for an unknown type, a null cursor, an empty cursor or any exception; otherwise
     * it returns the named column of the first row.
     */
    public String queryValue(int type, String sign) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 241));
                break;
            case 1:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 193) + sign);
                break;
            case 2:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 235) + sign);
                break;
            case 3:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 48));
                break;
            case 4:
                uri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 48) + sign);
                break;
            case 5:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 28));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            String id = null;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // If the column is absent, getColumnIndex gives -1 and getString fails; the
                    // catch below turns that failure into a null result.
                    id = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 8)));
                }
            } else {
                DebugLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 86));
            }
            return id;
        } catch (Exception e) {
            DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, 49), ByteStringDecoder.decode(new byte[]{}, 62));
        } finally {
            // The finally block closes the cursor on every path, including the early return of id
            // above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
