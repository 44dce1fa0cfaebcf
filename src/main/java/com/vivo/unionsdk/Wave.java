package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The request-signature hash: a CRC-32 of the joined parameter values. */
public class Wave {
    public static void init() {
    }

    public static long waveStringNet(String value) {
        CRC32 crc = new CRC32();
        crc.update(value.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
