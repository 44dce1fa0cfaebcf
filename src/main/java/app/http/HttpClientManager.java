/*
 * Wraps one process-wide OkHttpClient behind a lazily built singleton and turns its calls into
 * HttpResponse objects. The blocking methods (post, postForBytes, getWithParams) run on the
 * calling thread and return a response even when the call fails, keeping whatever fields were set
 * before the failure. The async methods enqueue the call and report through
 * HttpApi.ResponseCallback on OkHttp's thread. The form, binary and bytes helpers only pick a
 * media type and pass on to a core method. GET URLs are built from a parameter map by buildUrl.
 */
package app.http;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import android.util.Log;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
	public static String TAG = "HttpClientManager";

	/**
	 * Code written into the response when an async call fails before any HTTP status exists.
	 */
	public static int ERROR_CODE = -1;


	public HttpConfig config;
	public OkHttpClient client;
	public static HttpClientManager instance;
	/**
	 * Guards the first construction of instance in getInstance.
	 */
	public static ReentrantLock lock = new ReentrantLock();


	public HttpClientManager () {

    try {
      config = new HttpConfig();

      // Timeouts come from HttpConfig and are read as seconds; Proxy.NO_PROXY makes every call
      // connect directly. If building throws, the exception is dropped and client stays null.
      client = new OkHttpClient.Builder()
          .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
          .readTimeout(config.readTimeout, TimeUnit.SECONDS)
          .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
					.proxy(Proxy.NO_PROXY)	// This is the line to disable proxy
          .build();

    } catch (Exception e) {

    }
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Checks, takes the lock, then checks again, so threads racing on the first call build only
	 * one manager.
	 */
	public static HttpClientManager getInstance() {
		if (instance == null) {
			lock.lock();
			if (instance == null) {
				instance = new HttpClientManager();
			}
			lock.unlock();
		}

		return instance;
	}

	/**
	 * Same flow as post, but the body is kept as raw bytes in bodyBytes, and the text body stays
	 * "".
	 */
	public HttpResponse postForBytes(String url, okhttp3.RequestBody requestBody) {

    Log.d(TAG, ByteXorDecoder.decode(new byte[]{}, 87) + url + ByteXorDecoder.decode(new byte[]{}, 203) + requestBody.toString());

		Request request = new okhttp3.Request.Builder()
			.url(url)
			.post(requestBody)
			.build();

		final HttpResponse httpResponse = new HttpResponse();
		try {
			// execute() blocks until the response headers arrive or the call fails.
			Response response = client.newCall(request).execute();
			httpResponse.setCode(response.code());
			httpResponse.setMessage(response.message());
			httpResponse.setBodyBytes(response.body().bytes());

		} catch (Exception e) {
			// If the body read fails after the status was stored, the response keeps the real code
			// and message; if the call itself fails, it keeps the default 500.
			Log.e(TAG, e.getMessage());
		}

		return httpResponse;
	}

	public HttpResponse post(String url, okhttp3.RequestBody requestBody) {

    Log.d(TAG, ByteXorDecoder.decode(new byte[]{}, 92) + url + ByteXorDecoder.decode(new byte[]{}, 239) + requestBody.toString());


    Request request = new okhttp3.Request.Builder()
        .url(url)
        .post(requestBody)
        .build();

    final HttpResponse httpResponse = new HttpResponse();
    try {
      Response response = client.newCall(request).execute();
      httpResponse.setCode(response.code());
      httpResponse.setMessage(response.message());
      // string() reads the whole body into memory at once.
      httpResponse.setBody(response.body().string());

    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }

    return httpResponse;
  }

  public HttpResponse postForm(String url, String body) {
    RequestBody requestBody = RequestBody.create(MediaType.parse(ByteXorDecoder.decode(new byte[]{}, 56)), body);
    return post(url, requestBody);
  }

  /**
   * Unlike postBytes, this goes through post, so the reply is read as text rather than bytes.
   */
  public HttpResponse postBinary(String url, byte[] body) {
    RequestBody requestBody = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 35)), body);
    return post(url, requestBody);
  }

  public HttpResponse postBytes(String url, byte[] body) {
    RequestBody requestBody = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 235)), body);
    return postForBytes(url, requestBody);
  }

  /**
   * With a null map the URL comes back unchanged; an empty map also returns it unchanged, since
   * the loop never runs. For the first entry, if the URL already contains the decoded marker, that
   * entry goes straight to the between-pairs format. Otherwise the entry is written after a
   * leading separator and the loop skips to the next one. For example, {a=1, b=2} on a URL without
   * the marker gives url + first separator + a + joiner + 1, then pair separator + b + joiner + 2.
   * Keys and values are appended as given, with no encoding.
   */
  public final String buildUrl(String url, Map<String, String> params) {
		if (params == null)
			return url;

		StringBuilder builder = new StringBuilder(url);
		boolean isFirstIn = true;
		for(Map.Entry entry : params.entrySet()) {
			if (isFirstIn) {
				if(url.contains(ByteStringDecoder.decode(new byte[]{}, 223))) {
					isFirstIn = false;
				} else {
					builder.append(ByteXorDecoder.decode(new byte[]{}, 136));
					builder.append(entry.getKey());
					builder.append(ByteStringDecoder.decode(new byte[]{}, 179));
					builder.append(entry.getValue());
					isFirstIn = false;
					continue;
				}
			}
			builder.append(ByteStringDecoder.decode(new byte[]{}, 96));
			builder.append(entry.getKey());
			builder.append(ByteXorDecoder.decode(new byte[]{}, 232));
			builder.append(entry.getValue());
		}

		return builder.toString();
	}

	public HttpResponse getWithParams(String url, Map<String, String> params) {
		// Blocking GET on the calling thread; failures are printed and the response keeps its
		// defaults.
		Request request = new okhttp3.Request.Builder().url(buildUrl(url, params)).get().build();
		HttpResponse httpResponse =   new HttpResponse();
		try {
			Response response = client.newCall(request).execute();
			httpResponse.setCode(response.code());
			httpResponse.setMessage(response.message());
			String body = response.body().string();
			httpResponse.setBody(body);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpResponse;
	}

	public HttpResponse get(String url) {
		return getWithParams(url, null);
	}

	/**
	 * The callback runs on an OkHttp worker thread, not the caller's thread. With a null callback
	 * the outcome is only logged.
	 */
	public void getAsync(String url, Map<String, String> params, final HttpApi.ResponseCallback callback, String tag) {
    try {

			// The tag is attached to the request so the call can be found by it later.
			Request request = new okhttp3.Request.Builder().url(buildUrl(url, params)).tag(tag).get().build();
			// One response object is shared by both callbacks; OkHttp invokes only one of them per
			// call.
			final HttpResponse httpResponse = new HttpResponse();
			client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          Log.d(getTag(), ByteStringDecoder.decode(new byte[]{}, 58) + e.toString());
          if (callback != null) {
            httpResponse.setCode(ERROR_CODE);
            // The exception message is stored in message; code is set to ERROR_CODE, which is -1.
            httpResponse.setMessage(e.getMessage());
            callback.onResponse(httpResponse);
          }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          Log.d(getTag(), ByteStringDecoder.decode(new byte[]{}, 63) + response.toString());
          if (callback != null) {
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            // If reading the body throws, the IOException propagates out of onResponse and the
            // callback is not reached.
            String body = response.body().string();
            httpResponse.setBody(body);
            callback.onResponse(httpResponse);
          }

        }


      });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

  /**
   * The same pattern as getAsync, but for a POST; the log call runs before the try, on the calling
   * thread.
   */
  public final void postAsync(String url , okhttp3.RequestBody requestBody, final HttpApi.ResponseCallback callback, String tag) {

    Log.d(TAG, ByteXorDecoder.decode(new byte[]{}, 133) + url + ByteXorDecoder.decode(new byte[]{}, 51) + requestBody.toString());

    try {

      Request request = new okhttp3.Request.Builder()
          .url(url)
          .post(requestBody)
					.tag(tag)
          .build();

			final HttpResponse httpResponse = new HttpResponse();

      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          Log.d(getTag(), ByteXorDecoder.decode(new byte[]{}, 251) + e.toString());
          if (callback != null) {
            httpResponse.setCode(ERROR_CODE);
            httpResponse.setMessage(e.getMessage());
            callback.onResponse(httpResponse);
          }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          Log.d(getTag(), ByteStringDecoder.decode(new byte[]{}, 243) + response.toString());
          if (callback != null) {
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            String body = response.body().string();
            httpResponse.setBody(body);
            callback.onResponse(httpResponse);
          }

        }
      });
    } catch (Exception e) {
    }

  }

  /**
   * Builds a text body under the decoded media type and hands it to postAsync unchanged.
   */
  public void postFormAsync(String url, String body, final HttpApi.ResponseCallback callback, String tag) {
		RequestBody requestBody = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 39)), body);
		postAsync(url, requestBody, callback, tag);
	}
}
