package analytics.device.session;

/**
 * When the analytics session last started (ms), 0 before the first.
 */
public class SessionClock {
    private static SessionClock instance;

    public long lastTimestamp = 0L;

    public static synchronized SessionClock getInstance() {
        if (instance == null) {
            instance = new SessionClock();
        }
        return instance;
    }
}
