/*
 * Picks one vendor-specific IdProvider for the current device when constructed, then asks it for a
 * device identifier with a fixed 150 ms timeout. The choice is made once, in the Context
 * constructor, by testing the lower-cased Build.MANUFACTURER against a chain of decoded
 * substrings. When there is no context, no match, or the no-arg constructor is used, provider
 * stays null and getDeviceId returns an empty string. A separate static helper reads five integer
 * extras from a sticky broadcast through the app-wide context in AppContextHolder and returns them
 * in a map under decoded keys.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DeviceInfoProvider {
    /**
     * Passed to fetchDeviceId on every getDeviceId call; how the timeout is applied is up to
     * IdProvider.
     */
    private static final long TIMEOUT_MS = 150L;
    private Context context;
    /**
     * Written only by the Context constructor; null here means there is no identifier source, and
     * getDeviceId turns that into "".
     */
    private IdProvider provider;

    /**
     * Leaves context and provider null, so getDeviceId on an instance built this way always
     * returns "".
     */
    public DeviceInfoProvider() {
    }

    public DeviceInfoProvider(Context context) {
        this.context = context;
        IdProvider provider;
        if (context != null) {
            // Lower-casing once lets every contains check below match however the manufacturer
            // name is capitalized.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            // Checks run top to bottom and stop at the first hit, so a manufacturer name that
            // contains two of the decoded substrings gets the provider of the earlier branch.
            if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x4b))) {
                provider = new BoundServiceReader(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0xa1))) {
                provider = new VendorIdProviderB(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x5a))) {
                provider = new VendorIdProviderC(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x54))) {
                provider = new ProviderCursorReader(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x01))) {
                provider = new ProviderBundleReader(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x7a))) {
                provider = new VendorIdProviderF(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x56))) {
                provider = new VendorIdProviderG(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x92))) {
                provider = new VendorIdProviderH(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x9e))) {
                provider = new UriQueryIdProvider(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x71))) {
                provider = new ReflectionIdProvider(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0xd4))) {
                provider = new ServiceBinderIdProvider(context);
            } else {
                // An unrecognized manufacturer gets no provider rather than a generic fallback.
                provider = null;
            }
        } else {
            provider = null;
        }
        // The local is resolved through the whole branch chain first, so the field is assigned
        // exactly once.
        this.provider = provider;
    }

    // Picks a vendor-specific provider by matching the lower-cased manufacturer name.
    private IdProvider createProvider() {
        // Starting from null means a null context or an unmatched manufacturer returns null, the
        // same outcome the constructor stores.
        IdProvider provider = null;
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0xb6))) {
                provider = new BoundServiceReader(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0xe3))) {
                provider = new VendorIdProviderB(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x04))) {
                provider = new VendorIdProviderC(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0xf4))) {
                provider = new ProviderCursorReader(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0xa2))) {
                provider = new ProviderBundleReader(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x05))) {
                provider = new VendorIdProviderF(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0x88))) {
                provider = new VendorIdProviderG(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0xd3))) {
                provider = new VendorIdProviderH(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0xfd))) {
                provider = new UriQueryIdProvider(context);
            } else if (manufacturer.contains(ByteXorDecoder.decode(new byte[] {}, 0x1a))) {
                provider = new ReflectionIdProvider(context);
            } else if (manufacturer.contains(ByteStringDecoder.decode(new byte[] {}, 0xed))) {
                provider = new ServiceBinderIdProvider(context);
            }
        }
        return provider;
    }

    // Reads int extras from a sticky broadcast without registering a real receiver.
    public static Map<String, Integer> readStickyBroadcastExtras() {
        Map<String, Integer> infoMap = new HashMap<String, Integer>();
        // Uses the process-wide context instead of an instance one, which lets the method be
        // static; until AppContextHolder.context is set, the result is an empty map.
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return infoMap;
        }
        // All five extras are read before any put, so an exception during registration or reading
        // is swallowed and leaves the returned map empty.
        try {
            // A null receiver registers nothing and only returns the current sticky Intent
            // matching the filter, or null if none has been broadcast yet.
            Intent intent = appContext.registerReceiver(null, new IntentFilter(
                    ByteStringDecoder.decode(new byte[] {}, 0x52)));
            if (intent == null) {
                return infoMap;
            }
            // Missing extras fall back to defaults (0 for four keys, 100 for the third), so a
            // value in the map does not prove the broadcast carried that extra.
            int firstValue = intent.getIntExtra(ByteStringDecoder.decode(new byte[] {}, 0x12), 0);
            int secondValue = intent.getIntExtra(ByteStringDecoder.decode(new byte[] {}, 0x9e), 0);
            int thirdValue = intent.getIntExtra(ByteXorDecoder.decode(new byte[] {}, 0x88), 100);
            int fourthValue = intent.getIntExtra(ByteStringDecoder.decode(new byte[] {}, 0x13), 0);
            int fifthValue = intent.getIntExtra(ByteStringDecoder.decode(new byte[] {}, 0xbb), 0);
            infoMap.put(ByteStringDecoder.decode(new byte[] {}, 0xd7), firstValue);
            infoMap.put(ByteStringDecoder.decode(new byte[] {}, 0x8d), secondValue);
            infoMap.put(ByteXorDecoder.decode(new byte[] {}, 0x01), thirdValue);
            infoMap.put(ByteXorDecoder.decode(new byte[] {}, 0x1e), fourthValue);
            infoMap.put(ByteStringDecoder.decode(new byte[] {}, 0x00), fifthValue);
        } catch (Exception ignore) {
        }
        return infoMap;
    }

    /**
     * Returns "" when no provider was chosen; otherwise returns whatever the provider yields for
     * the 150 ms timeout.
     */
    public final String getDeviceId() {
        if (provider == null) {
            return "";
        } else {
            return provider.fetchDeviceId(TIMEOUT_MS);
        }
    }
}
