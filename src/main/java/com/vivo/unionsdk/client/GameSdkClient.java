/*
 * Routes game-facing SDK calls to the VivoUnionManager singleton, and overrides most of the base
 * class's empty methods with real delegations. initSdk runs the base startup first and initializes
 * the union manager only when the base found it is running in the SDK process.
 * registerOrderResultEventHandler applies the same process guard. User info comes from
 * PluginManager rather than from the union manager.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.account.VivoUnionManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class GameSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(
            Context context,
            String appId,
            final Map<String, String> params,
            SdkInitCallback sdkInitCallback,
            InitCallback initCallback) {
        // Has to run first, because it fills configInfo and sets isOtherProcess, and both are read
        // below.
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);

        if (isOtherProcess) {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 237), ByteStringDecoder.decode(new byte[]{}, 133));
            return;
        }
        // Receives the same configInfo instance that the base class just filled from params.
        VivoUnionManager.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    public void login(Activity act) {
        VivoUnionManager.getInstance().login(act);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        VivoUnionManager.getInstance().registerAccountCallback(activity, callback);
    }

    @Override
    public void payForGame(
            Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // The plain pay path, while payV2 and payNowV2 both go through payWithPushSdk, with
        // payNowV2 also passing a screen orientation.
        VivoUnionManager.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(
            Activity activity,
            VivoPayInfo vivoPayInfo,
            VivoPayCallback vivoPayCallback,
            int screenOrientation) {
        VivoUnionManager.getInstance().payWithPushSdk(
                activity, vivoPayInfo, vivoPayCallback, screenOrientation);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        VivoUnionManager.getInstance().payWithPushSdk(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        VivoUnionManager.getInstance().exitSdk(activity, vivoExitCallback);
    }

    @Override
    public void queryOrderResult(final String orderNumber) {
        // Returns nothing; only the order number is handed to the missing-order check.
        VivoUnionManager.getInstance().checkMissOrder(orderNumber);
    }

    @Override
    public void gameVibrate(int intensity) {
        VivoUnionManager.getInstance().gameVibrate(intensity);
    }

    @Override
    public void cancelVibrate() {
        VivoUnionManager.getInstance().cancelVibrate();
    }

    @Override
    public void recharge(
            Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        VivoUnionManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        VivoUnionManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionManager.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * Deprecated and left empty; getRealNameInfo is the active real-name path.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity act, FillRealNameCallback callback) {
    }

    @Override
    public void payWithhold(Activity act, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionManager.getInstance().payWithHoldPay(act, payInfo, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        VivoUnionManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    public AccountInfo getUserInfo(String accountPackageName) {
        // Returns whatever the plugin lookup finds for the given package name.
        return PluginManager.getInstance().findPlugin(accountPackageName);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        VivoUnionManager.getInstance().jumpTo(jumpType);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        VivoUnionManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void reportOrderComplete(List<String> list, boolean isPush) {
        // Only the list is forwarded; isPush is not passed to the union manager.
        VivoUnionManager.getInstance().reportOrderComplete(list);
    }

    @Override
    public void reset() {
        // Releases union manager state, whereas the base reset does nothing.
        VivoUnionManager.getInstance().release();
    }

    @Override
    public void sendCommand(
            Context context, String packageName, String command, VivoCallback callback) {
        VivoUnionManager.getInstance().sendUnionCommand(context, packageName, command, callback);
    }

    @Override
    public void showCoolLight(int color) {

        VivoUnionManager.getInstance().showCoolLight(color);
    }

    /**
     * Overrides the base without calling super, so the base's lifecycle steps to states 3 and 4 do
     * not run for this client; the five arguments are passed through in order.
     */
    @Override
    public void registerLoginInfo(
            Activity activity, String productId, String appkey, String pkgName, String sign) {
        VivoUnionManager.getInstance().registerLogin(
                activity, productId, appkey, pkgName, sign);
    }

    @Override
    public void registerOrderResultEventHandler(
            Context context, MissOrderEventHandler missOrderEventHandler) {
        // Skips registration in a non-SDK process, where initSdk never initialized the union
        // manager.
        if (isOtherProcess) {
            return;
        }
        VivoUnionManager.getInstance().registerMissOrderEventHandler(context, missOrderEventHandler);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        VivoUnionManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        // The signing payment path is delegated to signPay; the base version of this method does
        // nothing.
        VivoUnionManager.getInstance().signPay(activity, payInfo, callback);
    }
}
