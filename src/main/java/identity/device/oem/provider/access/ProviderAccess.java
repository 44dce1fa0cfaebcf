/*
 * Reads and writes a value through content providers chosen by a numeric strategy. Each method
 * maps the strategy to a provider Uri, some of which append the given package name, then calls the
 * ContentResolver. Unknown strategies, empty results and exceptions all come back as false or null
 * rather than throwing.
 */
package identity.device.oem.provider.access;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ProviderAccess {

    public Context context;

    public ProviderAccess(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Only strategies 6 and 7 have an insert Uri, and both append packageName. Returns true only
     * when bulkInsert reports a nonzero row count.
     */
    public boolean insertValues(final int strategy, final String packageName, final ContentValues[] valueArray) {
        Uri providerUri;
        switch (strategy) {
            case 6:
                providerUri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 7) + packageName);
                break;
            case 7:
                providerUri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 82) + packageName);
                break;
            default:
                providerUri = null;
        }

        if (providerUri == null) {
            return false;
        }

        try {
            int count = context.getContentResolver().bulkInsert(providerUri, valueArray);
            Log.d(ByteXorDecoder.decode(new byte[]{}, 185),
                    ByteXorDecoder.decode(new byte[]{}, 194) + count);
            // A zero count is treated as failure, the same as an exception.
            if(count != 0) {
                return true;
            }
        } catch(Exception e) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 176),
                    ByteXorDecoder.decode(new byte[]{}, 28));
        }

        return false;
    }

    /**
     * Strategies 0 to 5 each pick a Uri: 0, 3 and 5 use a fixed Uri, and 1, 2 and 4 append
     * packageName. Any other strategy returns null without querying.
     */
    public String queryValue(final int strategy, final String packageName) {
        Uri providerUri;
        switch (strategy) {
            case 0:
                providerUri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 181));
                break;
            case 1:
                providerUri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 77) + packageName);
                break;
            case 2:
                providerUri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 209) + packageName);
                break;
            case 3:
                providerUri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 6));
                break;
            case 4:
                providerUri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 140) + packageName);
                break;
            case 5:
                providerUri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 242));
                break;
            default:
                providerUri = null;
        }

        if(providerUri == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = this.context.getContentResolver().query(providerUri, null, null, null, null);

            String result_id;

            // A null cursor means the provider returned nothing; it is logged and handled like an
            // empty result.
            if (cursor != null) {
                // Only the first row is read; any later rows are ignored.
                if (cursor.moveToNext()) {
                    result_id = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 144)));
                } else {
                    result_id = null;
                }
            } else {
                Log.d(ByteStringDecoder.decode(new byte[]{}, 31), ByteXorDecoder.decode(new byte[]{}, 106));
                result_id = null;
            }

            return result_id;
        } catch (Exception exception) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 91), ByteStringDecoder.decode(new byte[]{}, 57));
            return null;
        } finally {
            // Closed on every path, including the early return and the exception case.
            if(cursor != null) {
                cursor.close();
            }
        }
    }
}
