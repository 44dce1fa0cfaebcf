/*
 * Looks up a dimension resource by a decoded name, type and package and returns its pixel size, or
 * 0 when the identifier lookup finds nothing.
 */
package app.util;

import android.content.Context;

import app.codec.ByteXorDecoder;

public class DimenUtils {
    public static int getDimenPixelSize(Context context) {
        int identifier = context.getResources().getIdentifier(
                ByteXorDecoder.decode(new byte[] { }, 95),
                ByteXorDecoder.decode(new byte[] { }, 147),
                ByteXorDecoder.decode(new byte[] { }, 69));
        // An identifier of 0 means no match, and getDimensionPixelSize would throw on it.
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }
}
