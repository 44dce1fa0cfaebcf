/*
 * Member-less interface with no state accessors or methods declared.
 */
package ads.sdk.api;

public interface StateApi {
}
