/*
 * Checks that Base64Codec gives the same output as the JDK's standard encoder for 1-, 2- and
 * 3-byte inputs, which need two, one and no padding characters, and for non-ASCII UTF-8 bytes. It
 * also checks that decoding returns null for a length that is not a multiple of four or for a
 * character outside the alphabet.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void encodesAndDecodesAsStandardBase64() {
        for (String text : new String[]{"a", "ab", "abc", "channel=k\u00ffv\n"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64Codec.decode(encoded));
        }
        assertNull(Base64Codec.decode("abc"));
        assertNull(Base64Codec.decode("ab!="));
    }
}
