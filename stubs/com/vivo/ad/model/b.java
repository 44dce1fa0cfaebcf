// Stand-in for the published ad SDK's ad model under its obfuscated name, as the mediation layer's ad report
// (app.nativead.report.AdReporter) reads it: it holds the values a caller sets; the ad SDK is not rebuilt.
package com.vivo.ad.model;

public class b {
    public String L;
    public long n;
    public long l;
    public boolean e0;
    public Json J;
    public Item g;
    public Object f;

    public String L() {
        return L;
    }

    public long n() {
        return n;
    }

    public long l() {
        return l;
    }

    public boolean e0() {
        return e0;
    }

    public Json J() {
        return J;
    }

    public Item g() {
        return g;
    }

    public Object f() {
        return f;
    }

    /** A part of the model kept as JSON text. */
    public static class Json {
        public String u;

        public String u() {
            return u;
        }
    }

    /** A part of the model with one reported value. */
    public static class Item {
        public String e;

        public String e() {
            return e;
        }
    }
}
