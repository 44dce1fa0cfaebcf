/*
 * Assembles the key/value maps that an HTTP DNS client sends with its requests: a common set of
 * device and app fields, a header set built on top of it, and per-request fields whose shape
 * depends on the configured provider number. The constructor builds one DeviceInfo, which reads
 * package, build and ROM data and loads or creates a persisted uuid. Every map builder then reuses
 * that object's NameValue entries. Each builder returns a new HashMap filled through ParamBuilder,
 * which drops any entry whose key or value is empty. The signed variants add an expiry two hours
 * ahead and a lowercase hex digest over the host, the secret and that same expiry.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.util.NetUtils;
import com.vivo.httpdns.util.PackageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ParamsProvider by combining per-install device data, captured once, with values read
 * from Config on every call, so changes to Config show up in later maps.
 */
public class HttpDnsParams implements ParamsProvider {

    private static final String EMPTY_VALUE = null;

    /**
     * Read on each call for data version, account id, secret, token, https flag and provider,
     * never cached here.
     */
    private final Config config;
    /**
     * Built once per instance; its values are set in the DeviceInfo constructor and are not
     * refreshed, so a network or ROM change after construction is not reflected.
     */
    private final DeviceInfo deviceInfo;

    /**
     * Constructing DeviceInfo reads shared preferences and may write a new uuid to them, so this
     * constructor does storage work and needs a usable Context.
     */
    public HttpDnsParams(Context context, String packageName, Config config) {
        this.deviceInfo = new DeviceInfo(context, packageName);
        this.config = config;
    }

    @Override
    public String getDeviceId() {
        // Returns the value stored under the deviceId entry, which the DeviceInfo constructor
        // fills from PackageUtils.getVersionCode.
        return DeviceInfo.getDeviceId(this.deviceInfo).value;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Starts from a fresh common-parameter map, so every header map holds the device fields
        // plus the four pairs added below.
        Map<String, String> params = getCommonParams();
        ParamBuilder builder = new ParamBuilder();
        builder.putParam(params, ByteXorDecoder.decode(new byte[]{}, 202), ByteStringDecoder.decode(new byte[]{}, 107));
        String dataVersion = this.config.getDataVersion();
        // putParam skips empty values, so when Config has no data version this header is simply
        // left out.
        builder.putParam(params, ByteXorDecoder.decode(new byte[]{}, 69), dataVersion);
        // The uuid comes from DeviceInfo and stays the same for the life of this object.
        String uuid = getUuid();
        builder.putParam(params, ByteStringDecoder.decode(new byte[]{}, 223), uuid);
        builder.putParam(params, ByteStringDecoder.decode(new byte[]{}, 194), ByteStringDecoder.decode(new byte[]{}, 46));
        return params;
    }

    @Override
    public String getUuid() {
        return DeviceInfo.getUuid(this.deviceInfo).value;
    }

    @Override
    public String getAppId() {
        return this.deviceInfo.appId.value;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // A new map on every call, so callers may change it without affecting later results.
        HashMap<String, String> params = new HashMap<>();
        ParamBuilder builder = new ParamBuilder();
        builder.putParamEntry(params, DeviceInfo.getOsVersion(this.deviceInfo));
        builder.putParamEntry(params, DeviceInfo.getDeviceId(this.deviceInfo));
        builder.putParamEntry(params, DeviceInfo.getNetType(this.deviceInfo));
        // The ipv4 and ipv6 entries stay null when the ROM version or name was empty at
        // construction; putParamEntry then leaves them out of the map.
        builder.putParamEntry(params, DeviceInfo.getIpv4(this.deviceInfo));
        builder.putParamEntry(params, DeviceInfo.getModel(this.deviceInfo));
        builder.putParamEntry(params, this.deviceInfo.appId);
        builder.putParamEntry(params, DeviceInfo.getSdkVersion(this.deviceInfo));
        builder.putParamEntry(params, DeviceInfo.getIpv6(this.deviceInfo));
        return params;
    }

    @Override
    public String getSdkVersion() {
        return DeviceInfo.getSdkVersion(this.deviceInfo).value;
    }

