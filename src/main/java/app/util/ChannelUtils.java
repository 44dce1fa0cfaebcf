package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ChannelUtils {
    public static String getChannel(Context context) {
        String metaData = DeviceUtils.getMetaData(
                context,
                ByteXorDecoder.decode(new byte[] { }, 124));
        // getMetaData returns "" rather than null when the key is absent, so isEmpty covers both
        // missing and empty values.
        if (TextUtils.isEmpty(metaData)) {
            metaData = DeviceUtils.getMetaData(context,
                    addPrefix(ByteXorDecoder.decode(new byte[] { }, 193)));
        }
        return TextUtils.isEmpty(metaData) ? ByteStringDecoder.decode(new byte[] { }, 138) : metaData;
    }

    public static String addPrefix(String str) {
        // Plain concatenation; the prefix is joined with no separator.
        return ObfuscatedStrings.KEY_PREFIX + str;
    }

    public static String getChannelOrDefault(Context context) {
        String str = DeviceUtils.getMetaData(context, ByteStringDecoder.decode(new byte[] { }, 216));
        if (TextUtils.isEmpty(str)) {
            str = DeviceUtils.getMetaData(context, addPrefix(ByteStringDecoder.decode(new byte[] { }, 69)));
        }
        // Returns "" when neither key is present, since no default is applied here.
        return str;
    }

    public static String getAppChannel(Context context) {
        String str = DeviceUtils.getMetaData(
                context,
                ByteXorDecoder.decode(new byte[] { }, 137));
        if (TextUtils.isEmpty(str)) {
            str = DeviceUtils.getMetaData(context,
                    addPrefix(ByteXorDecoder.decode(new byte[] { }, 44)));
        }
        return TextUtils.isEmpty(str) ? ByteXorDecoder.decode(new byte[] { }, 84) : str;
    }
}
