package com.vivo.ic.dm;

/** The download table's status codes. */
public final class Downloads {
    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED = 193;

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
