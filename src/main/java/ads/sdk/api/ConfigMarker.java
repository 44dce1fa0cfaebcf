/*
 * Empty interface; it declares no methods and no constants.
 */
package ads.sdk.api;

public interface ConfigMarker {
}
