/*
 * Empty interface with no methods, carrying no behaviour of its own.
 */
package ads.sdk.api;

public interface ApiMarker {
}
