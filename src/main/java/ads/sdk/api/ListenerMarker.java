/*
 * Member-less interface that declares nothing beyond its own type name.
 */
package ads.sdk.api;

public interface ListenerMarker {
}
