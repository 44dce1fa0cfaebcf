/*
 * Member-less interface; SdkInitializer.request takes it as its third argument.
 */
package ads.sdk.callback;

public interface EncodedStringLookup {
}
