/*
 * Empty interface; despite its name it declares no logging methods.
 */
package ads.sdk.api;

public interface Logger {
}
