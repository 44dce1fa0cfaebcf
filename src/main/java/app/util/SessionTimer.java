/*
 * Tracks two timestamps for the shared instance, persisted through MmkvStore: when init last ran
 * and when the app was first launched. init must run before the elapsed-time getters, which
 * otherwise measure from 0.
 */
package app.util;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core2.Singleton;

public class SessionTimer extends Singleton {
    public long startTime;
    public long firstLaunchTime;

    public static SessionTimer sharedInstance() {
        // Instance lookup is delegated to Singleton.getInstance, keyed by this class.
        return (SessionTimer) Singleton.getInstance(SessionTimer.class);
    }

    public int getElapsedSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        long start = this.startTime;
        // Integer division gives whole seconds, so 2,500 ms gives 2; a clock at or before
        // startTime gives 0.
        return currentTimeMillis > start ? (int) ((currentTimeMillis - start) / 1000) : 0;
    }

    public void init() {
        long currentTimeMillis = System.currentTimeMillis();
        long storedFirstLaunch = MmkvStore.getLong(ByteStringDecoder.decode(new byte[] { }, 119), 0L);
        this.firstLaunchTime = storedFirstLaunch;
        // A stored 0 means no first-launch time yet, so the current time is saved and used
        // instead.
        if (0 == storedFirstLaunch) {
            MmkvStore.putLong(ByteXorDecoder.decode(new byte[] { }, 102), currentTimeMillis);
            this.firstLaunchTime = currentTimeMillis;
        }
        long lastStartTime = MmkvStore.getLong(ByteXorDecoder.decode(new byte[] { }, 26), 0L);
        int order = 0 < lastStartTime ? -1 : 0 == lastStartTime ? 0 : 1;
        // The current time is stored and kept as this run's start.
        MmkvStore.putLong(ByteXorDecoder.decode(new byte[] { }, 156), currentTimeMillis);
        this.startTime = currentTimeMillis;
    }

    public long getElapsedMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        long firstLaunch = this.firstLaunchTime;
        // The result is clamped to 0 when the clock is not past firstLaunchTime.
        return currentTimeMillis > firstLaunch ? currentTimeMillis - firstLaunch : 0;
    }
}
