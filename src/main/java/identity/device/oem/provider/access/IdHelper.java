/*
 * Static entry points that fetch an id, or report support, through the EncodedStringLookup
 * instance for a context, returning null or false when no instance exists.
 */
package identity.device.oem.provider.access;

import android.content.Context;

public class IdHelper {

    public static String getId(final Context context) {
        EncodedStringLookup hmsIdClient = EncodedStringLookup.getInstance(context);

        return hmsIdClient == null ? null : hmsIdClient.getId();
    }

    public static boolean isSupported(final Context context) {
        return EncodedStringLookup.getInstance(context) == null ? false : EncodedStringLookup.isSupported();
    }
}
