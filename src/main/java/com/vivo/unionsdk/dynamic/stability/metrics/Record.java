package com.vivo.unionsdk.dynamic.stability.metrics;

/** Times of one client start: loading, init and the whole. */
public class Record {
    public long loadTime;
    public long initTime;
    public long totalTime;

    @Override
    public String toString() {
        return "Record{load=" + loadTime + ", init=" + initTime + ", total=" + totalTime + "}";
    }
}
