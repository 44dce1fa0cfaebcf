/*
 * Fetches an ad material and hands its body stream to the image cache; parse sets Response.success
 * to whatever the cache's main store returns for that body, keyed by the request url.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache.ImageCache;

import java.util.Map;

/** GETs a material and stores it in the image cache under its url. */
public class ResourceRequest extends AdRequest<ResourceRequest.Response> {

    public ResourceRequest(String url, RequestBody2 listener) {
        super(1, url, listener);
    }

    @Override
    public Response parse(HttpResponse httpResponse) {
        Response response = new Response();
        response.success = ImageCache.getInstance().putInMain(getUrl(), httpResponse.content);
        return response;
    }

    @Override
    public Map<String, String> getParams() {
        // No parameters are sent with a material request.
        return null;
    }

    public static class Response {
        public boolean success;
    }
}
