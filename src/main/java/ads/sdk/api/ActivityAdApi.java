package ads.sdk.api;

import android.app.Activity;
import android.content.Context;

public interface ActivityAdApi {
    void initAd(Context context, String slotId, String region, String env);
    void loadAd(Activity activity, String region, String language);
    void hideAd(Activity activity, String placementId);
    void showAd(Activity activity, String placementId);
}
