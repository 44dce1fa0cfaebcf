/*
 * Reads five int extras from the current sticky broadcast for a decoded action and returns them
 * under decoded keys. A missing context, no sticky intent or any error gives an empty map;
 * otherwise all five entries are returned.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Reads int extras of a sticky broadcast.
 */
public final class StickyIntentReader {

    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> valueMap = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return valueMap;
        }
        int firstValue;
        int secondValue;
        int thirdValue;
        int fourthValue;
        int fifthValue;
        try {
            // With a null receiver nothing is registered; the call only returns the last sticky
            // intent for the filter, or null if there is none.
            Intent stickyIntent = context.registerReceiver(null,
                    new IntentFilter(ByteStringDecoder.decode(new byte[]{}, 32)));
            if (stickyIntent == null) {
                return valueMap;
            }

            firstValue = stickyIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 113), 0);
            secondValue = stickyIntent.getIntExtra(ByteXorDecoder.decode(new byte[]{}, 47), 0);
            // This read defaults to 100 while the others default to 0, so a missing extra reads as
            // 100.
            thirdValue = stickyIntent.getIntExtra(ByteXorDecoder.decode(new byte[]{}, 23), 100);
            fourthValue = stickyIntent.getIntExtra(ByteXorDecoder.decode(new byte[]{}, 165), 0);
            fifthValue = stickyIntent.getIntExtra(ByteXorDecoder.decode(new byte[]{}, 59), 0);
        } catch (Exception e) {
            return valueMap;
        }
        // Entries are added only after every read has succeeded, so the map is never partly
        // filled.
        valueMap.put(ByteXorDecoder.decode(new byte[]{}, 196), firstValue);
        valueMap.put(ByteXorDecoder.decode(new byte[]{}, 74), secondValue);
        valueMap.put(ByteStringDecoder.decode(new byte[]{}, 104), thirdValue);
        valueMap.put(ByteStringDecoder.decode(new byte[]{}, 153), fourthValue);
        valueMap.put(ByteStringDecoder.decode(new byte[]{}, 225), fifthValue);
        return valueMap;
    }
}
