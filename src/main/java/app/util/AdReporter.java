/*
 * Sends two kinds of events through the EventTracker.AdTrackerHolder slot and does nothing when
 * that slot is null. One reports, as 1 or 0, whether AdLimiter has an ad ready for a key. The
 * other adds a phone value to the caller's map and sends that map.
 */
package app.util;

import android.content.Context;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.base.module.EventTracker;

import sdk.game.manager.AdLimiter;

import java.util.HashMap;

public class AdReporter {

    /**
     * 上报是否有广告
     */
    public static void reportIsHasAdEvent(Context context, String openKey) {
        // Computed before the null check, so AdLimiter is queried even when no event is sent.
        int isHasAd = AdLimiter.getInstance().isAdReady(openKey) ? 1 : 0;
        if (EventTracker.AdTrackerHolder != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ByteXorDecoder.decode(new byte[]{}, 22), openKey);
            map.put(ByteXorDecoder.decode(new byte[]{}, 72), "" + isHasAd);
            EventTracker.AdTrackerHolder.event(context, ByteStringDecoder.decode(new byte[]{}, 170), map);
        }
    }

    public static void reportX2Data(Context context, String phone, HashMap<String, String> returnData) {
        if (EventTracker.AdTrackerHolder != null) {
            // Writes into the caller's map, so the caller sees the added entry afterwards.
            returnData.put(ByteStringDecoder.decode(new byte[]{}, 170), phone);
            EventTracker.AdTrackerHolder.event(context, ByteXorDecoder.decode(new byte[]{}, 180), returnData);
        }
    }
}
