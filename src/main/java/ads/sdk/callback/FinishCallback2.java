/*
 * Empty interface; AdController.setCallback takes it as its callback type.
 */
package ads.sdk.callback;

public interface FinishCallback2 {
}
