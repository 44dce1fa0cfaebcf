/*
 * Turns a map's parameter values into one URL-encoded signature string. Values pass from
 * collectParamValues, which URL-decodes them, to encodeSortedValues, which sorts them, to
 * signAndEncode. signAndEncode joins them behind a separator, filters the bytes through
 * stripFourByteChars, feeds the text to Wave.waveStringNet and URL-encodes a prefix plus the
 * returned number. Keys are never used, and null input or an error inside signAndEncode yields an
 * empty string.
 */
package com.vivo.unionsdk.url;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ParamSigner {
    /**
     * A null map is logged with a fresh Throwable so the log carries the caller's stack, then
     * yields an empty string. An empty map also ends as an empty string, because
     * encodeSortedValues returns early.
     */
    public static String buildSignedUrl(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            Throwable th = new Throwable();
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 132), th);
            return "";
        }
        return encodeSortedValues(context, collectParamValues(hashMap, true));
    }

    private static ArrayList<String> collectParamValues(HashMap<String, String> hashMap, boolean z) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                // A null value becomes an empty string, so it still takes a slot in the list and
                // in the joined text; duplicate values are all kept.
                if (value == null) {
                    value = "";
                }
                if (z) {
                    // If decoding fails, for example on a percent sign not followed by two hex
                    // digits, the exception is printed and the undecoded value is kept.
                    try {
                        value = URLDecoder.decode(value, ByteXorDecoder.decode(new byte[]{}, 145));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String encodeSortedValues(Context context, ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return "";
        }
        // Sorting in place makes the result independent of the map's arbitrary iteration order:
        // values {b, a} and {a, b} both reach signAndEncode as a then b.
        Collections.sort(arrayList);
        Object[] objArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            objArr[i] = arrayList.get(i);
        }
        return signAndEncode(context, objArr);
    }

    private static String signAndEncode(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 64));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (objArr != null) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        obj = "";
                    }
                    // Each value, the first included, is preceded by the same separator, so two
                    // values give separator, v1, separator, v2.
                    stringBuffer.append(ByteXorDecoder.decode(new byte[]{}, 157));
                    stringBuffer.append(obj.toString());
                }
            }
            long waveStringNet = Wave.waveStringNet(stripFourByteChars(stringBuffer.toString()));
            return URLEncoder.encode(ByteStringDecoder.decode(new byte[]{}, 116) + waveStringNet, ByteStringDecoder.decode(new byte[]{}, 206));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    private static String stripFourByteChars(String str) {
        try {
            List arrayList = new ArrayList();
            byte[] bytes = str.getBytes(ByteStringDecoder.decode(new byte[]{}, 155));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                int i2 = i + 3;
                // A byte whose top five bits are 11110 is dropped together with the next three
                // bytes when at least four bytes remain from it. For five bytes with such a byte
                // at index 0, i jumps to 3, the increment makes it 4, and only byte 4 is kept.
                // With fewer than four bytes left, the byte is kept.
                if ((b & 248) == 240 && length - i >= 4) {
                    i = i2;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
                i++;
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                bArr[i3] = ((Byte) arrayList.get(i3)).byteValue();
            }
            return new String(bArr, ByteStringDecoder.decode(new byte[]{}, 156));
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 170), message, e);
            return "";
        }
    }
}
