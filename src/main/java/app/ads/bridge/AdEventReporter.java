/*
 * Counts ad outcomes and request rates, and sends named events through two reporting channels when
 * thresholds are crossed. markSuccess and markFailure write into a 16-slot ring under a lock on
 * ringBuffer, keeping errorCount equal to the failures still held there; six held failures fire
 * reportTimeout and clear the ring. markFailure also bumps stage and clickCount, tracks bursts of
 * failures in timestamps and lets reportStage fire milestone events. countRequest caps requests
 * per time window and calls reportRateLimited on overflow. Every event passes through
 * reportWithParams, which feeds StatsReporter and then EventReporter.
 */
package app.ads.bridge;

import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core2.Singleton;
import app.sdk.agent.core.StatsReporter;
import app.util.LogUtil;
import com.talmetec.EventReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdEventReporter extends Singleton {

    public static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    // Last 16 results: 1 = success, 2 = failure
    public final int[] ringBuffer = new int[16];

    /**
     * Grows without bound; slots are picked with ringIndex % 16, so the 17th mark overwrites slot
     * 0.
     */
    public int ringIndex;
    /**
     * Number of STATE_FAILURE entries currently in ringBuffer.
     */
    public int errorCount;

    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILURE = 2;

    public long windowStartTime;
    public int requestCount;

    private static final int WINDOW_DURATION = 60 * 1000;
    private static final int MAX_REQUESTS = 100;
    /**
     * Times of recent failures, holding at most nine entries, used to spot bursts in markFailure.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public void reportEvent(Map<String, String> params) {
        reportWithParams(ByteStringDecoder.decode(new byte[]{}, 89), params);
        LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 41));
    }

    public final void reportRateLimited() {
        report(ByteXorDecoder.decode(new byte[]{}, 134));
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 196), ByteStringDecoder.decode(new byte[]{}, 252));
    }

    public int stage;
    public int clickCount;

    /**
     * Exact matches only, so each milestone fires on the call that reaches it: the 20th failure
     * sends one event, the 21st sends none.
     */
    public void reportStage() {
        switch (stage) {
            case 20:
                report(ByteXorDecoder.decode(new byte[]{}, 197));
                break;
            case 30:
                report(ByteXorDecoder.decode(new byte[]{}, 37));
                break;
            case 40:
                report(ByteStringDecoder.decode(new byte[]{}, 147));
                break;
            case 50:
                report(ByteXorDecoder.decode(new byte[]{}, 90));
                break;
            default:
                break;
        }

        switch (clickCount) {
            case 10:
                report(ByteStringDecoder.decode(new byte[]{}, 209));
                break;
            case 20:
                report(ByteXorDecoder.decode(new byte[]{}, 181));
                break;
            case 30:
                report(ByteStringDecoder.decode(new byte[]{}, 139));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for null or empty units and for units whose lower-cased text contains any of
     * three decoded substrings; such units skip the ring and rate counting.
     */
    public final boolean isAllowed(String unit) {
        if (TextUtils.isEmpty(unit)) return false;

        String u = unit.toLowerCase();

        if (u.contains(ByteXorDecoder.decode(new byte[]{}, 227))) {
            return false;
        }
        if (u.contains(ByteXorDecoder.decode(new byte[]{}, 168))) {
            return false;
        }
        if (u.contains(ByteStringDecoder.decode(new byte[]{}, 166))) {
            return false;
        }

        return true;
    }

    public final void reportTimeout() {
        report(ByteStringDecoder.decode(new byte[]{}, 184));
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 66), ByteXorDecoder.decode(new byte[]{}, 29));
    }


    public void markSuccess(String unit) {
        if (!isAllowed(unit)) {
            return;
        }
        synchronized (ringBuffer) {
            byte[] prefix = new byte[]{86, 57, 87, 62, 74, 37, 87, 4, 108, 3, 116, 84, 116, 84, 55, 91, 50, 81,
                    58, 123, 21, 113, 34, 74, 37, 82, 17, 126, 11, 101, 17, 98, 66, 127, 95};
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 23),
                    ByteStringDecoder.decode(prefix, 59) + ringIndex + ByteStringDecoder.decode(new byte[]{}, 202) + errorCount);

            // The slot about to be overwritten: dropping a held failure keeps errorCount in step
            // with the ring.
            int oldIndex = ringIndex % 16;
            if (ringBuffer[oldIndex] == STATE_FAILURE) {
                errorCount--;
            }

            ringBuffer[ringIndex % 16] = STATE_SUCCESS;
            ringIndex++;
        }
    }

    public void markFailure(String unit) {
        stage++;
        // unit must be non-null here, since equals runs before the isAllowed check.
        if (unit.equals(ByteXorDecoder.decode(new byte[]{}, 195))) {
            clickCount++;
        }
        // The first nine failures are recorded; from then on each call compares against the oldest
        // entry.
        if (timestamps.size() < 9) {
            timestamps.add(Utils.currentTime());
        } else if (timestamps.size() == 9) {
            // Ten failures with the tenth within 180 time units of the oldest stored one trigger
            // the burst event and restart collection; otherwise the window slides by one.
            if ((Utils.currentTime() - timestamps.get(0)) <= 180L) {
                timestamps.clear();
                report(ByteStringDecoder.decode(new byte[]{}, 177));
            } else {
                timestamps.remove(0);
                timestamps.add(Utils.currentTime());
            }
        }
        // Stage counting runs for every unit, even ones isAllowed later rejects.
        reportStage();
        if (!isAllowed(unit)) {
            return;
        }
        synchronized (ringBuffer) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 203),
                    ByteXorDecoder.decode(new byte[]{}, 36) + ringIndex + ByteXorDecoder.decode(new byte[]{}, 233) + errorCount);

            int oldIndex = ringIndex % 16;
            // Only a slot that did not already hold a failure raises the count, so refilling a
            // failed slot leaves errorCount unchanged.
            if (ringBuffer[oldIndex] != STATE_FAILURE) {
                errorCount++;
            }


            ringBuffer[ringIndex % 16] = STATE_FAILURE;
            ringIndex++;

            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 111),
                    ByteStringDecoder.decode(new byte[]{}, 143) + ringIndex + ByteXorDecoder.decode(new byte[]{}, 213) + errorCount);

            // Example: starting from an empty ring, six failures mixed with up to ten successes
            // reach errorCount 6 and trigger the reset.
            if (errorCount >= 6) {
                reportTimeout();

                ringIndex = 0;
                errorCount = 0;
                // Copying a fresh zeroed array clears every slot back to neither success nor
                // failure.
                System.arraycopy(new int[16], 0, ringBuffer, 0, 16);
            }
        }
    }

    public void report(String e) {
        reportWithParams(e, null);
    }

    public void reportWithParams(String e, Map<String, String> params) {
        if (params != null) {
            StatsReporter.sendReport(e, params);
        } else {
            StatsReporter.reportEvent(e);
        }
        // Failures in the second channel are swallowed so they cannot affect the caller or the
        // StatsReporter call already made.
        try {
            // EventReporter takes Object values, so the string map is copied into a new map; a
            // null params becomes an empty map.
            Map<String, Object> objectParams = new HashMap<>();
            if (params != null) {
                objectParams.putAll(params);
            }
            EventReporter.reportEventWithObjects(e, objectParams);
        } catch (Exception ignored) {
        }
    }

    public void countRequest(String unit) {
        if (isAllowed(unit)) {
            String logDebug = ByteXorDecoder.decode(new byte[]{}, 123) + requestCount
                    + ByteXorDecoder.decode(new byte[]{}, 194) + windowStartTime;
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 9), logDebug);
            long elapsed = Utils.currentTime() - windowStartTime;
            // A negative elapsed value means the clock went backwards, which also starts a new
            // window.
            if (elapsed > WINDOW_DURATION || elapsed < 0) {
                windowStartTime = Utils.currentTime();
                requestCount = 0;
            }
            requestCount++;
            // The 101st allowed request inside one window reports rate limiting and starts a fresh
            // window with a count of zero.
            if (requestCount > MAX_REQUESTS) {
                windowStartTime = Utils.currentTime();
                requestCount = 0;

                reportRateLimited();
            }
        }
    }
}
