package app.core;

/**
 * The pay hub's slot for the usage tracker plug-in (none is plugged in unless the program sets it):
 * it is told whether a store channel is present and keeps the month's spend.
 */
public final class EventTracker {
    public static Tracker instance;

    public interface Tracker {
        void setSpecialChannel(boolean special);

        int getStatus();

        void setTimeout(int amount);
    }
}
