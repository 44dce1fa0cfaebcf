/*
 * Declares every operation a client has to carry out: init, login and account, several pay flows,
 * order follow-up, real-name checks, device features and generic commands. VivoUnionSDK and
 * SdkCall.call reach an implementation only through SdkInitManager's proxy client. A method added
 * here must therefore be implemented by each implementing class, and it has to be forwarded from
 * VivoUnionSDK before games can call it.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The SDK client: the built-in one (main or degrade) or one loaded from the plugin APK. */
public interface ISdkClient {
    String getVersion();

    /**
     * params is a string-to-string option map, the same shape that VivoConfigInfo fills with
     * appendToMap and reads with fromMap.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    /**
     * Reached from VivoUnionSDK.payV2. The outcome comes back through VivoPayCallback as an int
     * code and an OrderResultInfo.
     */
    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Like payV2, with an extra int style.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int style);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    /**
     * Top-ups take a VivoRechargeInfo instead of a VivoPayInfo but answer through the same
     * VivoPayCallback.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    /**
     * VivoUnionSDK.queryMissOrderResult maps onto this, and registerMissOrderEventHandler maps
     * onto registerOrderResultEventHandler.
     */
    void queryOrderResult(String orderNumber);

    /**
     * transNos and isPush arrive unchanged from VivoUnionSDK.reportOrderComplete.
     */
    void reportOrderComplete(List<String> transNos, boolean isPush);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    AccountInfo getUserInfo(String packageName);

    /**
     * jumpType is one of VivoConstants.JumpType: FORUM or SECRETARY.
     */
    void jumpTo(VivoConstants.JumpType jumpType);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int effectId);

    void cancelVibrate();

    void showCoolLight(int level);

    void registerLoginInfo(Activity activity, String productId, String appKey, String pkgName, String sign);

    /**
     * Answers through VivoCallback with the command, a code and data.
     */
    void sendCommand(Context context, String packageName, String command, VivoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void getChannelInfo(ChannelInfoCallback callback);

    void reset();

    void doAuthentication(AuthenticCallback callback, Activity activity, String productId);

    /**
     * Receives each SdkCall whose call() runs, and reads the call's name, activity and callback
     * through its getters.
     */
    void doCall(SdkCall call);

    void onCrash(Throwable t);

    void onPrivacyAgreed(Context context);

    void jumpGameCenter(Activity activity);
}
