/*
 * Lazily created singleton that asks SNTP hosts for the time on a background thread and keeps a
 * corrected wall time anchored to elapsedRealtime. getNow then advances that anchor by the
 * monotonic clock, so changes to the device clock after a sync do not affect it; before any sync
 * it returns the device time.
 */
package app.util;

import android.os.SystemClock;

import com.sztz.agh.xxy.wqe.SntpClient;

import app.core.BackgroundExecutor;

import app.codec.ByteStringDecoder;

import java.util.Date;

public class TimeSync {
    public static TimeSync instance;
    public static String TAG = "DNTimeUtils";
    public String[] hosts = new String[]{};
    /**
     * Wall time in milliseconds at the moment syncElapsed was taken; getNow uses the two together.
     */
    public long syncedTime;
    public long syncElapsed;
    public boolean synced = false;

    public static long setSyncedTime(TimeSync timeSync, long time) {
        timeSync.syncedTime = time;
        return time;
    }

    public static long setSyncElapsed(TimeSync timeSync, long elapsed) {
        timeSync.syncElapsed = elapsed;
        return elapsed;
    }

    public static String[] getHosts(TimeSync timeSync) {
        return timeSync.hosts;
    }

    public static TimeSync getInstance() {
        if (instance == null) instance = new TimeSync();
        return instance;
    }

    public void syncTime() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                for (String host : getHosts(TimeSync.this)) {
                    // Each host gets a 30000 ms timeout; a failing host moves on to the next, and
                    // the first success ends the loop.
                    if (!sntpClient.requestTime(host, 30000)) continue;
                    // NTP time plus the time elapsed since its reference, in seconds; it is only
                    // logged.
                    long now = (sntpClient.getNtpTime() + SystemClock.elapsedRealtime() -
                                sntpClient.getNtpTimeReference()) / 1000;
                    LogUtil.logDebug(TAG,
                        ByteStringDecoder.decode(new byte[]{}, 197) +
                        now);
                    setSyncElapsed(TimeSync.this, SystemClock.elapsedRealtime());
                    setSyncedTime(TimeSync.this, System.currentTimeMillis() + sntpClient.getClockOffset());
                    synced = true;
                    break;
                }

            }
        });
    }

    public Date getNow() {
        long elapsed = SystemClock.elapsedRealtime();
        // syncElapsed stays 0 until a sync succeeds. Example: synced at elapsed 10000 with
        // syncedTime 5000000, a call at elapsed 25000 returns 5015000.
        if (syncElapsed == 0) {
            // 没有同步过 直接展示手机上的时间
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() +
                            elapsed);
        }
        // 同步后经过的时间 + 同步时的时间
        return new Date(elapsed - syncElapsed + syncedTime);
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
