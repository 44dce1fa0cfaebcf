/*
 * Links Java code with native functions and with one callback object. A single static Listener,
 * set by setListener, receives the calls forwarded by vNxVLC and UNizUBHhecnLKZ; when no listener
 * is set those calls do nothing. The remaining methods are static natives whose bodies live in a
 * native library.
 */
package com.welrenor;

public final class mekbur {

    /**
     * Held statically, so one listener serves the whole process and each setListener call replaces
     * the previous one; passing null stops forwarding.
     */
    private static Listener listener;

    // Constants
    public static final int CODE_0 = 0;
    /**
     * These int constants hold 0 through 8. As compile-time constants they are copied into calling
     * code when it is compiled, so changing one requires recompiling its users.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * The private constructor prevents instances; every member is static.
     */
    private mekbur() {}

    // Callback
    public interface Listener {
        /**
         * Implementations receive in onResult the int passed to vNxVLC, and in onLoaded a bare
         * notification. Both run on whatever thread calls the forwarding method.
         */
        void onResult(int status);
        void onLoaded();
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void vNxVLC(int status) {
        if (listener != null) listener.onResult(status);
    }

    public static void UNizUBHhecnLKZ() {
        if (listener != null) listener.onLoaded();
    }

    // Native methods
    public static native int AdYNgOmgAkQsJeZ();
    /**
     * Each native call binds at first use either to a symbol derived from the package, class and
     * method name or to a function registered with RegisterNatives. A library providing it must
     * already be loaded, otherwise UnsatisfiedLinkError is thrown, and renaming the package, the
     * class or a method breaks the binding.
     */
    public static native void AmRZUMNCOZJOYAcQ(int first, int second, int third);
    public static native void BEge(String text);
    public static native int BKGXDnFkDXowt(String text);
    public static native void CoEtD(int first, int second);
    public static native void CtDqb(String text, int first, int second, int third, int fourth);
    public static native int DZQu();
    public static native int ETee(String text, int first, int second);
    public static native void FDJzssSODeXzMSR(int value);
    public static native void GHZoTyOACeXirVQ();
    public static native int IQBYnxvikDSEMHO();
    public static native void IkKbMx(int first, int second, int third);
    public static native void JutfbS();
    public static native String KWztws(String text);
    public static native void KzRquMfHu(int first, int second);
    public static native int LPgjBHGJLZjhRG();
    public static native void NIbjsoqUvoFY(String text);
    public static native void NkHrsw(String text);
    public static native String OeQRyyEWQzpsYBLUH(String text);
    public static native void POnjhwGoJQbdeDCX();
    public static native void PmGbOdI(int value, String text);
    public static native boolean QFTfDcUJ();
    public static native void RhQvm(String text);
    public static native void SHOfCuJiNVnGbDtNY(int value);
    public static native void SQOrzkHhbfNyZeKbC();
    public static native void SqFlGwtetUiXWonLQTV(String text);
    public static native void SrDQhdHwdje(String text);
    public static native void TsLHbD(String text);
    public static native boolean UOAjji(String text);
    public static native void WgvthIRzhCQfeycTygbH(String text);
    public static native boolean ZdIlGATtuJKYS(String text);
    public static native boolean brbIWXCYzEngBiAiZJ(String text);
    public static native String cqRvpuRQ(String text);
    public static native boolean dRjxVBjGZJwjXDqYs(String text);
    public static native void fxbSEyQMWPGkpMm(String text);
    public static native void gixGZ(String text, int first, int second);
    public static native boolean jHlsq(String text);
    public static native void jZhSHtjDfyMBZUSEdVOs();
    public static native void kQXDlSIoDfjjPC(int first, int second, int third, String text, int fourth);
    public static native boolean mNqXhmjGfSJY(String text, int value);
    public static native void nmtFijqUjTBW(int first, int second);
    public static native int oEfSUzMlGixo(String text);
    /**
     * String parameters reach native code as jstring references and ints as jint. A String return
     * value is built by the native side and may be null.
     */
    public static native String pbxDTwh(String first, String second);
    public static native boolean qpFREK();
    public static native boolean qrIJqo(String first, String second);
    public static native void rSZbUxICk(int first, int second, int third, String text);
    public static native void sicmsBEUwxyIohmGGoZm(boolean flag);
    public static native String vlrLcivqxKbOXBEyp();
    public static native boolean wSDdkg(String text);
    public static native boolean woBqnG(String text);
    public static native String xjkxkqWfDJLNlk(String text, int first, int second, int third, int fourth, int fifth);
    public static native void xoRTOAuzbHBSwvR(int first, int second);
    public static native String yKAriKrDxnO(String text);
    public static native void yuPbZQnbjkQYfmYAqKA(int value);
    public static native String zOkFDERuA(String text);
    public static native boolean zosIRnZMVwJssE();
    public static native String zuivTKxKpghF(String text);
}
