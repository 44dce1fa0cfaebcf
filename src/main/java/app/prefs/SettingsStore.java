/*
 * Persists a handful of numbered settings through MmkvStore, turning each numeric id into a string
 * key from ByteXorDecoder or ByteStringDecoder. Ints are kept for ids 12 and 23. Byte arrays are
 * kept for ids 19–22, 24 and 25, converted to a string by Utils before writing and converted back
 * after reading. Unknown ids are dropped on write and yield a default on read.
 */
package app.prefs;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.MmkvStore;

public final class SettingsStore {
    public static void init(Context context) {
    }

    // Only ids 12 and 23 are stored; other ids are ignored
    public static void putInt(int id, int value) {
        String key;
        if (id != 12) {
            if (id != 23) {
                return;
            }
            key = ByteXorDecoder.decode(new byte[]{}, 224);
        } else {
            key = ByteStringDecoder.decode(new byte[]{}, 76);
        }
        MmkvStore.putInt(key, value);
    }

    /**
     * Returns 0 for any id other than 12 or 23, and also when the lookup throws. Because 0 is also
     * the default for a missing key, a stored zero and an absent value read the same.
     */
    public static int getInt(int id) {
        try {
            if (id != 12) {
                if (id == 23) {
                    return MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 247), 0);
                }
                return 0;
            }
            return MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 92), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Id 23 is not in this set even though putInt accepts it. Any id outside the listed cases
     * returns before anything is written.
     */
    public static void putBytes(int id, byte[] value) {
        String key;
        switch (id) {
            case 19:
                key = ByteXorDecoder.decode(new byte[]{}, 104);
                break;
            case 20:
                key = ByteStringDecoder.decode(new byte[]{}, 89);
                break;
            case 21:
                key = ByteXorDecoder.decode(new byte[]{}, 46);
                break;
            case 22:
                key = ByteXorDecoder.decode(new byte[]{}, 81);
                break;
            case 24:
                key = ByteXorDecoder.decode(new byte[]{}, 216);
                break;
            case 25:
                key = ByteXorDecoder.decode(new byte[]{}, 65);
                break;
            default:
                return;
        }
        MmkvStore.putString(key, Utils.bytesToString(value));
    }

    public static byte[] getBytes(int id) {
        String key;
        switch (id) {
            case 19:
                key = ByteXorDecoder.decode(new byte[]{}, 140);
                break;
            case 20:
                key = ByteStringDecoder.decode(new byte[]{}, 211);
                break;
            case 21:
                key = ByteXorDecoder.decode(new byte[]{}, 48);
                break;
            case 22:
                key = ByteXorDecoder.decode(new byte[]{}, 222);
                break;
            case 24:
                key = ByteXorDecoder.decode(new byte[]{}, 95);
                break;
            case 25:
                key = ByteStringDecoder.decode(new byte[]{}, 175);
                break;
            default:
                // Unknown ids give an empty array rather than null, so callers can check the
                // length without a null test.
                return "".getBytes();
        }
        // An absent key reads as the empty string, which is then passed to Utils.stringToBytes.
        return Utils.stringToBytes(MmkvStore.getString(key, ""));
    }
}
