/*
 * Declares one method that hands over a callback receiving a string result.
 */
package ads.sdk.api;

import ads.sdk.callback.data.StringResultCallback;

public interface StringResultListener {
    void onResult(StringResultCallback callback);
}
