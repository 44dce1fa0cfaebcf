/*
 * Base listener whose onEvent accepts an integer event type and ignores it.
 */
package app.ads.listener;

public class AdListenerBase {
    public void onEvent(int type) {
    }
}
