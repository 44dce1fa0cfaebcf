/*
 * Static entry points for the game. initSdk hands the app id and options to the SdkInitManager
 * singleton. Every other method looks up its proxy client on each call and forwards the arguments
 * unchanged, so this class keeps no state of its own apart from the debug flag.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/** The SDK's front door: every call goes to the SDK client through the init queue. */
public class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // Set before init so that LOG.d lines written during init already follow the chosen debug
        // flag.
        LOG.DEBUG = debug;
        SdkInitManager.getInstance().init(context, appId, configInfo);
    }

    /**
     * Looked up on every call rather than cached, so each call reaches whatever client
     * SdkInitManager returns at that moment.
     */
    private static ISdkClient client() {
        return SdkInitManager.getInstance().getProxyClient();
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    /**
     * Forwards under a different name: the miss-order handler is registered as the client's
     * order-result event handler.
     */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    /**
     * Likewise maps to the client's queryOrderResult, with the order number unchanged.
     */
    public static void queryMissOrderResult(String orderNumber) {
        client().queryOrderResult(orderNumber);
    }

    /**
     * The list and the push flag are passed through as given; nothing here checks them for null or
     * empty.
     */
    public static void reportOrderComplete(List<String> transNos, boolean isPush) {
        client().reportOrderComplete(transNos, isPush);
    }
}
