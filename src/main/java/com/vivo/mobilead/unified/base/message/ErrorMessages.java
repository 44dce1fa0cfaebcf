/*
 * Maps numeric error codes to message strings and builds longer codes by putting digits in front.
 * Either getter fills the table on first lookup, detected by the table being empty, and it stays
 * in a static SparseArray for later calls. The decodeCode methods do not use the table: each puts
 * its own decoded prefix before the decimal digits of the code and parses the result.
 */
package com.vivo.mobilead.unified.base.message;

import android.text.TextUtils;
import android.util.SparseArray;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

public class ErrorMessages {

    /**
     * Shared by both getters and empty until the first lookup.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Fills the table with nine fixed codes.
     */
    private static void loadMessages() {
        messages.put(2, EncodedStringDecoder.decode(new byte[]{}, 33));
        messages.put(4, EncodedStringLookup.decode(new byte[]{}, 108));
        messages.put(5, EncodedStringDecoder.decode(new byte[]{}, 19));
        messages.put(20001, EncodedStringDecoder.decode(new byte[]{}, 61));
        messages.put(20002, EncodedStringLookup.decode(new byte[]{}, 92));
        messages.put(20003, EncodedStringLookup.decode(new byte[]{}, 61));
        messages.put(20005, EncodedStringDecoder.decode(new byte[]{}, 40));
        messages.put(20006, EncodedStringDecoder.decode(new byte[]{}, 209));
        messages.put(20007, EncodedStringLookup.decode(new byte[]{}, 128));
    }

    public static String getMessage(int code) {
        // Loads the table lazily, on the first call to either getter.
        if (messages.size() == 0) {
            loadMessages();
        }
        String message = messages.get(code);
        // A code missing from the table makes SparseArray.get return null, which TextUtils.isEmpty
        // treats like empty text, so the built-in default message is returned.
        if (TextUtils.isEmpty(message)) {
            message = EncodedStringDecoder.decode(new byte[]{}, 52);
        }
        return message;
    }

    /**
     * Same lookup as getMessage, but an unknown code returns the caller's def, which may itself be
     * null.
     */
    public static String getMessageOrDefault(int code, String def) {
        if (messages.size() == 0) {
            loadMessages();
        }
        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            return def;
        }
        return message;
    }

    /**
     * Joins the prefix and the code as text; code 402 becomes the prefix followed by "402". If the
     * result is not a valid int, for example because it exceeds the int range, the exception is
     * swallowed and the code comes back unchanged.
     */
    public static int decodeCodeA(int code) {
        try {

            String codeA = EncodedStringLookup.decode(new byte[]{}, 9);

            return Integer.parseInt(codeA + code);
        } catch (Exception e) {

        }
        return code;
    }


    /**
     * Same pattern as decodeCodeA, with its own prefix.
     */
    public static int decodeCodeF(int code) {
        try {

            String codeA = EncodedStringDecoder.decode(new byte[]{}, 25);

            return Integer.parseInt(codeA + code);
        } catch (Exception e) {

        }
        return code;
    }

    /**
     * Same pattern as decodeCodeA, with its own prefix.
     */
    public static int decodeCodeB(int code) {
        try {

            String codeA = EncodedStringLookup.decode(new byte[]{}, 6);

            return Integer.parseInt(codeA + code);
        } catch (Exception e) {

        }
        return code;
    }

    /**
     * Same pattern as decodeCodeA, with its own prefix.
     */
    public static int decodeCodeC(int code) {
        try {

            String codeA = EncodedStringLookup.decode(new byte[]{}, 67);

            return Integer.parseInt(codeA + code);
        } catch (Exception e) {

        }
        return code;
    }

    /**
     * Same pattern as decodeCodeA, with its own prefix.
     */
    public static int decodeCodeD(int code) {
        try {

            String codeA = EncodedStringDecoder.decode(new byte[]{}, 85);

            return Integer.parseInt(codeA + code);
        } catch (Exception e) {

        }
        return code;
    }
}