    /**
     * Used for provider 4: account id, host, expiry and, only when a secret is configured, a
     * digest-based sign entry.
     */
    private Map<String, String> buildAccountParams(HttpRequest2 request) {
        HashMap<String, String> params = new HashMap<>();
        ParamBuilder builder = new ParamBuilder();
        String accountId = this.config.getAccountId();
        String accountKey = ByteXorDecoder.decode(new byte[]{}, 142);
        // An empty or null account id is dropped by ParamBuilder, so the map may lack this key.
        builder.putParamEntry(params, new NameValue(accountKey, accountId));
        String host = request.getHost();
        String hostKey = ByteStringDecoder.decode(new byte[]{}, 121);
        builder.putParamEntry(params, new NameValue(hostKey, host));
        // expiry: two hours from now, in seconds
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        String expireKey = ByteStringDecoder.decode(new byte[]{}, 152);
        builder.putParamEntry(params, new NameValue(expireKey, expireTime));
        // With an empty secret the map holds only account, host and expiry, with no sign entry;
        // the error is logged only when internal logging is on.
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 63));
            }
        } else {
            // Debug logging prints the host and a masked placeholder instead of the secret, and
            // then the computed sign.
            boolean debug = HttpDnsLog.isDebugVersion;
            if (debug) {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteStringDecoder.decode(new byte[]{}, 150));
                sb.append(request.getHost());
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 35), sb.toString());
            }
            if (debug) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ByteXorDecoder.decode(new byte[]{}, 221));
                sb2.append("***");
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 58), sb2.toString());
            }
            // The digest input is host, separator, secret, separator, expireTime. It reuses the
            // same expireTime string placed in the map, so the receiver can recompute the digest
            // from the sent values. For example, at 1,000,000,000,000 ms the expiry is
            // 1,000,000,000 + 7,200 = 1,000,007,200.
            String sign = NetUtils.digestHex(request.getHost() + ByteStringDecoder.decode(new byte[]{}, 65) + this.config.getSecret() + ByteXorDecoder.decode(new byte[]{}, 63) + expireTime).toLowerCase();
            String signKey = ByteXorDecoder.decode(new byte[]{}, 27);
            NameValue nameValue = new NameValue(signKey, sign);
            if (debug) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(ByteStringDecoder.decode(new byte[]{}, 89));
                sb3.append(sign);
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 205), sb3.toString());
            }
            builder.putParamEntry(params, nameValue);
        }
        return params;
    }

    /**
     * Used for provider 3. Host and token are added only when Config reports https; the two fixed
     * pairs after that are always added.
     */
    private Map<String, String> buildHttpsParams(HttpRequest2 httpRequest) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        ParamBuilder builder = new ParamBuilder();
        if (this.config.isHttps()) {
            String host = httpRequest.getHost();
            String hostKey = ByteXorDecoder.decode(new byte[]{}, 170);
            builder.putParamEntry(params, new NameValue(hostKey, host));
            String token = this.config.getToken();
            String tokenKey = ByteStringDecoder.decode(new byte[]{}, 193);
            // A null or empty token is skipped rather than sent empty.
            builder.putParamEntry(params, new NameValue(tokenKey, token));
        }
        String firstKey = ByteStringDecoder.decode(new byte[]{}, 239);
        String firstValue = ByteStringDecoder.decode(new byte[]{}, 239);
        builder.putParamEntry(params, new NameValue(firstKey, firstValue));
        String secondKey = ByteStringDecoder.decode(new byte[]{}, 246);
        String secondValue = ByteXorDecoder.decode(new byte[]{}, 29);
        builder.putParamEntry(params, new NameValue(secondKey, secondValue));
        return params;
    }

    // Builds the request parameters according to the configured provider
    @Override
    public Map<String, String> getRequestParams(HttpRequest2 request) {
        Map<String, String> params = new HashMap<>();
        // Provider 3 maps to buildHttpsParams, 4 to buildAccountParams, 2 to buildSignedParams and
        // 1 to buildFullParams; any other number returns the empty map created above.
        if (this.config.getProvider() == 3) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 37));
            }
            try {
                // If buildHttpsParams throws, the exception is logged when internal logging is on
                // and control falls through to return the empty map.
                return buildHttpsParams(request);
            } catch (Exception e) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 150), ByteXorDecoder.decode(new byte[]{}, 178), e);
                }
            }
        } else if (this.config.getProvider() == 4) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 75), ByteStringDecoder.decode(new byte[]{}, 211));
            }
            return buildAccountParams(request);
        } else if (this.config.getProvider() == 2) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 150), ByteStringDecoder.decode(new byte[]{}, 123));
            }
            return buildSignedParams(request);
        } else if (this.config.getProvider() == 1) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 34));
            }
            return buildFullParams(request);
        }
        return params;
    }

    /**
     * Used for provider 2. Same scheme as the account variant, without the account entry: host,
     * expiry and an optional sign built with NetUtils.digestHex.
     */
    private Map<String, String> buildSignedParams(HttpRequest2 request) {
        HashMap<String, String> params = new HashMap<>();
        ParamBuilder builder = new ParamBuilder();
        String host = request.getHost();
        String hostKey = ByteStringDecoder.decode(new byte[]{}, 13);
        builder.putParamEntry(params, new NameValue(hostKey, host));
        // expiry: two hours from now, in seconds
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        String expireKey = ByteStringDecoder.decode(new byte[]{}, 65);
        builder.putParamEntry(params, new NameValue(expireKey, expireTime));
        String secret = this.config.getSecret();
        // Without a secret no sign entry is added, and the request still carries host and expiry.
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 173));
            }
        } else {
            boolean debug = HttpDnsLog.isDebugVersion;
            if (debug) {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteXorDecoder.decode(new byte[]{}, 150));
                sb.append(request.getHost());
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 201), sb.toString());
            }
            if (debug) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ByteStringDecoder.decode(new byte[]{}, 227));
                sb2.append("***");
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 78), sb2.toString());
            }
            // The sign is lowercased after hashing, so its case does not depend on what digestHex
            // returns.
            String sign = NetUtils.digestHex(request.getHost() + ByteXorDecoder.decode(new byte[]{}, 139) + this.config.getSecret() + ByteStringDecoder.decode(new byte[]{}, 125) + expireTime).toLowerCase();
            String signKey = ByteStringDecoder.decode(new byte[]{}, 87);
            NameValue nameValue = new NameValue(signKey, sign);
            if (debug) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(ByteStringDecoder.decode(new byte[]{}, 61));
                sb3.append(sign);
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 63), sb3.toString());
            }
            builder.putParamEntry(params, nameValue);
        }
        return params;
    }

    /**
     * Used for provider 1, the richest variant. Extra fields depend on the request type and the
     * extended flag, the sign uses NetUtils.secondDigestHex instead of digestHex, and the app id
     * is always appended.
     */
    private Map<String, String> buildFullParams(HttpRequest2 httpRequest) {
        HashMap<String, String> params = new HashMap<>();
        ParamBuilder builder = new ParamBuilder();
        // Request type 0 adds the account id and type 1 adds a fixed type pair. Any other type
        // adds neither, and the two checks never both match.
        if (httpRequest.getRequestType() == 0) {
            String accountId = this.config.getAccountId();
            String accountKey = ByteXorDecoder.decode(new byte[]{}, 90);
            builder.putParamEntry(params, new NameValue(accountKey, accountId));
        }
        if (httpRequest.getRequestType() == 1) {
            String typeKey = ByteXorDecoder.decode(new byte[]{}, 206);
            String typeValue = ByteXorDecoder.decode(new byte[]{}, 92);
            builder.putParamEntry(params, new NameValue(typeKey, typeValue));
        }
        String host = httpRequest.getHost();
        String hostKey = ByteStringDecoder.decode(new byte[]{}, 167);
        builder.putParamEntry(params, new NameValue(hostKey, host));
        // expiry: two hours from now, in seconds
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        String expireKey = ByteXorDecoder.decode(new byte[]{}, 38);
        builder.putParamEntry(params, new NameValue(expireKey, expireTime));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 223));
            }
        } else {
            boolean debug = HttpDnsLog.isDebugVersion;
            if (debug) {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteXorDecoder.decode(new byte[]{}, 133));
                sb.append(httpRequest.getHost());
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 224), sb.toString());
            }
            if (debug) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ByteXorDecoder.decode(new byte[]{}, 51));
                sb2.append("***");
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 56), sb2.toString());
            }
            // Same input layout as the other signed variants, host, secret and expiry with
            // separators, but hashed by secondDigestHex.
            String sign = NetUtils.secondDigestHex(httpRequest.getHost() + ByteXorDecoder.decode(new byte[]{}, 85) + this.config.getSecret() + ByteXorDecoder.decode(new byte[]{}, 116) + expireTime).toLowerCase();
            String signKey = ByteStringDecoder.decode(new byte[]{}, 87);
            NameValue nameValue = new NameValue(signKey, sign);
            if (debug) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(ByteStringDecoder.decode(new byte[]{}, 174));
                sb3.append(sign);
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 235), sb3.toString());
            }
            builder.putParamEntry(params, nameValue);
        }
        // Extended requests get one more fixed pair.
        if (httpRequest.isExtended()) {
            String extraKey = ByteStringDecoder.decode(new byte[]{}, 240);
            String extraValue = ByteXorDecoder.decode(new byte[]{}, 118);
            builder.putParamEntry(params, new NameValue(extraKey, extraValue));
        }
        // The app id comes from DeviceInfo, resolved once from the package name given to the
        // constructor.
        String appId = this.deviceInfo.appId.value;
        String appIdKey = ByteXorDecoder.decode(new byte[]{}, 80);
        builder.putParamEntry(params, new NameValue(appIdKey, appId));
        return params;
    }

    @Override
    public void putParam(Map<String, String> map, String key, String value) {
        // A null map is ignored. Otherwise the pair goes through the same empty-key and
        // empty-value filter as every other entry.
        if (map != null) {
            new ParamBuilder().putParamEntry(map, new NameValue(key, value));
        }
    }

    /**
     * Helper for writing string pairs into maps or JSONObjects. Each method returns this so calls
     * can be chained, and the private constructor limits creation to the enclosing class.
     */
    public static class ParamBuilder {
        private ParamBuilder() {
        }

        /**
         * A null map is a no-op. Each entry goes through putEntry, so entries with empty values
         * are skipped.
         */
        public ParamBuilder putAll(JSONObject json, Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> next : map.entrySet()) {
                    putEntry(json, next);
                }
            }
            return this;
        }

        public ParamBuilder putEntry(JSONObject json, Map.Entry<String, String> entry) {
            if (entry != null) {
                // Only String values reach this path, and empty ones are filtered before the JSON
                // write.
                return putIfPresent(json, entry.getKey(), entry.getValue());
            }
            return this;
        }

        public ParamBuilder putIfPresent(JSONObject json, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                // Non-empty values are passed on. putValue still rejects an empty key.
                putValue(json, key, value);
            }
            return this;
        }

        public ParamBuilder putInt(JSONObject json, String key, int value) {
            // The int is boxed, so it is never null and is written whenever the key is non-empty;
            // putLong behaves the same way.
            return putValue(json, key, value);
        }

        public ParamBuilder putLong(JSONObject json, String key, long value) {
            return putValue(json, key, value);
        }

        public ParamBuilder putJson(JSONObject json, String key, JSONObject value) {
            return putValue(json, key, value);
        }

        private ParamBuilder putValue(JSONObject json, String key, Object obj) {
            // Both the key and the object must be present. A JSONException from put is logged at
            // debug level when internal logging is on and otherwise swallowed, leaving the JSON
            // without that key.
            if (!TextUtils.isEmpty(key) && obj != null) {
                try {
                    json.put(key, obj);
                } catch (JSONException e) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.debug(ByteStringDecoder.decode(new byte[]{}, 225), ByteXorDecoder.decode(new byte[]{}, 57), e);
                    }
                }
            }
            return this;
        }

        public ParamBuilder putParam(Map<String, String> map, String key, String value) {
            // Passes an empty prefix, so the key is stored unchanged.
            return putParamWithPrefix(map, key, value, "");
        }

        public ParamBuilder putParamEntry(Map<String, String> map, Map.Entry<String, String> entry) {
            return putParamEntryWithPrefix(map, entry, "");
        }

        public ParamBuilder putAllParams(Map<String, String> map, Map<String, String> source) {
            if (source != null) {
                for (Map.Entry<String, String> next : source.entrySet()) {
                    // Each pair goes through putParam, so empty keys or values from the source are
                    // dropped and matching keys in the target are overwritten.
                    putParam(map, next.getKey(), next.getValue());
                }
            }
            return this;
        }

        public ParamBuilder putParamEntryWithPrefix(Map<String, String> map, Map.Entry<String, String> entry, String prefix) {
            // Null map or null entry is a no-op. Only this entry-based path checks the map for
            // null.
            if (!(map == null || entry == null)) {
                putParamWithPrefix(map, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        // Skips entries whose key or value is empty
        public ParamBuilder putParamWithPrefix(Map<String, String> map, String key, String value, String prefix) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // The prefix is prepended as plain text, so a prefix "x_" and key "a" give "x_a".
                // An existing mapping for the same combined key is replaced.
                map.put(prefix + key, value);
            }
            return this;
        }

        /**
         * Returns null for a null map. Otherwise every entry is copied, and null values are
         * replaced by a fixed default string so their keys still appear.
         */
        public JSONObject toJson(Map<String, String> map) {
            if (map == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> next : map.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                if (value == null) {
                    value = ByteStringDecoder.decode(new byte[]{}, 163);
                }
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ByteXorDecoder.decode(new byte[]{}, 228));
                        sb.append(key);
                        HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 48), sb.toString(), e);
                    }
                }
            }
            return json;
        }
    }

    /**
     * Holds the per-install fields as NameValue entries. Keys are fixed at field creation and
     * values are set once in the constructor. The static getters expose the private entries to the
     * enclosing class, which passes them straight to ParamBuilder.
     */
    public static final class DeviceInfo {
        /**
         * Public, unlike the other entries, and read directly by the enclosing class.
         */
        public final NameValue appId = new NameValue(ByteXorDecoder.decode(new byte[]{}, 126), null);
        private final NameValue deviceId = new NameValue(ByteStringDecoder.decode(new byte[]{}, 58), null);
        private final NameValue ipv6 = new NameValue(ByteStringDecoder.decode(new byte[]{}, 52), null);
        private final NameValue model = new NameValue(ByteXorDecoder.decode(new byte[]{}, 229), null);
        private final NameValue netType = new NameValue(ByteXorDecoder.decode(new byte[]{}, 132), null);
        private final NameValue osVersion = new NameValue(ByteStringDecoder.decode(new byte[]{}, 165), null);
        private final NameValue sdkVersion = new NameValue(ByteXorDecoder.decode(new byte[]{}, 22), null);
        private final NameValue uuid = new NameValue(ByteStringDecoder.decode(new byte[]{}, 3), null);
        private final NameValue ipv4 = new NameValue(ByteXorDecoder.decode(new byte[]{}, 131), null);

        public static NameValue getDeviceId(DeviceInfo deviceInfo) {
            return deviceInfo.deviceId;
        }

        public static NameValue getSdkVersion(DeviceInfo deviceInfo) {
            return deviceInfo.sdkVersion;
        }

        public static NameValue getUuid(DeviceInfo deviceInfo) {
            return deviceInfo.uuid;
        }

        public static NameValue getOsVersion(DeviceInfo deviceInfo) {
            return deviceInfo.osVersion;
        }

        public static NameValue getNetType(DeviceInfo deviceInfo) {
            return deviceInfo.netType;
        }

        public static NameValue getIpv4(DeviceInfo deviceInfo) {
            return deviceInfo.ipv4;
        }

        public static NameValue getModel(DeviceInfo deviceInfo) {
            return deviceInfo.model;
        }

        public static NameValue getIpv6(DeviceInfo deviceInfo) {
            return deviceInfo.ipv6;
        }

        private DeviceInfo(Context context, String packageName) {
            // Values are set in this order because the uuid seed below reads appId, ipv6, model
            // and deviceId after they are filled.
            this.appId.setValue(PackageUtils.getPackageOrDefault(context, packageName));
            this.deviceId.setValue(PackageUtils.getVersionCode(context));
            // The SDK version is a constant, sent as the string "1800".
            this.sdkVersion.setValue(String.valueOf(1800));
            this.netType.setValue(com.vivo.httpdns.util.DeviceInfo.getSerial());
            // Concatenating with "" turns a null release or model into the text "null", so these
            // entries are never dropped as empty.
            this.osVersion.setValue("" + Build.VERSION.RELEASE);
            this.model.setValue("" + com.vivo.httpdns.util.DeviceInfo.getDeviceModel());
            String romVersion = com.vivo.httpdns.util.DeviceInfo.getRomVersion();
            // The ROM version and ROM name are stored only when non-empty; otherwise the ipv4 and
            // ipv6 entries keep null and common maps omit them.
            if (!TextUtils.isEmpty(romVersion)) {
                this.ipv4.setValue(romVersion);
            }
            String romName = com.vivo.httpdns.util.DeviceInfo.getRomName();
            if (!TextUtils.isEmpty(romName)) {
                this.ipv6.setValue(romName);
            }
            // The uuid is generated once and then cached in shared preferences
            SharedPreferences sharedPreferences = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, 77), 0);
            String string = sharedPreferences.getString(ByteStringDecoder.decode(new byte[]{}, 130), "");
            // Missing or empty stored value triggers generation: a random UUID, the current nano
            // time and several device fields joined with fixed separators.
            if (TextUtils.isEmpty(string)) {
                StringBuilder sb = new StringBuilder();
                sb.append(UUID.randomUUID());
                sb.append(ByteXorDecoder.decode(new byte[]{}, 199));
                sb.append(System.nanoTime());
                sb.append(ByteXorDecoder.decode(new byte[]{}, 0));
                sb.append(this.appId.value);
                sb.append(ByteXorDecoder.decode(new byte[]{}, 187));
                sb.append(this.ipv6.value);
                sb.append(ByteStringDecoder.decode(new byte[]{}, 33));
                sb.append(this.model.value);
                sb.append(ByteStringDecoder.decode(new byte[]{}, 92));
                sb.append(this.deviceId.value);
                // nameUUIDFromBytes hashes the seed into a name-based UUID. getBytes uses the
                // platform default charset.
                String uuid2 = UUID.nameUUIDFromBytes(sb.toString().getBytes()).toString();
                if (HttpDnsLog.isInternalLogEnabled) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(ByteXorDecoder.decode(new byte[]{}, 185));
                    sb2.append(uuid2);
                    HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 200), sb2.toString());
                }
                // apply() writes asynchronously, so the value is used at once from memory without
                // waiting for the write to finish.
                sharedPreferences.edit().putString(ByteXorDecoder.decode(new byte[]{}, 124), uuid2).apply();
                string = uuid2;
            }
            // Either the stored or the newly generated uuid becomes the value used for the life of
            // this DeviceInfo.
            this.uuid.setValue(string);
        }
    }

    /**
     * Mutable Map.Entry used both as a stored device field and as a throwaway pair passed to
     * ParamBuilder. The key is fixed and the value can be replaced through setValue or the public
     * field.
     */
    public static class NameValue implements Map.Entry<String, String> {
        private final String key;
        public String value;

        public NameValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                // Entries are equal when both key and value match, with two nulls counting as
                // equal, against any Map.Entry implementation.
                if (objectsEqual(this.key, entry.getKey()) && objectsEqual(this.value, entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String setValue(String newValue) {
            String oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }

        private static boolean objectsEqual(Object obj, Object obj2) {
            // Null-tolerant equality: true when both are null or the first equals the second.
            return obj == obj2 || (obj != null && obj.equals(obj2));
        }
    }
}
