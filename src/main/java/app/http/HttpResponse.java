/*
 * Mutable result filled in by HttpClientManager. Text requests set body, postForBytes sets
 * bodyBytes instead, and failed async calls set code to -1.
 */
package app.http;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class HttpResponse {
  /**
   * A request that throws before a status is read leaves this default 500 in place.
   */
  public int code = 500;
  public String message = "";
  public String body = "";
  public long duration = 0;
  /**
   * Stays null unless postForBytes read the reply as bytes.
   */
  public byte[] bodyBytes;

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public byte[] getBodyBytes() {
    return bodyBytes;
  }

  public void setBodyBytes(byte[] bodyBytes) {
    this.bodyBytes = bodyBytes;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  @Override
  public String toString() {
    return ByteStringDecoder.decode(new byte[]{}, 188) + body + "'" + ByteStringDecoder.decode(new byte[]{}, 40) + code + ByteStringDecoder.decode(new byte[]{}, 48) + duration + ByteXorDecoder.decode(new byte[]{}, 73) + message + "'}";
  }
}
