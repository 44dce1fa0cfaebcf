/*
 * Holds the resolver's settings as fields that PrefsBase maps to preference keys through the
 * PrefField annotations, with the account, secret and token in the encrypted group. ConfigManager
 * loads it at init with readAll, a fetch step fills it through the setters, and success() marks
 * the fetch done and commits it. The getters turn stored strings into usable forms: comma lists
 * are split into arrays, JSON arrays are parsed into lists or searched by host, and the server
 * list falls back to a JVM property when it is empty.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.cache.PrefsBase;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The resolver's config from the config server, kept in prefs (account, secret and token encrypted). Until a
 * config names HTTP-DNS servers the setting {@code vivo.httpdns.server} (host:port list) names them.
 */
@PrefsBase.PrefClass("httpdns_config")
public class Config extends PrefsBase {

    @PrefField("data_version")
    private String dataVersion;
    @PrefField("delay_time")
    private int delayTime;
    /**
     * This value is in seconds: ConfigManager multiplies it by 1000 and compares it with the
     * millisecond age of updateTime, so the default triggers a refetch after an hour.
     */
    @PrefField("expire_time")
    private int expireTime = 3600;
    @PrefField("provider")
    private int provider;
    @PrefField("strategy")
    private int strategy;
    @PrefField("cache_time")
    private int cacheTime = 600;
    /**
     * A value of 1 means HTTPS (see isHttps), so the default is HTTPS.
     */
    @PrefField("scheme")
    private int scheme = 1;
    @PrefField("forbiden")
    private int forbiden;
    /**
     * A comma-separated list, split by getErrorIpsOrRegexs.
     */
    @PrefField("error_ips")
    private String errorIpsStr;
    @PrefField("monitor_switch")
    private boolean monitorSwitch;
    @PrefField("pre_parse_switch")
    private boolean preParseSwitch;
    @PrefField("ip_guaranteed")
    private boolean ipGuaranteedEnable;
    @PrefField("allow_http_only")
    private boolean allowHttpOnly;
    @PrefField("sample_ratio")
    private String sampleRatio;
    @PrefField("http_server_ips")
    private String httpServerIps;
    @PrefField("https_server_ips")
    private String httpsServerIps;
    @PrefField(value = "account_id", group = GROUP_ENCRYPT)
    private String accountId;
    @PrefField(value = "secret", group = GROUP_ENCRYPT)
    private String secret;
    @PrefField(value = "token", group = GROUP_ENCRYPT)
    private String token;
    @PrefField("back_domains")
    private String backDomains;
    @PrefField("white_list")
    private String whiteList;
    @PrefField("pre_parse_domains")
    private String preParseDomains;
    @PrefField("guaranteed_domain_ips")
    private String guaranteedDomainIps;
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis in
     * ConfigManager.shouldRefresh; it stays 0 when never stored, which makes the config count as
     * expired at once.
     */
    @PrefField("update_time")
    private long updateTime;

    /**
     * This field has no PrefField annotation, so it is not stored and only tracks the current
     * fetch; volatile makes a write from the fetch task visible to readers on other threads.
     */
    private volatile boolean fetched;

    public Config(Context context, String appId) {
        super(context, appId);
    }

    /**
     * These setters return this so a fetch step can chain them; the five from setBackDomains down
     * return void.
     */
    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        return this;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public Config setHttpServerIps(String httpServerIps) {
        this.httpServerIps = httpServerIps;
        return this;
    }

    public Config setHttpsServerIps(String httpsServerIps) {
        this.httpsServerIps = httpsServerIps;
        return this;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public void setBackDomains(String backDomains) {
        this.backDomains = backDomains;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public void setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
    }

    public void setGuaranteedDomainIps(String guaranteedDomainIps) {
        this.guaranteedDomainIps = guaranteedDomainIps;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The config server answered: the fetch stops going through the servers and the config is kept. */
    public void success() {
        fetched = true;
        commit();
    }

    /**
     * Package-private: ConfigManager calls it before each fetch, so shouldShiftServer reports true
     * until success() runs.
     */
    void startFetch() {
        fetched = false;
    }

    public boolean shouldShiftServer() {
        return !fetched;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getProvider() {
        return provider;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    /**
     * Any scheme value other than 1 means plain HTTP.
     */
    public boolean isHttps() {
        return scheme == 1;
    }

    public boolean isForbiden() {
        return forbiden == 1;
    }

    public String[] getErrorIpsOrRegexs() {
        // An empty or null string gives an empty array; split drops trailing empty parts, so
        // "a,b," gives ["a","b"], while "a,,b" keeps an empty middle entry.
        return TextUtils.isEmpty(errorIpsStr) ? new String[0] : errorIpsStr.split(",");
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public String getServerIps(boolean https) {
        // The other scheme's list is never consulted: with https requested and only httpServerIps
        // set, the property or its built-in default is used.
        String ips = https ? httpsServerIps : httpServerIps;
        return TextUtils.isEmpty(ips) ? System.getProperty("vivo.httpdns.server", "127.0.0.1:8032") : ips;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** The hosts resolved through HTTP-DNS: a JSON array of names or patterns. */
    public List<String> getWhiteList() {
        List<String> hosts = new ArrayList<>();
        try {
            // A null or empty string parses as an empty array; only the constructor can throw, so
            // malformed JSON returns an empty list.
            JSONArray array = new JSONArray(TextUtils.isEmpty(whiteList) ? "[]" : whiteList);
            for (int i = 0; i < array.length(); i++) {
                hosts.add(array.optString(i));
            }
        } catch (JSONException e) {
            return hosts;
        }
        return hosts;
    }

    /** The fallback IPs of a host: a JSON array of objects from host to IPs. */
    public String getGuaranteedIps(String host) {
        try {
            JSONArray array = new JSONArray(TextUtils.isEmpty(guaranteedDomainIps) ? "[]" : guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped, and the first object holding a
                // non-empty value for the host wins: for host h, [{"h":"x"},{"h":"y"}] returns
                // "x".
                String ips = array.optJSONObject(i) == null ? null : array.optJSONObject(i).optString(host, null);
                if (!TextUtils.isEmpty(ips)) {
                    return ips;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        // No object naming the host, like malformed JSON, gives null.
        return null;
    }
}
