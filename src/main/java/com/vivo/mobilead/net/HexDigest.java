/*
 * Hashes a string with a MessageDigest algorithm whose name is decoded at runtime and returns the
 * digest as lowercase hexadecimal text, two characters per digest byte.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.ByteStringDecoder;

public class HexDigest {
    public static final String hexDigest(String value) throws NoSuchAlgorithmException {
        // 用来将字节转换成 16 进制表示的字符
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try
        {
            // getBytes uses the platform default charset, so the same non-ASCII text can hash
            // differently on platforms with different defaults.
            byte[] strTemp = value.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{120, 111, 75, 51, 10}, 139));
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++)
            {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the unsigned shift, and the 0xf mask
                // keeps only bits 4 to 7, so byte 0xA3 (-93) gives index 10.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];   //取字节中高 4 位的数字转换
                str[k++] = HEX_DIGITS[byte0 & 0xf];         //取字节中低 4 位的数字转换
            }
            // The table holds uppercase letters, so lowercasing here turns byte 0xA3 into "a3".
            return new String(str).toLowerCase();
        }
        catch (Exception e)
        {
            throw e;
        }
    }
}
