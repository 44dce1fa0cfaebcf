/*
 * Launches a payment by turning a VivoPayInfo into a URL, opens that URL through AccountManager,
 * and later hands a result to the caller's VivoPayCallback. A single shared instance carries one
 * payment at a time: startPay or startPayWithMode store the order and callback, setPayResult
 * records an outcome, and finishPay delivers it and clears the per-payment state. Config from
 * parseConfig or setConfig outlives each payment and feeds account parameters into every URL.
 * onResume reopens the page and makes finishPay ignore one later call per reopen.
 */
package com.vivo.unionsdk.n;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.model.CookieInfo;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class VivoPayManager {
    /**
     * Created lazily under the class lock in getInstance, so callers share one payment state.
     */
    private static VivoPayManager instance;
    private VivoPayCallback payCallback;
    /**
     * Set only after all parameters are built; together with payInfo it lets onResume reopen the
     * same page.
     */
    private String payUrl;
    private boolean paying;
    private VivoPayInfo payInfo;
    private CookieInfo sdkConfig;
    /**
     * Filled by setPayResult; if still null when finishPay runs, a failure result is built in its
     * place.
     */
    private OrderResultInfo orderResult;

    /**
     * Counts reopens by onResume; each one cancels one finishPay call.
     */
    private int resumeCount = 0;
    /**
     * Read only while a URL is built, so a change affects only later payments.
     */
    private boolean testMode = false;

    public static synchronized VivoPayManager getInstance() {
        if (instance == null) {
            instance = new VivoPayManager();
        }

        return instance;
    }

    /**
     * Clears per-payment data but keeps payCallback, sdkConfig and testMode, which survive between
     * payments.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike reset, also drops sdkConfig, so later URLs get no account parameters until config is
     * set again.
     */
    public void release() {
        reset();
        sdkConfig = null;
    }

    private void reportPayEvent(Context context) {
        StatsReporter.sendReport(context, ByteXorDecoder.decode(new byte[]{}, 157), new String[0]);
    }

    public void parseConfig(String cookie) {
        sdkConfig = CookieHelper.parseCookieInfo(cookie);
    }

    /**
     * A null argument is ignored and leaves any earlier config in place. The app id fills both id
     * slots of CookieInfo, so addConfigParams sends the same value under two keys.
     */
    public void setConfig(AccountInfo config) {
        if (config == null) {
            return;
        }

        sdkConfig = new CookieInfo(config.getAppId(), config.getAppId(), config.getChannelInfo());

        AccountManager.getInstance().setLoginResult(config);
    }

    /**
     * 启动支付
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Discards any earlier unfinished payment, including a pending resume count and result.
        reset();

        this.payCallback = payCallback;
        this.payInfo = payInfo;

        StatsReporter.reportPayOrder(activity, payInfo);

        // Fixed entries put after this map is built replace any of the order's own entries that
        // use the same key.
        Map<String, String> params = payInfo.toMapParams();

        params.put(ByteXorDecoder.decode(new byte[]{}, 70), ByteStringDecoder.decode(new byte[]{}, 206));

        String amount = payInfo.getOrderAmount();
        params.put(ByteXorDecoder.decode(new byte[]{}, 67), amount);

        String productDesc = payInfo.getProductDesc();
        params.put(ByteStringDecoder.decode(new byte[]{}, 176), productDesc);

        params.put(ByteStringDecoder.decode(new byte[]{}, 230), ByteXorDecoder.decode(new byte[]{}, 157));

        // A missing or empty transaction number picks one entry, and a present one picks another.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 92));
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 66), ByteXorDecoder.decode(new byte[]{}, 28));
        }

        // Adds nothing unless parseConfig or setConfig ran first.
        addConfigParams(params);

        String versionName = Helpers.formatPackageVersion(activity);
        params.put(ByteXorDecoder.decode(new byte[]{}, 145), versionName);

        params.put(ByteXorDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 227));

        params.put(ByteXorDecoder.decode(new byte[]{}, 27), testMode ? ByteXorDecoder.decode(new byte[]{}, 245) : ByteXorDecoder.decode(new byte[]{}, 112));

        Map<String, String> extraMap = payInfo.getExtraMap();
        // Copied into the URL only when the order's extra map has the checked key; the value is
        // read under a separate key and may be null.
        if (extraMap != null && extraMap.containsKey(ByteXorDecoder.decode(new byte[]{}, 86))) {
            String extraValue = extraMap.get(ByteXorDecoder.decode(new byte[]{}, 195));
            params.put(ByteStringDecoder.decode(new byte[]{}, 53), extraValue);
        }

        payUrl = UrlHelpers.appendParams(ByteStringDecoder.decode(new byte[]{}, 51), params);
        // Set before the page opens, so isPaying reports true while it is on screen.
        paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 1);

        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Does nothing if params or sdkConfig is null, so a payment started before any config goes out
     * without these three entries.
     */
    private void addConfigParams(Map<String, String> params) {
        if (params != null && sdkConfig != null) {
            String channelParam = sdkConfig.resolveLink();
            params.put(ByteXorDecoder.decode(new byte[]{}, 104), channelParam);

            String appId = sdkConfig.getAppId();
            params.put(ByteXorDecoder.decode(new byte[]{}, 114), appId);

            String cpId = sdkConfig.getAppId2();
            params.put(ByteXorDecoder.decode(new byte[]{}, 215), cpId);
        }
    }

    /**
     * 启动支付, 指定支付方式
     */
    public void startPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payMode) {
        // Follows the same steps as startPay, adding the pay mode as a decimal string and leaving
        // out the extra-map entry.
        reset();

        this.payCallback = payCallback;
        this.payInfo = payInfo;

        StatsReporter.reportPayOrder(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();

        params.put(ByteXorDecoder.decode(new byte[]{}, 175), ByteStringDecoder.decode(new byte[]{}, 142));

        String payModeStr = String.valueOf(payMode);
        params.put(ByteXorDecoder.decode(new byte[]{}, 61), payModeStr);

        String amount = payInfo.getOrderAmount();
        params.put(ByteXorDecoder.decode(new byte[]{}, 233), amount);

        String productDesc = payInfo.getProductDesc();
        params.put(ByteStringDecoder.decode(new byte[]{}, 78), productDesc);

        params.put(ByteXorDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 236));

        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 96), ByteXorDecoder.decode(new byte[]{}, 91));
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 147), ByteXorDecoder.decode(new byte[]{}, 232));
        }

        addConfigParams(params);

        String versionName = Helpers.formatPackageVersion(activity);
        params.put(ByteXorDecoder.decode(new byte[]{}, 132), versionName);

        params.put(ByteXorDecoder.decode(new byte[]{}, 235), ByteXorDecoder.decode(new byte[]{}, 197));
        params.put(ByteStringDecoder.decode(new byte[]{}, 3), testMode ? ByteXorDecoder.decode(new byte[]{}, 230) : ByteStringDecoder.decode(new byte[]{}, 150));

        payUrl = UrlHelpers.appendParams(ByteStringDecoder.decode(new byte[]{}, 125), params);
        paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 1);

        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * 重新打开支付页
     */
    public void onResume(Activity activity) {
        // Does nothing once finishPay or release has cleared the URL and order. Example: two
        // resumes raise resumeCount to 2, so the next two finishPay calls return early and the
        // third delivers the result.
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            resumeCount++;

            AccountManager.getInstance().openUrl(activity, payUrl, 1);
        }
    }

    /**
     * Records the outcome only while a payment with a callback is active; the callback itself
     * fires later in finishPay. The price always comes from the stored order, not from the caller.
     */
    public void setPayResult(int code, String orderNo, String transNo) {
        if (payInfo != null && payCallback != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(ByteStringDecoder.decode(new byte[]{}, 212)).append(code);
            sb.append(ByteXorDecoder.decode(new byte[]{}, 3)).append(orderNo);
            sb.append(ByteStringDecoder.decode(new byte[]{}, 38)).append(transNo);
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 179), sb.toString());
            orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(orderNo).productPrice(payInfo.getOrderAmount()).resultCode(code).build();
        }
    }

    /**
     * Expects a started payment: payInfo and payCallback are used without null checks.
     */
    public void finishPay(Context pageContext) {
        if (resumeCount > 0) {
            // 每次重新打开支付页后跳过一次结果回调
            resumeCount--;
            return;
        }
        // No recorded result means the page closed without one, so result code -1 is sent with the
        // order's own numbers.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
        }
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);

        // Reports the transaction number from the order, which can differ from the one passed to
        // setPayResult.
        reportPayResult(pageContext, orderResult.getResultCode(), payInfo.getTransNo());

        StringBuilder sb = new StringBuilder();
        sb.append(ByteStringDecoder.decode(new byte[]{}, 169)).append(orderResult.getResultCode());
        sb.append(ByteStringDecoder.decode(new byte[]{}, 101)).append(orderResult.getTransNo());
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 177), sb.toString());

        // Ends the payment: isPaying turns false and onResume no longer reopens the page.
        reset();
    }

    private void reportPayResult(Context context, int resultCode, String transNo) {
        // The three attributes are a fixed label, the result code as text and the transaction
        // number.
        String[] attributes = new String[3];
        attributes[0] = ByteStringDecoder.decode(new byte[]{}, 173);
        attributes[1] = String.valueOf(resultCode);
        attributes[2] = transNo;

        String label = ByteXorDecoder.decode(new byte[]{}, 172);
        StatsReporter.sendReport(context, label, attributes);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
