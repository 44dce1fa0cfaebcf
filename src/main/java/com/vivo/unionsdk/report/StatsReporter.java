/*
 * Sends statistics events and a payment-order report. Event reports flow from reportResult through
 * collectAndReport and sendReport into a parameter map. reportWithPackage then adds the account
 * found for the calling package and the app type. The reportWith* and reportFull overloads all
 * hand off to ReportParams.reportWithParams. reportPayOrder instead builds its own map of device,
 * product, order and channel values, posts it with DataRequester to the pay report URL, and
 * reports the outcome back through reportResult. The class keeps no state between calls, and each
 * report builds a fresh map.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    /**
     * Entry point for reporting an outcome; cause ends up as one of the numbered extra values of a
     * single event.
     */
    public static void reportResult(Context context, boolean isSuccess, String cause) {
        collectAndReport(context, isSuccess, cause);
    }

    /**
     * Gathers the app version name, a message chosen by isSuccess, the error code and the
     * connection type, and sends them as extras 1 to 4 of one event. Any exception on the way,
     * such as a failed version lookup, drops the report without a trace.
     */
    private static void collectAndReport(Context context, boolean isSuccess, String errorCode) {
        final String eventId = ByteStringDecoder.decode(new byte[]{}, 94);
        try {
            final String versionName = Helpers.getAppVersionName(context, context.getPackageName());
            final String msg = isSuccess ?
                    ByteStringDecoder.decode(new byte[]{}, 66) :
                    ByteStringDecoder.decode(new byte[]{}, 240);
            final String cause = errorCode;
            final String networkType = NetworkUnit.getConnectionType(context);
            // 开始上报
            StatsReporter.sendReport(context, eventId, versionName, msg, cause, networkType);

        } catch (Exception e) {
            // failures while reporting are ignored
        }
    }

    public static void clearCookies(Context context) {
        ReportParams.getInstance(context);
    }

    /**
     * Does nothing when eventId is empty or context is null. Each extra arg goes under a decoded
     * prefix followed by its 1-based position, so args ("a", "b") give prefix+"1" -> "a" and
     * prefix+"2" -> "b". An empty args array sends the event id alone.
     */
    public static void sendReport(Context context, String eventId, String... args) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            HashMap<String, String> params = new HashMap<>();

            params.put(ByteXorDecoder.decode(new byte[]{}, 121), eventId);

            // the extra values are numbered from 1
            for (int i = 1; i <= args.length; i++) {
                // i runs from 1 while the array index is i - 1, so each key number is one ahead of
                // its array position.
                params.put(ByteStringDecoder.decode(new byte[]{}, 13) + i, args[i - 1]);
            }
            reportWithPackage(params, context);
        }
    }

    public static void noopReport(Context context, String eventId) {
    }

    /**
     * Looks up the account registered for the calling package. With no account, openId and
     * openToken stay null and the report goes out without them. The flag passed on is always true
     * here.
     */
    public static void reportWithPackage(HashMap<String, String> data, Context context) {
        String pkgName = context.getPackageName();
        AccountInfo accountInfo = PluginManager.getInstance().findPlugin(pkgName);
        String openId = null;
        String openToken = null;
        if (accountInfo != null) {
            openId = accountInfo.getOpenId();
            openToken = accountInfo.getAuthToken();
        }
        int appType = VivoUnionManager.getAppType(context, pkgName);
        StatsReporter.reportFull(data, context, appType, pkgName, openId, openToken, true);
    }

    /**
     * Like reportWithCodeAndTag but without a token: reportWithCodeFlag forwards null as
     * openToken.
     */
    public static void reportWithCode(HashMap<String, String> data, Context context, int appType, String packageName, String openId) {
        StatsReporter.reportWithCodeFlag(data, context, appType, packageName, openId, true);
    }

    public static void reportWithCodeAndTag(HashMap<String, String> data, Context context, int appType, String packageName, String openId, String openToken) {
        StatsReporter.reportFull(data, context, appType, packageName, openId, openToken, true);
    }

    /**
     * Single hand-off for callers that already have a token; every argument is forwarded
     * unchanged.
     */
    public static void reportFull(HashMap<String, String> data, Context context, int appType, String packageName, String openId, String openToken, boolean flag) {
        ReportParams.reportWithParams(data, context, appType, packageName, openId, openToken, flag);
    }

    public static void reportWithCodeFlag(HashMap<String, String> data, Context context, int appType, String packageName, String openId, boolean flag) {
        ReportParams.reportWithParams(data, context, appType, packageName, openId, null, flag);
    }

    /**
     * Builds the order map from device ids, the product name, a fixed decoded pair, the app id,
     * optional order numbers and the channel info, then posts it asynchronously. The listener
     * turns the server answer into a success or failure event through reportResult.
     */
    public static void reportPayOrder(Context context, VivoPayInfo vivoPayInfo) {
        final HashMap<String, String> data = new HashMap<>();
        ReportParams.fillDeviceIds(data, context);

        final String productKey = ByteStringDecoder.decode(new byte[]{}, 238);
        final String productName = Device.getProductName();
        data.put(productKey, productName);

        final String key = ByteStringDecoder.decode(new byte[]{}, 43);
        final String value = ByteXorDecoder.decode(new byte[]{}, 16);
        data.put(key, value);

        final String appId = vivoPayInfo.getAppId();
        data.put(ByteStringDecoder.decode(new byte[]{}, 66),
                appId);

        // The transaction number and the CP order number are added only when non-empty, so an
        // absent value leaves its key out of the map instead of sending an empty entry.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            final String transNo = vivoPayInfo.getTransNo();
            data.put(ByteXorDecoder.decode(new byte[]{}, 122),
                    transNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            final String cpOrderNo = vivoPayInfo.getCpOrderNo();
            data.put(ByteStringDecoder.decode(new byte[]{}, 196),
                    cpOrderNo);
        }

        final String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        data.put(ByteXorDecoder.decode(new byte[]{}, 201),
                channelInfo);

        data.put(ByteStringDecoder.decode(new byte[]{}, 187),
                ByteStringDecoder.decode(new byte[]{}, 217));

        DataRequester.request(Constants.PAY_REPORT_URL, data,
                new DataLoadListener() {
                    @Override
                    public void onDataLoadFailed(LoadError reason) {
                        // A failed load reports failure with the error's message as the cause.
                        StatsReporter.reportResult(context, false, reason.getMessage());
                    }

                    @Override
                    public void onDataLoadSucceeded(BaseResponse inputObject) {
                        // Success needs a parsed response with code 200. A null response, which
                        // the parser returns for null JSON, or any other code counts as failure.
                        // The cause is then the response data, or an empty string when there is no
                        // response.
                        if (inputObject != null && inputObject.getCode() == 200) {
                            StatsReporter.reportResult(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                        } else {
                            StatsReporter.reportResult(context, false, inputObject == null ? "" : (String) inputObject.getData());
                        }
                    }
                },
                new DataParser() {
                    @Override
                    public BaseResponse parseData(JSONObject json) throws JSONException {
                        if (json != null) {
                            BaseResponse baseResponse = new BaseResponse();
                            if (json.has(ByteXorDecoder.decode(new byte[]{}, 245))) {
                                baseResponse.setMessage(json.getString(ByteXorDecoder.decode(new byte[]{}, 173)));
                            }
                            if (json.has(ByteXorDecoder.decode(new byte[]{}, 148))) {
                                baseResponse.setCode(json.getInt(ByteStringDecoder.decode(new byte[]{}, 95)));
                            }
                            return baseResponse;
                        }
                        return null;
                    }
                }
        );
    }
}
