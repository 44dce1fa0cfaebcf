/*
 * Empty interface with no declared methods or constants at all.
 */
package ads.sdk.api;

public interface OptionsApi {
}
