/*
 * An AdRequest that builds its URL once and caches it, and turns the response body into JSON for
 * an optional BaseParser. The constructor sets the cancelled flag, and getUrl branches on
 * isCancelled. Type 1 fills URL placeholders from params, runs SecureUtil.encrypt on the result
 * with its key, and appends a signature. Other types run decryptParams over selected params, merge
 * the result, call HttpUtils.postAndStoreResult, then strip those keys. setLoaded records whether
 * the build succeeded.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.SecureUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends AdRequest {
    public HashMap<String, String> params;
    private BaseParser callback;
    private String cachedResult;

    /**
     * A null params map is replaced with an empty one, and device info is always added to it.
     */
    public EncryptedRequest(int requestType, String requestUrl, HashMap<String, String> params, RequestBody2 body, BaseParser callback) {
        super(requestType, requestUrl, body);
        this.params = params;
        this.callback = callback;
        // Setting this flag makes getUrl take its encrypt or decryptParams branches.
        setCancelled(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        UrlParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            // If reading the body throws IOException, the empty array decodes to an empty string,
            // and JSON parsing then fails with 402120.
            byte[] bytes = new byte[0];
            try {
                bytes = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset comes from the response headers, with the decoded name used when they
            // give none.
            String result = new String(bytes, HttpUtils.resolveCharset(response.headers, EncodedStringLookup.decode(new byte[]{}, 170)));
            String passThrough;
            JSONObject jsonObject;
            // A JSONException from parsing maps to 402120; any other failure here, including one
            // from passThrough, maps to 402121.
            try {
                passThrough = HttpUtils.passThrough(result);
                jsonObject = new JSONObject(passThrough);
                LogUtils.logVerbose(EncodedStringDecoder.decode(new byte[]{}, 255), EncodedStringLookup.decode(new byte[]{}, 255) + passThrough);
            } catch (JSONException e) {
                LogUtils.logDebugWithThrowable(EncodedStringLookup.decode(new byte[]{}, 14), EncodedStringLookup.decode(new byte[]{}, 215), e);
                throw new RequestException(402120, EncodedStringDecoder.decode(new byte[]{}, 172));
            } catch (Exception e) {
                LogUtils.logDebugWithThrowable(EncodedStringLookup.decode(new byte[]{}, 150), EncodedStringDecoder.decode(new byte[]{}, 156), e);
                throw new RequestException(402121, EncodedStringDecoder.decode(new byte[]{}, 127));
            }
            // With no callback the JSON is parsed but null is returned. A JSONException from
            // callback.parse, or an UnsupportedEncodingException from the charset name, becomes
            // 402121.
            return callback != null
                    ? callback.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.logDebugWithThrowable(EncodedStringDecoder.decode(new byte[]{}, 229), EncodedStringDecoder.decode(new byte[]{}, 38), e);
            throw new RequestException(402121, EncodedStringLookup.decode(new byte[]{}, 165));
        } catch (JSONException e) {
            LogUtils.logDebugWithThrowable(EncodedStringLookup.decode(new byte[]{}, 32), EncodedStringDecoder.decode(new byte[]{}, 166), e);
            throw new RequestException(402121, EncodedStringLookup.decode(new byte[]{}, 165));
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the live map, so callers' changes affect the request.
        return params;
    }

    @Override
    public String getUrl() {
        // The URL is built only while cachedResult is empty; later calls reuse it, and so do not
        // call postAndStoreResult or setLoaded again.
        if (TextUtils.isEmpty(cachedResult)) {
            SecureUtil secureUtil = SecureUtil.getInstance();
            String baseUrl = super.getUrl();
            String url = "";
            boolean succeed = true;
            if (getType() == 1) {
                // This local shadows the field and is reused, first for the ciphertext and later
                // for signatures and log text.
                String params = UrlParams.fillPlaceholders(baseUrl, this.params);
                url = params;
                if (isCancelled()) {
                    try {
                        byte[] sessionKey = secureUtil.getKey();
                        params = secureUtil.encrypt(url, sessionKey);
                    } catch (Throwable error) {
                        // On failure succeed becomes false, so the plain branch below signs the
                        // unencrypted URL instead.
                        params = "";
                        String message = EncodedStringDecoder.decode(new byte[]{}, 251) + error.getMessage();
                        VOpenLog.w(EncodedStringLookup.decode(new byte[]{}, 75), message);
                        succeed = false;
                    }
                }
                String signParams;
                // The signature covers both the URL and the ciphertext and is appended to the
                // ciphertext string, so the result is built on the ciphertext, not the filled URL.
                if (isCancelled() && succeed) {
                    signParams = HttpUtils.requestWithParams(url, false, params, false);
                    url = HttpUtils.appendQueryParam(params, EncodedStringLookup.decode(new byte[]{}, 51), signParams);
                } else {
                    params = HttpUtils.requestWithParams(url, true, "", false);
                    url = HttpUtils.appendQueryParam(url, EncodedStringLookup.decode(new byte[]{}, 202), params);
                }

                params = EncodedStringDecoder.decode(new byte[]{}, 14) + url;
                LogUtils.logVerbose(EncodedStringLookup.decode(new byte[]{}, 46), params);
                cachedResult = url;
            } else {
                // The base URL is returned unchanged; for these types the parameters travel in the
                // map.
                cachedResult = baseUrl;
                if (isCancelled()) {
                    try {
                        byte[] sessionKey = secureUtil.getKey();
                        // Only the keys from UrlParams.getKeys are passed in, and the returned
                        // entries overwrite existing values in params.
                        Map<String, String> secretParams = secureUtil.decryptParams(UrlParams.pickParams(this.params, UrlParams.getKeys()), sessionKey);
                        if (secretParams != null && secretParams.size() > 0) {
                            this.params.putAll(secretParams);
                        }
                    } catch (Throwable error) {
                        String firstValue = "";
                        String secondValue = "";
                        String thirdValue = "";
                        if (this.params != null) {
                            secondValue = this.params.get(EncodedStringLookup.decode(new byte[]{}, 0));
                            firstValue = this.params.get(EncodedStringDecoder.decode(new byte[]{}, 160));
                            thirdValue = this.params.get(EncodedStringLookup.decode(new byte[]{}, 224));
                        }
                        // Values of absent keys are null in this report.
                        ReportManager.getReportUtil().report(error, true, firstValue, secondValue, thirdValue);
                        String message = EncodedStringDecoder.decode(new byte[]{}, 220) + error.getMessage();
                        VOpenLog.w(EncodedStringLookup.decode(new byte[]{}, 182), message);
                        succeed = false;
                    }
                }

                // Runs whether or not decryptParams succeeded.
                HttpUtils.postAndStoreResult(cachedResult, this.params);
                // Those keys are removed only after success, so on failure the original values
                // stay in params.
                if (isCancelled() && succeed) {
                    for (String key : UrlParams.getKeys()) {
                        this.params.remove(key);
                    }
                }
            }
            // false when either branch failed, true otherwise.
            setLoaded(succeed);
        }
        return cachedResult;
    }
}
