package com.vivo.secboxsdk.protocol;

/**
 * The fixed head of a cipher packet: a 4-byte tag, the version and the algorithm.
 */
public class CryptoHeader {

    private final String tag;
    private final int version;
    private final int algorithm;

    CryptoHeader(String tag, int version, int algorithm) {
        this.tag = tag;
        this.version = version;
        this.algorithm = algorithm;
    }

    public String getTag() {
        return tag;
    }

    public int getVersion() {
        return version;
    }

    public int getAlgorithm() {
        return algorithm;
    }
}
