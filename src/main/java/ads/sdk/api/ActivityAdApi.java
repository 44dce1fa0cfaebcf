/*
 * Declares activity-bound ad calls: two showAd overloads, one taking a context with slot, region
 * and env strings, plus ad loading and event reporting.
 */
package ads.sdk.api;

import android.app.Activity;
import android.content.Context;

public interface ActivityAdApi {
    void showAd(Context context, String slotId, String region, String env);
    void reportEvent(Activity activity, String region, String language);
    void loadAd(Activity activity, String placementId);
    void showAd(Activity activity, String placementId);
}
