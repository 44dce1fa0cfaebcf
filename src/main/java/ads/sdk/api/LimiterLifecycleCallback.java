/*
 * Adds no methods; it is the app lifecycle callback under a separate type.
 */
package ads.sdk.api;

public interface LimiterLifecycleCallback extends AppLifecycleCallback {
}
