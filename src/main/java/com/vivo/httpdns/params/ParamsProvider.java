package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest2;

import java.util.Map;

/**
 * The device, app and signing parameters sent with each request.
 */
public interface ParamsProvider {

    String getDeviceId();

    Map<String, String> getHeaders();

    String getUuid();

    String getAppId();

    Map<String, String> getCommonParams();

    String getSdkVersion();

    Map<String, String> getRequestParams(HttpRequest2 request);

    void putParam(Map<String, String> map, String key, String value);
}
