package com.statuscodes;

// Records that the SDK core reported itself ready
public final class StatusCodes {
    public static boolean ready;

    public static void notifyReady() {
        ready = true;
    }
}
