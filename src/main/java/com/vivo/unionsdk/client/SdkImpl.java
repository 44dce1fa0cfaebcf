/*
 * Implements the client SDK entry points on top of BaseSdkClient. initSdk must run first in the
 * main process: it stores the context and app id, starts the account and plugin managers, records
 * the start time and sends a startup report. Missed-order handling then needs
 * registerOrderResultEventHandler before queryOrderResult, and both the query and the upload run
 * on the UI thread through the shared orderHandler. Payment goes to VivoPayManager, login goes to
 * a worker thread, and exit uses the stored start time to report session length. Several feature
 * calls answer their callback at once with fixed values.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.n.VivoPayManager;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONObject;

public class SdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process; passed to both the missed-order query and the
     * upload.
     */
    private String appId;

    /**
     * 订单监听，用于查询和上报订单
     */
    private MissOrderManager orderHandler;

    /**
     * Assigned in initSdk after the other-process check, so it stays null in secondary processes;
     * registerOrderResultEventHandler throws while it is null, and the reports, the toast and the
     * exit dialog use it.
     */
    private Context context;
    /**
     * Wall-clock milliseconds taken in initSdk; exit subtracts it from the current time, e.g. init
     * at 1,000 and confirm at 61,000 gives 60,000. Stays 0 if initSdk returned early.
     */
    private long initTime;

    // 实名信息响应数据
    public static class RealNameInfo extends BaseResponse {
        public int code;
        public int status;

        /**
         * Private, so instances come only from code inside SdkImpl, here the parser in
         * getRealNameInfo, which fills both fields through the setters.
         */
        private RealNameInfo() {
        }

        /**
         * Both parts must hold: code 200 with status 1 passes, code 200 with status -1 fails, and
         * any other code fails whatever the status.
         */
        public boolean isSuccess() {
            return code == 200 && status != -1;
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    @Override
    public void registerOrderResultEventHandler(Context app, MissOrderEventHandler handler) {
        // context is set only by initSdk in the main process, so calling this before initSdk
        // throws.
        if (context == null) {
            throw new RuntimeException(ByteXorDecoder.decode(new byte[]{}, 241));
        }

        // In a secondary process no order manager is created, so orderHandler stays null there:
        // queryOrderResult then throws and reportOrderComplete does nothing.
        if (isOtherProcess) {
            return;
        }

        // Each call replaces any earlier manager and switches the pay manager's test mode flag on
        // again.
        orderHandler = new MissOrderManager(context, handler);
        VivoPayManager.getInstance().setTestMode(true);
    }

    @Override
    public void queryOrderResult(String cpOrder) {
        // Requires registerOrderResultEventHandler to have created the manager in this process.
        if (orderHandler == null) {
            throw new RuntimeException(ByteXorDecoder.decode(new byte[]{}, 216));
        }

        final String transNo = cpOrder;
        // The remote query is posted to the UI thread, so the report below is sent without waiting
        // for it.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.queryRemoteOrders(appId, transNo);
            }
        });
        StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 68),
                new String[]{ByteXorDecoder.decode(new byte[]{}, 114)});
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean isSuccess) {
        // Unlike queryOrderResult, a missing manager is ignored silently here.
        if (orderHandler == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.uploadMissOrders(transNos, appId);
            }
        });

        // Joins the order numbers with a separator placed only between entries: three numbers give
        // two separators, one gives none, and an empty list gives an empty string, which skips the
        // report.
        StringBuilder orderBuilder = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            orderBuilder.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                orderBuilder.append(ByteXorDecoder.decode(new byte[]{}, 3));
            }
        }

        // Whether the manager already knows these orders picks which of two values goes into the
        // report.
        boolean localExist = orderHandler.containsKnownOrder(transNos);

        String params = orderBuilder.toString();
        if (!TextUtils.isEmpty(params)) {
            StatsReporter.sendReport(context, ByteXorDecoder.decode(new byte[]{}, 234),
                    (localExist ? ByteXorDecoder.decode(new byte[]{}, 154) : ByteXorDecoder.decode(new byte[]{}, 24)),
                    params);
        }
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> cpConfigInfo,
                        SdkInitCallback sdkCallback, InitCallback initCallback) {
        // Base initialisation runs first, before the inherited isOtherProcess flag is checked.
        super.initSdk(context, appId, cpConfigInfo, sdkCallback, initCallback);
        // Secondary processes only log and return, so context, appId and initTime are never set
        // there.
        if (isOtherProcess) {
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 53), ByteXorDecoder.decode(new byte[]{}, 65));
            return;
        }

        // Account setup uses the inherited configInfo and runs before the fields below are stored.
        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;
        PluginManager.getInstance().init(this.context);

        // Start time kept for the session length that exit computes.
        initTime = System.currentTimeMillis();

        HashMap<String, String> report = new HashMap<>();
        String result = String.valueOf(initTime);
        report.put(ByteStringDecoder.decode(new byte[]{}, 185), result);
        report.put(ByteStringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 51));

        report.put(ByteXorDecoder.decode(new byte[]{}, 77), ByteXorDecoder.decode(new byte[]{}, 250));
        // Sends the startup map with code 1 and the host package name.
        StatsReporter.reportWithCode(report, this.context,
                1, this.context.getPackageName(), null);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoPayManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payChannel) {
        VivoPayManager.getInstance().startPayWithMode(activity, payInfo, callback, payChannel);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // 帐号充值不由sdk提供，直接返回错误码
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void login(Activity activity) {
        // Login work is moved off the calling thread; LoginWorker receives this client and the
        // activity.
        ThreadUtils.runOnWorkerThread(new LoginWorker(this, activity));
    }

    @Override
    public AccountInfo getUserInfo(String displaySwitch) {
        // displaySwitch is not used; the login result held by AccountManager is returned as is.
        return AccountManager.getInstance().getLoginResult();
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // A missing activity or callback makes exit a no-op with no dialog.
        if (activity == null || callback == null) {
            return;
        }

        // The dialog is not cancelable and ignores touches outside it, so only its two buttons
        // close it, each closing it before notifying the callback.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(ByteStringDecoder.decode(new byte[]{}, 207))
                .setNegativeButton(ByteStringDecoder.decode(new byte[]{}, 99), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        callback.onExitCancel();
                    }
                })
                .setPositiveButton(ByteXorDecoder.decode(new byte[]{}, 179), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm path: notify the game, release payment resources, then report
                        // the exit time and the session length since initSdk.
                        dialogInterface.cancel();
                        callback.onExitConfirm();
                        VivoPayManager.getInstance().release();

                        long time = System.currentTimeMillis() - initTime;

                        HashMap<String, String> report = new HashMap<>();
                        report.put(ByteStringDecoder.decode(new byte[]{}, 200), String.valueOf(System.currentTimeMillis()));
                        report.put(ByteStringDecoder.decode(new byte[]{}, 157), ByteStringDecoder.decode(new byte[]{}, 8));
                        report.put(ByteStringDecoder.decode(new byte[]{}, 83), String.valueOf(time));
                        StatsReporter.reportWithCode(report, context,
                                1, context.getPackageName(), null);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // The jump type is ignored; every call only shows a short toast.
        Toast.makeText(context, ByteXorDecoder.decode(new byte[]{}, 8), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws; any other handler is told at once that it is not enabled, with
        // the value 4.
        if (handler == null) {
            throw new RuntimeException(ByteXorDecoder.decode(new byte[]{}, 197));
        }

        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Answers at once with failure and empty strings, without any request.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with the value 3 and makes no request.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        // Request parameters come from the account info parsed from cookies in the app context,
        // plus the general account parameters added for the activity.
        HashMap<String, String> params = new HashMap<>();
        AccountInfo accountInfo = CookieHelper.parseOrderInfo(Constants.sAppContext);
        params.put(ByteXorDecoder.decode(new byte[]{}, 0), accountInfo.getOpenId());
        params.put(ByteStringDecoder.decode(new byte[]{}, 68), accountInfo.getAuthToken());
        UrlHelpers.appendAccountGeneralParams(activity, params);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                // The cast holds because the parser below always returns a RealNameInfo.
                RealNameInfo realNameInfo = (RealNameInfo)response;
                int status = realNameInfo.getStatus();
                // A response that fails isSuccess and a failed load both end in
                // onGetRealNameInfoFailed, so the caller cannot tell them apart.
                if (realNameInfo.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public BaseResponse parseData(JSONObject data) {
                RealNameInfo info = new RealNameInfo();
                info.setCode(JsonParser.getInt(data, ByteXorDecoder.decode(new byte[]{}, 213)));
                info.setStatus(JsonParser.getInt(data, ByteStringDecoder.decode(new byte[]{}, 206)));
                return info;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        // Sends the request with the listener and parser above; the callback is reached only
        // through the listener.
        DataRequester.request(ByteXorDecoder.decode(new byte[]{}, 138), params, loadListener, dataParser);
    }
}
