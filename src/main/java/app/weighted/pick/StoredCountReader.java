/*
 * Reads an integer from the announcement string in the SDK agent's cached app configuration,
 * parsing that string as a JSON object. It returns 0 when the config is null, the announcement is
 * empty, the key is absent, or parsing fails.
 */
package app.weighted.pick;

import app.codec.ByteXorDecoder;
import android.text.TextUtils;

import app.sdk.agent.core.SdkAgent;
import app.config.loader2.AppConfig;
import app.util.LogUtil;

import org.json.JSONObject;

public class StoredCountReader {
    public static int readStoredCount() {
        int count = 0;
        AppConfig appConfigLocalCache = SdkAgent.getInstance().getAppConfig();
        if (appConfigLocalCache != null) {
            String announcement = appConfigLocalCache.getAnnouncement();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 151), ByteXorDecoder.decode(new byte[]{}, 205) + announcement);
            if (!TextUtils.isEmpty(announcement)) {
                try {
                    // optInt yields 0 for a missing or non-numeric key; a parse failure is caught
                    // below and leaves count at 0.
                    count = new JSONObject(announcement).optInt(ByteXorDecoder.decode(new byte[]{}, 68));
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 61), ByteXorDecoder.decode(new byte[]{}, 252) + count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
