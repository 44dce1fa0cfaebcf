/*
 * Empty interface; it declares no settings methods of any kind.
 */
package ads.sdk.api;

public interface SettingsApi {
}
