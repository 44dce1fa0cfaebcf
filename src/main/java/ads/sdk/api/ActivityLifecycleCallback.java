/*
 * Extends the app lifecycle callback with a hook that receives an activity's result intent.
 */
package ads.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLifecycleCallback extends AppLifecycleCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
