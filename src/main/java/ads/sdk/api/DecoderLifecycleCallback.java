/*
 * Adds event calls to the app lifecycle callback: one takes a context and string map, another an
 * object-valued map.
 */
package ads.sdk.api;

import android.content.Context;

import java.util.HashMap;

public interface DecoderLifecycleCallback extends AppLifecycleCallback {
    void event(Context context, String eventName, HashMap<String, String> params);

    void realTimeUpload(String eventName, HashMap<String, Object> params);
}
