package com.vivo.mobilead.nnative;

/** Told when an ad has been shown; nothing in the app listens for it. */
public class NativeShowNotifier {

    public static void notifyShow() {
    }
}
