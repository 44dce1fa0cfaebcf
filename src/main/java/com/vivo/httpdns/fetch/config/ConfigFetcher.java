/*
 * Fetches remote settings and copies them into a shared Config object. intercept takes the Config,
 * request, SSL socket factory and hostname verifier from the chain's task and sends one HTTP
 * request. If the body is non-empty, valid JSON, it is handed to ConfigParser, which writes its
 * fields into that same Config. intercept returns the Config on every path, changed or not;
 * config.success() is reached only inside the parser, so transport, status and JSON failures never
 * mark it.
 */
package com.vivo.httpdns.fetch.config;

import android.text.TextUtils;

import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.resolver.BaseTask;
import com.vivo.httpdns.util.AesCipher;
import com.vivo.httpdns.util.NetUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher extends BaseFetcher<Config> {

    /**
     * Parses one response object into the Config passed in; intercept starts it through run() with
     * the parsed body.
     */
    public static class ConfigParser extends BaseTask {

        private final static int FLAG_ONE = 1;

        private final static int FLAG_TWO = 1;

        private final static int CODE_OK = 0;

        /**
         * A response code of 30000 is accepted exactly like 0, so its payload is still parsed and
         * stored.
         */
        private final static int CODE_THROTTLED = 30000;

        public final JSONObject payload;

        public final Config config;

        /**
         * payload may be null; execute checks for that before reading anything.
         */
        public ConfigParser(JSONObject payload, Config config) {
            super(ByteStringDecoder.decode(new byte[]{}, 172));

            this.payload = payload;
            this.config = config;

        }

        @Override
        public void execute() {
            // A null or empty object returns without calling config.success(), leaving the config
            // exactly as it was.
            if (payload == null || payload.length() <= 0) {
                return;
            }

            // 获取到本次服务端返回的code信息
            int code = payload.optInt(ByteXorDecoder.decode(new byte[]{}, 165));

            // Any other code returns before success() is called, unlike the empty-data cases
            // below, which do call it.
            if (code != CODE_OK && code != CODE_THROTTLED) {
                // 配置服务返回错误
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 75), ByteXorDecoder.decode(new byte[]{}, 134) + code);
                }
                return;
            }

            String dataVersion = payload.optString(ByteXorDecoder.decode(new byte[]{}, 74));

            JSONArray data = payload.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 126));
            // An empty or missing data array still counts as a successful fetch: success() is
            // called but no field is changed.
            if (data == null || data.length() == 0) {
                // config服务错误，data字段是空
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 118), ByteXorDecoder.decode(new byte[]{}, 173) + code);
                }

                config.success();
                return;
            }

            // Only the first element of the data array is read; any later entries are ignored.
            JSONObject dataJsonObject = data.optJSONObject(0);
            if (dataJsonObject == null) {
                // config服务错误，data字段是空
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 174), ByteXorDecoder.decode(new byte[]{}, 23) + code);
                }

                config.success();
                return;
            }

            //1、获取到域名列表信息，存储起来
            JSONArray domains = dataJsonObject.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 88));
            // Each list is stored as its JSON text; a missing array keeps whatever value the
            // config already held.
            if (domains != null) {
                config.setBackDomains(domains.toString());
            }

            JSONArray ip_whiteJsons = dataJsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 158));
            if (ip_whiteJsons != null) {
                config.setWhiteList(ip_whiteJsons.toString());
            }

            JSONArray preParseDomainJsonArray = dataJsonObject.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 213));
            if (preParseDomainJsonArray != null) {
                config.setPreParseDomains(preParseDomainJsonArray.toString());
            }

            JSONArray guaranteedDomainIpJsonArray = dataJsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 218));
            if (guaranteedDomainIpJsonArray != null) {
                config.setGuaranteedDomainIps(guaranteedDomainIpJsonArray.toString());
            }

            //2、获取到下发的TL字段，计算生效时长和有效时长
            int delay = dataJsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 68));
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 51) + delay);
            }

            int expire = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 6));

            // [expire - delay, expire + delay]
            int offset = (int) ((delay + delay + 1) * Math.random() - delay);
            // The delay time is the size of the same offset that shifts the expire time, so both
            // lie between 0 and delay.
            int delayTime = Math.abs(offset);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 29), ByteStringDecoder.decode(new byte[]{}, 64) + delayTime);
            }

            // The shift is applied only when expire exceeds delay, and the offset is at least
            // -delay, so the result stays positive. For example, expire 300, delay 10 and offset
            // -3 give 297; expire 8 with delay 10 stays 8.
            if (expire > delay) {
                expire += offset;
            }

            //3、获取并存储访问网络的参数（走哪种协议等）
            int provider = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 146));
            int strategy = dataJsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 175));
            int cacheTime = dataJsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 114));

            int scheme = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 218));
            int forbiden = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 191));

            //监控开关
            boolean pushErrorIpSwitch = dataJsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 42)) == FLAG_ONE;

            //预解析开关
            boolean preParseSwitch = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 131)) == FLAG_ONE;

            //Ip保障开关
            boolean ipGuaranteedSwitch = dataJsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 142)) == FLAG_ONE;

            //Allow HTTP Only
            boolean allowHttpOnly = dataJsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 222)) == FLAG_ONE;

            //采样率
            String sampleRatio = dataJsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 192));

            // optString returns an empty string when the key is absent, so a missing value clears
            // the stored one.
            String errorIps = dataJsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 32));

            // Unlike the lists above, these setters always run, so any field missing from the
            // response resets to 0, false or an empty string.
            config.setDataVersion(dataVersion)
                    .setDelayTime(delayTime)
                    .setExpireTime(expire)


                    .setProvider(provider)
                            //网络请求策略
                    .setStrategy(strategy)
                    .setCacheTime(cacheTime)
                            //协议
                    .setScheme(scheme)

                            // 黑名单控制开关
                    .setForbiden(forbiden)

                            // 下发的错误IP信息
                    .setErrorIpsStr(errorIps)

                            // 推送错误Ip
                    .setMonitorSwitch(pushErrorIpSwitch)
                            // 开启预解析功能
                    .setPreParseSwitch(preParseSwitch)
                            //开启IP保障开关
                    .setIpGuaranteedEnable(ipGuaranteedSwitch)
                            //开启Allow HTTP Only
                    .setAllowHttpOnly(allowHttpOnly)
                            //设置采样率
                    .setSampleRatio(sampleRatio);

            // 5、获取用户SDKToken
            // 获取用户的SDKToken信息
            JSONObject jsonToken1 = dataJsonObject.optJSONObject(ByteXorDecoder.decode(new byte[]{}, 70));
            // Without this object, the account, secret, token and server IP lists all keep their
            // earlier values.
            if (jsonToken1 != null) {
                String encryptAccountId = jsonToken1.optString(ByteXorDecoder.decode(new byte[]{}, 240));
                String encryptSecret = jsonToken1.optString(ByteStringDecoder.decode(new byte[]{}, 15));
                String encryptToken = jsonToken1.optString(ByteXorDecoder.decode(new byte[]{}, 163));

                if (HttpDnsLog.isInternalLogEnabled) {

                    HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 141),
                            ByteXorDecoder.decode(new byte[]{}, 63) + encryptAccountId
                                    + ByteStringDecoder.decode(new byte[]{}, 219) + encryptSecret
                                    + ByteStringDecoder.decode(new byte[]{}, 96) + encryptToken);
                }

                //6、存储服务器Ip信息，用于后面的建连
                String httpServerIps = jsonToken1.optString(ByteXorDecoder.decode(new byte[]{}, 122));
                String httpsServerIps = jsonToken1.optString(ByteStringDecoder.decode(new byte[]{}, 183));
                // Server IPs are stored before decryption, so they are kept even if a decrypt call
                // below throws.
                config.setHttpServerIps(NetUtils.trimOrEmpty(httpServerIps))
                        .setHttpsServerIps(NetUtils.trimOrEmpty(httpsServerIps));

                // The three decrypts run in order inside one chain. If the second one throws, the
                // account id is already set but the secret and token are not. The exception is
                // swallowed and parsing continues.
                try {
                    //存储
                    config.setAccountId(AesCipher.decrypt(encryptAccountId, ByteXorDecoder.decode(new byte[]{}, 55), ByteStringDecoder.decode(new byte[]{}, 83)))
                            .setSecret(AesCipher.decrypt(encryptSecret, ByteXorDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 113)))
                            .setToken(AesCipher.decrypt(encryptToken, ByteStringDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 180)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The update time is stamped and success() called even when decryption failed above.
            config.setUpdateTime(System.currentTimeMillis());

            config.success();

            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 173), ByteStringDecoder.decode(new byte[]{}, 7));
            }
        }
    }

    public ConfigFetcher() {
        super(ByteStringDecoder.decode(new byte[]{}, 167));
    }

    @Override
    public Config intercept(Task.Chain<Config> chain) throws IOException {
        Config config = chain.getTask().getConfig();
        HttpRequest2 request = chain.getTask().getRequest();
        SSLSocketFactory sslSocketFactory = chain.getTask().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getTask().getHostnameVerifier();
        // The request carries the task's SSL socket factory and hostname verifier along with the
        // config.
        HttpRequest httpRequest = new HttpRequest(request, config, sslSocketFactory, hostnameVerifier);
        HttpResponse response;
        // Only HttpException is caught; any other IOException from execute propagates to the
        // caller of intercept.
        try {
            response = httpRequest.execute();
        } catch (HttpException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 179), ByteXorDecoder.decode(new byte[]{}, 82) + e);
            }
            return config;
        }

        // The transport-error and non-success-status checks are separate exits, and each returns
        // the config untouched.
        if (response.hasError()) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 216), ByteXorDecoder.decode(new byte[]{}, 101), response.exception);
            }
            return config;
        }

        if (!response.isSuccess()) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 16), ByteStringDecoder.decode(new byte[]{}, 42) + response.statusCode);
            }
            return config;
        }

        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 53), ByteXorDecoder.decode(new byte[]{}, 25) + response.body);
        }

        JSONObject responseObject = null;
        // An empty body skips parsing, so the config is returned without success() being called.
        if (response.isSuccess() && !TextUtils.isEmpty(response.body)) {
            try {
                responseObject = new JSONObject(response.body);
            } catch (JSONException e) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 116), e);
                }
            }
        }
        if (responseObject != null) {
            // The parser writes into the same config instance that is returned on the next line.
            new ConfigParser(responseObject, config).run();
        }
        return config;
    }
}
