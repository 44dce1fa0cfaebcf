/*
 * Empty interface; passed by index to ReportSender.addListener.
 */
package ads.sdk.callback;

public interface AdLimiter {
}
