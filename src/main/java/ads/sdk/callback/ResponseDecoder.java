/*
 * Empty interface with no methods, constants or nested types declared.
 */
package ads.sdk.callback;

public interface ResponseDecoder {
}
