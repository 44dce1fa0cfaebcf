package app.analytics;

/**
 * A usage timer that Analytics starts, stops, flushes and clears with the game activity.
 */
public interface UsageTracker {
    void start();

    void stop();

    void flush();

    void clear();
}
