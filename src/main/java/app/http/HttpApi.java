/*
 * Thin front over the shared HttpClientManager: building an HttpApi makes sure the manager exists,
 * GET calls pass through to its getWithParams, and form posts wrap the text in a RequestBody and
 * go through postBody, which logs the URL and body before the blocking post.
 */
package app.http;

import android.util.Log;

import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpApi {
  public HttpApi() {
    HttpConfig config = new HttpConfig();
		initClient();
	}

	public final void initClient() {
    HttpClientManager.getInstance();
  }

	public HttpResponse getWithParams(String url, Map<String, String> params) {
		try {
			// Any exception from the manager is turned into a new HttpResponse, so the caller sees
			// its defaults: code 500 with empty message and body.
			return HttpClientManager.getInstance().getWithParams(url, params);
		} catch (Exception e) {
			return new HttpResponse();
		}
	}

  public HttpResponse get(String url) {
		return getWithParams(url, null);
	}

  // RequestBody Send
  public final HttpResponse postBody(String url, RequestBody body) {
    String msg = ByteXorDecoder.decode(new byte[]{}, 213) + url + ByteXorDecoder.decode(new byte[]{}, 104) + body.toString();
    Log.i(ByteStringDecoder.decode(new byte[]{}, 139), msg);
    HttpResponse httpResponse = HttpClientManager.getInstance().post(url, body);
    return httpResponse;
  }

  // Form Send
  public HttpResponse postForm(String url, String content) {
    // The text is sent unchanged under the media type given by the decoded string.
    RequestBody body = RequestBody.create(MediaType.parse(ByteXorDecoder.decode(new byte[]{}, 31)), content);
    return postBody(url, body);
  }

  public interface ResponseCallback {
    public void onResponse(HttpResponse response);
  }
}
