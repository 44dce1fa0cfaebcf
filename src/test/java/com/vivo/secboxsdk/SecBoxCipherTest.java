/*
 * Seals a string with SecBoxCipher under a fresh key and opens it back, then checks that
 * decryptBytes refuses altered packets with a SecBoxCipherException whose error code tells the
 * cases apart: -1000 for a flipped cipher-text byte or another key, -21 for a changed byte at
 * offset 11, and -20 for an 8-byte packet or an oversized first-part length.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    private final SecBoxCipher cipher = SecBoxCipher.getInstance();

    @Test
    public void envelopeOpensToTheOriginalAndRefusesTampering() throws Exception {
        byte[] key = cipher.generateKey();
        String envelope = cipher.encryptString("host=a.example&t=1", key);
        assertEquals("host=a.example&t=1", cipher.decryptString(envelope, key));

        byte[] packet = Base64.decode(envelope, 11);
        packet[16] ^= 1; // first byte of the cipher text
        assertRefused(packet, key, -1000);
        // Relies on a second generateKey call giving a different key, so the untouched packet must
        // fail just as the altered one did.
        assertRefused(cipher.decodeBase64(envelope), cipher.generateKey(), -1000);

        byte[] wrongType = cipher.decodeBase64(envelope);
        wrongType[11] ^= 1;
        assertRefused(wrongType, key, -21);
        assertRefused(new byte[8], key, -20);

        byte[] longPart = cipher.decodeBase64(envelope);
        longPart[12] = 0x7f; // the first part's length, far past the packet's end
        longPart[13] = longPart[14] = longPart[15] = (byte) 0xff;
        assertRefused(longPart, key, -20);
    }

    /**
     * Passes only when decryptBytes throws SecBoxCipherException with exactly this code; a normal
     * return reaches fail().
     */
    private void assertRefused(byte[] packet, byte[] key, int code) {
        try {
            cipher.decryptBytes(packet, key);
            fail();
        } catch (SecBoxCipherException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
