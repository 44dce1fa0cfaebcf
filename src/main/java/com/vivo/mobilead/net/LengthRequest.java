/*
 * Reads a response's length and stores its body in the image cache under the request URL. parse
 * first asks the body stream how many bytes it can read without blocking. Only when that gives
 * zero does it fall back to a header value parsed as a long. A failure in either step leaves the
 * length at its earlier value. A class-wide lock makes parse calls run one at a time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.cache.ImageCache;

public class LengthRequest extends AdRequest<LengthRequest.LengthResult> {

    /**
     * Static, so it is shared by every instance and parse calls never overlap, even for different
     * URLs.
     */
    private static byte[] lock = new byte[0];
    private String url2;

    public LengthRequest(String url, RequestBody2 requestBody) {
        super(1, url, requestBody);
        // Kept so parse can key the cached body by the same URL the request was built with.
        this.url2 = url;
    }

    @Override
    public LengthRequest.LengthResult parse(HttpResponse response) {
        synchronized (lock) {
            LengthRequest.LengthResult result = new LengthRequest.LengthResult();
            if (response != null) {
                try {
                    if (response.content != null) {
                        result.contentLength = response.content.available();
                    }
                } catch (IOException e) {
                }
            }
            try {
                if (result.contentLength == 0) {
                    if (response != null && response.headers != null && response.headers.containsKey(
                            ByteStringDecoder.decode(new byte[]{}, 99))) {
                        String contentLength = response.headers.get(ByteXorDecoder.decode(new byte[]{}, 48));
                        if (!TextUtils.isEmpty(contentLength)) {
                            // Long.parseLong throws on non-numeric text; the catch below then
                            // leaves the length at 0.
                            result.contentLength = Long.parseLong(contentLength);
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (response != null && response.content != null) {
                // Runs whether or not a length was found, so a body is cached even when its length
                // stays 0.
                ImageCache.getInstance().saveFile(url2, response.content);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class LengthResult {
        public long contentLength;
    }

}
