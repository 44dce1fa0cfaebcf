/*
 * Holds the client settings: connect, read and write timeouts, which HttpClientManager applies as
 * seconds (60 each by default), plus a header map that toString prints in insertion order.
 */
package app.http;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
  public int connectTimeout = 60;
  public Map<String, String> headers = new LinkedHashMap<>();
  public int readTimeout = 60;
  public int writeTimeout = 60;

  @Override
  public String toString() {
    return ByteStringDecoder.decode(new byte[]{}, 166) + connectTimeout + ByteStringDecoder.decode(new byte[]{}, 125) + headers + ByteStringDecoder.decode(new byte[]{}, 207) + readTimeout + ByteXorDecoder.decode(new byte[]{}, 241) + writeTimeout + "}";
  }
}
