/*
 * Empty interface in the data package, declaring no methods at all.
 */
package ads.sdk.callback.data;

public interface DataDecoder {
}
