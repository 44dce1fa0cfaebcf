/*
 * Encrypts and decrypts byte payloads, strings and string maps by packing an AES ciphertext, its
 * random IV and an RSA-encrypted copy of the AES key into a CipherPacket. Results are
 * Base64-encoded in URL-safe, unwrapped, unpadded form. The map, key-value and JSON entry points
 * all pass through encryptBytes, which checks its inputs and then calls encryptPacket. Decryption
 * runs decodeBase64, then decryptBytes, then decryptPacket, which checks the packet type and
 * header before AES-decrypting with the caller's key. Most public methods log failures and rethrow
 * them as SecBoxCipherException, wrapping unexpected Throwables with code -1000. The lazily
 * created singleton is the only shared state.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CipherPacket;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketCodec;
import com.vivo.secboxsdk.protocol.PacketReader;
import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.secboxsdk.util.TaggedLog;
import com.vivo.secboxsdk.util.UrlQueryCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cipher helper for AES/RSA packet encryption on Android.
 */
public class SecBoxCipher {

    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    private static SecBoxCipher instance = null;

    /**
     * Checks for null once without the lock and again inside the synchronized block, so concurrent
     * first callers assign only one object and later calls skip locking.
     */
    public static SecBoxCipher getInstance() {
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a query string from the map with UrlQueryCodec.buildQuery, encrypts its bytes and
     * returns a new map with a single entry that holds the Base64 packet. A null or empty map
     * fails with -19. The method returns null when encryptBytes yields null or an empty array.
     */
    private Map<String, String> encryptParams(Map<String, String> data, byte[] key)
            throws SecBoxCipherException {
        if (data == null || data.size() == 0) {
            throw new SecBoxCipherException(
                    ByteXorDecoder.decode(new byte[]{}, 109), 
                    -19);
        }

        try {
            String query = UrlQueryCodec.buildQuery(data);
            // The charset comes from a decoded name; if it is unsupported, the
            // UnsupportedEncodingException is mapped to code -26.
            byte[] encrypted = encryptBytes(query.getBytes(ByteStringDecoder.decode(new byte[]{}, 63)), key);
            if (encrypted != null && encrypted.length != 0) {
                Map<String, String> result = new HashMap<String, String>();
                result.put(ByteXorDecoder.decode(new byte[]{}, 147), 
                        Base64.encodeToString(encrypted, 11));
                return result;
            }
        } catch (UnsupportedEncodingException e) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 178), 
                    ByteStringDecoder.decode(new byte[]{}, 134) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, 
                    -26);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 91), 
                    ByteStringDecoder.decode(new byte[]{}, 129) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 97), 
                    ByteStringDecoder.decode(new byte[]{}, 43) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }

        return null;
    }

    /**
     * Works like encryptParams but encrypts the raw string without query building.
     * TextUtils.isEmpty rejects both null and "" with -19.
     */
    private Map<String, String> encryptToMap(String data, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(data)) {
            throw new SecBoxCipherException(
                    ByteXorDecoder.decode(new byte[]{}, 222), 
                    -19);
        }

        try {
            byte[] encrypted = encryptBytes(data.getBytes(ByteStringDecoder.decode(new byte[]{}, 153)), key);
            if (encrypted != null && encrypted.length != 0) {
                Map<String, String> result = new HashMap<String, String>();
                result.put(ByteXorDecoder.decode(new byte[]{}, 150), 
                        Base64.encodeToString(encrypted, 11));
                return result;
            }
        } catch (UnsupportedEncodingException e) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 87), 
                    ByteXorDecoder.decode(new byte[]{}, 226) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, 
                    -26);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 7), 
                    ByteStringDecoder.decode(new byte[]{}, 190) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 73), 
                    ByteXorDecoder.decode(new byte[]{}, 129) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }

        return null;
    }

    /**
     * Rejects empty input with -1. It then takes the key name as the text before the first
     * separator match. Because the split limit is 2, an input with two separators gives two
     * pieces, and only the leading one is kept as the name. A missing separator or an empty
     * leading part fails with -19.
     */
    private String encryptAsKeyValue(String data, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(data)) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 47), 
                    -1);
        }

        String keyName = null;
        if (!TextUtils.isEmpty(data) && data.contains(ByteStringDecoder.decode(new byte[]{}, 61))) {
            keyName = data.split(ByteXorDecoder.decode(new byte[]{}, 5), 2)[0];
        }

        if (TextUtils.isEmpty(keyName)) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 225), 
                    -19);
        }

        // The whole input, key name included, is parsed and rebuilt, so the text that gets
        // encrypted is the codec's re-serialized form of the query. A null or empty parse fails
        // with -19.
        Map<String, String> parsed = UrlQueryCodec.parseQuery(data);
        if (parsed == null || parsed.size() == 0) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 40), 
                    -19);
        }

        try {
            String query = UrlQueryCodec.buildQuery(parsed);
            byte[] encrypted = encryptBytes(query.getBytes(ByteXorDecoder.decode(new byte[]{}, 64)), key);
            if (encrypted != null && encrypted.length != 0) {
                // Combines the key name and the Base64 ciphertext through a decoded format string.
                // The method returns an empty string instead when encryption produced nothing.
                return String.format(ByteStringDecoder.decode(new byte[]{}, 157), 
                        keyName, Base64.encodeToString(encrypted, 11));
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 27), 
                    ByteXorDecoder.decode(new byte[]{}, 190) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, 
                    -26);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 146), 
                    ByteStringDecoder.decode(new byte[]{}, 154) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 175), 
                    ByteXorDecoder.decode(new byte[]{}, 24) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Encrypts through encryptMap, then joins the returned entries. Each pair is name, separator,
     * value, and a joiner follows every pair except the last. Since encryptParams returns a
     * single-entry map, the output is normally one name-separator-value pair, encoded in the
     * platform default charset.
     */
    public byte[] encryptMapToBytes(Map<String, String> data, byte[] key) throws SecBoxCipherException {
        if (data == null || data.size() == 0) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 213), 
                    -19);
        }

        try {
            Map<String, String> encrypted = encryptMap(data, key);
            // Key order follows the HashMap's iteration order, not the insertion order of the
            // caller's map.
            List<String> keys = new ArrayList<String>(encrypted.keySet());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String name = keys.get(i);
                String value = encrypted.get(name);
                if (i == keys.size() - 1) {
                    builder.append(name);
                    builder.append(ByteStringDecoder.decode(new byte[]{}, 100));
                    builder.append(value);
                } else {
                    builder.append(name);
                    builder.append(ByteStringDecoder.decode(new byte[]{}, 124));
                    builder.append(value);
                    builder.append(ByteXorDecoder.decode(new byte[]{}, 225));
                }
            }
            return builder.toString().getBytes();
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 193), 
                    ByteStringDecoder.decode(new byte[]{}, 117) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 0), 
                    ByteXorDecoder.decode(new byte[]{}, 160) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Wraps the single-entry result of encryptToMap as a JSON object string with unsorted keys.
     * When that result is null it logs and returns null.
     */
    public String encryptToJson(String data, byte[] key) throws SecBoxCipherException {
        Map<String, String> result = encryptToMap(data, key);
        if (result != null) {
            return toJson(result, false);
        }
        TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 183), 
                ByteXorDecoder.decode(new byte[]{}, 86));
        return null;
    }

    /**
     * Public entry point for encryptAsKeyValue; it adds no logging of its own.
     */
    public String encryptKeyValue(String data, byte[] key) throws SecBoxCipherException {
        return encryptAsKeyValue(data, key);
    }

    /**
     * Public entry point for encryptParams, also used by encryptMapToBytes.
     */
    public Map<String, String> encryptMap(Map<String, String> data, byte[] key) 
            throws SecBoxCipherException {
        return encryptParams(data, key);
    }

    /**
     * No empty check happens here. An empty string is rejected inside encryptBytes with -1, while
     * a null string throws a NullPointerException from getBytes, which is wrapped as -1000.
     */
    public String encryptString(String data, byte[] key) throws SecBoxCipherException {
        try {
            byte[] encrypted = encryptBytes(data.getBytes(), key);
            return encodeBase64(encrypted);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 72), 
                    ByteStringDecoder.decode(new byte[]{}, 5) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 187), 
                    ByteXorDecoder.decode(new byte[]{}, 144) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    private byte[] encryptPacket(byte[] data, byte[] key) throws SecBoxCipherException {
        // A fresh 16-byte IV is drawn on every call, so encrypting the same plaintext twice
        // produces different packets.
        byte[] iv = randomBytes(16);
        byte[] encrypted = SecBoxNative.aesEncrypt(data, key, iv);
        // The AES key is RSA-encrypted by native code and stored in the packet. decryptPacket
        // never uses this field and needs the caller to supply the key directly.
        byte[] rsaKey = SecBoxNative.rsaEncrypt(key);

        // The values 1 and 19 sit in the positions that decryptPacket fills from header.getVersion
        // and header.getAlgorithm.
        CipherPacket packet = new CipherPacket(
                ByteStringDecoder.decode(new byte[]{}, 134),
                1,
                19,
                encrypted, iv, rsaKey);
        return packet.toBytes();
    }

    /**
     * Checks the packet type, then the parsed header and its tag, then the ciphertext. Only after
     * all three checks pass does it AES-decrypt the ciphertext with the caller's key and the
     * packet's IV. An empty data or key array fails with -1.
     */
    private byte[] decryptPacket(byte[] data, byte[] key) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(data) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 47), 
                    -1);
        }

        byte[] typeBytes = new byte[2];
        // The type occupies offsets 10 and 11, so at least 12 bytes are needed. An 11-byte array
        // is rejected here with -20 rather than reaching arraycopy.
        if (data.length < 12) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 36), 
                    -20);
        }

        // packet type is stored in the two bytes at offset 10
        System.arraycopy(data, 10, typeBytes, 0, 2);
        int packetType = PacketCodec.bytesToInt(typeBytes);

        // Only type 500 is accepted. Any other value fails with -21, and that value is embedded in
        // the message.
        if (packetType != 500) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 25) + packetType + 
                    ByteXorDecoder.decode(new byte[]{}, 204), 
                    -21);
        }

        // A missing header or an empty tag fails with -20, and a null ciphertext fails with -23.
        // Each of these is logged before the throw.
        PacketReader parser = new PacketReader(data);
        CryptoHeader header = parser.getHeader();
        if (header == null) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 63), 
                    ByteXorDecoder.decode(new byte[]{}, 44));
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 211), 
                    -20);
        }

        String sign = header.getTag();
        if (TextUtils.isEmpty(sign)) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 144), 
                    ByteStringDecoder.decode(new byte[]{}, 250));
            throw new SecBoxCipherException(
                    ByteXorDecoder.decode(new byte[]{}, 34), 
                    -20);
        }

        byte[] signature = parser.getCipherText();
        if (signature == null) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 248), 
                    ByteStringDecoder.decode(new byte[]{}, 232));
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 194), 
                    -23);
        }

        // Rebuilds a CipherPacket that includes the extension, attachment and trailer, but only
        // its ciphertext and IV feed the AES call.
        CipherPacket cp = new CipherPacket(sign, header.getVersion(), header.getAlgorithm(), 
                signature, parser.getIv(), parser.getEncryptedKey());
        cp.setExtension(parser.getExtension());
        cp.setAttachment(parser.getAttachment());
        cp.setTrailer(parser.getTrailer());

        return SecBoxNative.aesDecrypt(cp.getCipherText(), key, cp.getIv());
    }

    /**
     * Logs and rethrows typed errors from decryptPacket unchanged, and wraps anything else, such
     * as native failures, as -1000.
     */
    public byte[] decryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        try {
            return decryptPacket(data, key);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 23), 
                    ByteStringDecoder.decode(new byte[]{}, 18) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 74), 
                    ByteXorDecoder.decode(new byte[]{}, 164) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * A key is 16 random bytes, i.e. 128 bits, the same length as the IV that encryptPacket
     * generates.
     */
    public byte[] generateKey() throws SecBoxCipherException {
        return randomBytes(16);
    }

    /**
     * Creates a new SecureRandom on each call. A length of zero or less, e.g. randomBytes(0),
     * fails with -2 and the length appended to the message.
     */
    public byte[] randomBytes(int length) throws SecBoxCipherException {
        if (length > 0) {
            SecureRandom sr = new SecureRandom();
            byte[] result = new byte[length];
            sr.nextBytes(result);
            return result;
        }
        throw new SecBoxCipherException(
                ByteStringDecoder.decode(new byte[]{}, 99) + String.valueOf(length), 
                -2);
    }

    /**
     * The result comes from toBase64, which delegates to DigestUtil.digestBytes rather than to
     * android.util.Base64.
     */
    public String encodeBytes(byte[] data) throws SecBoxCipherException {
        try {
            return toBase64(data);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 163), 
                    ByteXorDecoder.decode(new byte[]{}, 71) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 86), 
                    ByteStringDecoder.decode(new byte[]{}, 243) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Uses the same flag 11 as the encryption methods, so its output can be read back by
     * decodeBase64. Empty or null input fails with -1.
     */
    public String encodeBase64(byte[] data) throws SecBoxCipherException {
        try {
            if (DigestUtil.isEmptyBytes(data)) {
                throw new SecBoxCipherException(
                        ByteXorDecoder.decode(new byte[]{}, 73), 
                        -1);
            }
            return Base64.encodeToString(data, 11);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 66), 
                    ByteXorDecoder.decode(new byte[]{}, 128) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 35), 
                    ByteXorDecoder.decode(new byte[]{}, 247) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Decodes with the same flags, reversing encodeBase64. A decoder error is rethrown as -17 with
     * a decoded message, and the original cause is not attached.
     */
    public byte[] decodeBase64(String data) throws SecBoxCipherException {
        try {
            if (DigestUtil.isEmptyString(data)) {
                throw new SecBoxCipherException(
                        ByteXorDecoder.decode(new byte[]{}, 158), 
                        -1);
            }
            return Base64.decode(data, 11);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 57), 
                    ByteStringDecoder.decode(new byte[]{}, 35) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 104), 
                    ByteStringDecoder.decode(new byte[]{}, 171) + t.getMessage());
            throw new SecBoxCipherException(
                    ByteXorDecoder.decode(new byte[]{}, 41), 
                    -17);
        }
    }

    /**
     * Empty or null data or key fails with -1 before any native call is made.
     */
    public byte[] encryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(data) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(
                    ByteStringDecoder.decode(new byte[]{}, 13), 
                    -1);
        }

        try {
            return encryptPacket(data, key);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 128), 
                    ByteStringDecoder.decode(new byte[]{}, 93) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 247), 
                    ByteStringDecoder.decode(new byte[]{}, 199) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Rejects empty input with -1, then returns DigestUtil.digestBytes of the data.
     */
    private String toBase64(byte[] data) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(data)) {
            throw new SecBoxCipherException(
                    ByteXorDecoder.decode(new byte[]{}, 235), 
                    -1);
        }
        return DigestUtil.digestBytes(data);
    }

    /**
     * Keys are sorted only when sorted is true; the single caller passes false. A JSONException is
     * logged and turned into an empty string instead of being thrown.
     */
    private String toJson(Map<String, String> data, boolean sorted) {
        try {
            List<String> keys = new ArrayList<String>(data.keySet());
            if (sorted) {
                Collections.sort(keys);
            }

            JSONObject json = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = data.get(key);
                json.put(key, value);
            }
            return json.toString();
        } catch (JSONException je) {
            TaggedLog.logErrorWithCause(ByteStringDecoder.decode(new byte[]{}, 66), 
                    ByteStringDecoder.decode(new byte[]{}, 218) + je.getMessage(), je);
            return "";
        }
    }

    /**
     * Public alias for decryptString, with identical behavior.
     */
    public String decryptText(String data, byte[] key) throws SecBoxCipherException {
        return decryptString(data, key);
    }

    /**
     * Reverses encryptString: decodes the URL-safe Base64, decrypts the packet and builds a String
     * in the platform default charset. The empty checks inside decodeBase64 and decryptPacket
     * reject empty input with -1.
     */
    public String decryptString(String data, byte[] key) throws SecBoxCipherException {
        try {
            byte[] decoded = decodeBase64(data);
            byte[] decrypted = decryptBytes(decoded, key);
            return new String(decrypted);
        } catch (SecBoxCipherException ce) {
            TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 210), 
                    ByteXorDecoder.decode(new byte[]{}, 92) + ce.getMessage());
            throw ce;
        } catch (Throwable t) {
            TaggedLog.logError(ByteStringDecoder.decode(new byte[]{}, 17), 
                    ByteStringDecoder.decode(new byte[]{}, 21) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Returns a constant produced by ByteXorDecoder.
     */
    public static String getName() {
        return ByteXorDecoder.decode(new byte[]{}, 58);
    }

    /**
     * Fixed at 1, the same value that encryptPacket writes into the packet's version position.
     */
    public static int getVersion() {
        return 1;
    }
}
