/*
 * Forwards native and embedded ad calls to one EncodedStringDecoder held by a lazily created
 * singleton, and catches every Throwable the decoder raises. If the decoder could not be built,
 * bridge stays null and each method does nothing, returning false or null where a result is
 * expected. Depending on the method, a failure is logged, has its stack trace printed, or is
 * dropped silently.
 */
package app.ads.bridge;

import app.ad.nativead.AdActionType;
import app.ad.nativead2.EncodedStringDecoder;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;

/**
 * 原生广告客户端的单例包装，调用中的异常均被捕获
 */
public class NativeAdManager {
    /**
     * Set by getInstance on first use and returned on every later call.
     */
    public static NativeAdManager instance;
    public static String logTag = "NativeDispachProxy";

    /**
     * Stays null when construction threw; every method checks it before delegating.
     */
    public EncodedStringDecoder bridge = null;

    public NativeAdManager() {
        try {
            bridge = new EncodedStringDecoder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }

        return instance;
    }

    /**
     * Returns false in every case, whether the dispatch succeeds, throws, or bridge is null, so
     * the result carries no outcome.
     */
    public boolean dispatchAd(AdItem param, AdViewHost adViewHost) {
        if (bridge != null) {
            try {
                bridge.dispatchNativeAd(param, adViewHost);
            } catch (Throwable e) {
                // Logs a decoded prefix followed by the exception message under logTag, then
                // prints the stack trace.
                LogUtil.logTagged(logTag, ByteXorDecoder.decode(new byte[]{}, 61) + e.getMessage());
                e.printStackTrace();
            }
        }

        return false;
    }

    public void removeNativeData(int id) {
        // This log runs before the null check, so the message appears even when bridge is null.
        LogUtil.logTagged(logTag, ByteStringDecoder.decode(new byte[]{}, 5));
        if (bridge != null) {
            try {
                bridge.removeNativeData(id);
            } catch (Throwable e) {
            }
        }
    }

    public void putNativeData(int id, Object data) {
        if (bridge != null) {
            try {
                bridge.putNativeData(id, data);
            } catch (Throwable e) {
            }
        }
    }

    public void closeAdById(int mapId) {
        if (bridge != null) {
            try {
                bridge.closeNativeAdById(mapId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the bridge's answer, or false when bridge is null or the call throws.
     */
    public boolean openEmbeddedAd(AdActionType actionType, AdViewHost adViewHost) {
        if (bridge != null) {
            try {
                return bridge.openEmbeddedAd(actionType, adViewHost);
            } catch (Throwable e) {
            }
        }

        return false;
    }

    /**
     * Returns null both when bridge is null and when the lookup throws, so a null result cannot
     * tell a missing entry from a failure.
     */
    public Object getNativeDataById(int mapId) {
        if (bridge != null) {
            try {
                return bridge.getNativeDataById(mapId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void closeNativeAd(String unitId) {
        if (bridge != null) {
            try {
                bridge.closeNativeAD(unitId);
            } catch (Throwable e) {
            }
        }
    }

    public boolean closeEmbeddedAd(AdItem param) {
        if (bridge != null) {
            try {
                // Returns the bridge's answer, or false when bridge is null or the call throws.
                return bridge.closeEmbeddedAd(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public void sendEventCallback(int id) {
        if (bridge != null) {
            try {
                // Sends the event with a fixed second argument of 1 and no payload.
                bridge.eventCallBack(id, 1, null);
            } catch (Throwable e) {
            }
        }
    }
}
