/*
 * Empty interface; AdSession.setCallback takes it as its callback type.
 */
package ads.sdk.callback;

public interface BaseCallback {
}
