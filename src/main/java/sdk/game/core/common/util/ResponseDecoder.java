package sdk.game.core.common.util;

/** Reads a server response's data field; the data comes as it is. */
public class ResponseDecoder {
    public static String decode(String data) {
        return data;
    }
}
