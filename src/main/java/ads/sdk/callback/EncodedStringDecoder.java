/*
 * Empty interface; TokenApi.setDataCallback takes it as its argument.
 */
package ads.sdk.callback;

public interface EncodedStringDecoder {
}
