/*
 * Member-less interface; it adds no callback methods of its own.
 */
package ads.sdk.callback;

public interface ServiceCallback {
}
