package app.ads.bridge;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import app.ad.nativead.NativeAdData;
import app.ads.listener.NativeAdCallback;

/**
 * One ad slot of the mediation layer: its parameters (position id, type, open type...), its state, and the
 * caller's listener that hears load, show, click, close, reward and failure. An item with id -1 is ad hoc:
 * its events go by the static reports to the listener named in its parameters.
 */
public class AdItem {

    public static final int MODE_PRIMARY = 1;

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_FAILED = -1;

    private final HashMap<String, String> params;
    private NativeAdCallback callback;
    private AdRemoveCallback removeCallback;
    private int state = STATE_NONE;
    private String title;
    private String encodedTitle;

    public AdItem(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<>();
    }

    public int getId() {
        return getIntParam("id");
    }

    public String getPosId() {
        return getParam("posId");
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getAdType() {
        return getParam("type");
    }

    public int getOpenType() {
        return getIntParam("openType");
    }

    public String getName() {
        return getParam("name");
    }

    public String getPlacement() {
        return String.valueOf(getParam("placement"));
    }

    public String getSourceName() {
        return String.valueOf(getParam("source"));
    }

    public String getShowMode() {
        return getParam("showMode");
    }

    public String getContentType() {
        return getParam("contentType");
    }

    public String getExtInfo() {
        return getParam("extInfo");
    }

    public int getDisplayMode() {
        return getIntParam("displayMode");
    }

    public String getCloseButtonPosition() {
        return getParam("closePosition");
    }

    public String getAdInfo() {
        return params.toString();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** The parameter as a number, -1 when it is absent or not a number. */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getExtra() {
        return getParam("extra");
    }

    public String getExtra(String key) {
        return getParam("extra." + key);
    }

    public String getExtraString(String key) {
        return getExtra(key);
    }

    public String getExtras() {
        return getExtra();
    }

    public String getListener(String key) {
        return getParam("listener." + key);
    }

    public NativeAdCallback getCallback() {
        return callback;
    }

    public void setCallback(NativeAdCallback callback) {
        this.callback = callback;
    }

    public void setRemoveCallback(AdRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEncodedTitle(String encodedTitle) {
        this.encodedTitle = encodedTitle;
    }

    // ---- load ----

    public void prepareLoad() {
        state = STATE_NONE;
    }

    public void onLoaded() {
        state = STATE_NONE;
    }

    public void completeLoad() {
        state = STATE_READY;
        if (callback != null) {
            callback.onLoad(this);
        }
    }

    /** The native data came: the native client keeps it under this item's id until it is shown. */
    public void onDataReady(NativeAdData data) {
        NativeAdManager.getInstance().putNativeData(getId(), data);
        completeLoad();
    }

    /** A load or show failed: the caller hears it once, until the item is loaded again. */
    public void reportError(String tag, String msg, String code, String detail) {
        if (state == STATE_FAILED) {
            return;
        }
        state = STATE_FAILED;
        if (callback != null) {
            callback.onError(this);
        }
    }

    public void reportError(String tag, String msg) {
        reportError(tag, msg, "", "");
    }

    public void onLoadError(String tag, String msg, String code, String detail) {
        reportError(tag, msg, code, detail);
    }

    public void notifyFailure(String tag, String msg, String code, String detail) {
        reportError(tag, msg, code, detail);
    }

    public void reportFailure(String tag, String msg) {
        reportError(tag, msg);
    }

    public void notifyError(String tag, String msg) {
        reportError(tag, msg);
    }

    /** A show that did not take place (nothing ready to show): the caller hears a failure. */
    public void reportStatus(String tag, String msg, String code, String detail) {
        reportError(tag, msg, code, detail);
    }

    // ---- show, click, close, and the next load ----

    /** The shown ad is used up: the item is ready for the next one. */
    public void resetState() {
        state = STATE_NONE;
    }

    public void prepareState() {
        prepareLoad();
    }

    /** Loads the next ad for this item while the current one is on screen. */
    public void requestAd() {
        AdManager.sharedInstance().loadAd(this);
    }

    public void onShow() {
        state = STATE_SHOWN;
        if (callback != null) {
            callback.onShow(this);
        }
    }

    public void notifyShow() {
        onShow();
    }

    public void performClick() {
        if (callback != null) {
            callback.onClick(this);
        }
    }

    public void notifyClick() {
        performClick();
    }

    public void notifyReward() {
        if (callback != null) {
            callback.onReward(this);
        }
    }

    public void onSkipped() {
        state = STATE_SHOWN;
    }

    /** The ad was closed: the caller hears it once, and the loader drops what it kept for it. */
    public void notifyClose() {
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        if (removeCallback != null) {
            removeCallback.onAdClose();
        }
        if (callback != null) {
            callback.onClose(this);
        }
    }

    public void release() {
        notifyClose();
    }

    public void destroy() {
        NativeAdManager.getInstance().removeNativeData(getId());
    }

    public void closeChild(AdItem child) {
        child.notifyClose();
    }

    public void reportEvent(String tag, String msg, String code, String detail) {
        reportEvent(tag, msg);
    }

    public void reportEvent(String event, String value) {
        dispatch(getListener(event), event, value);
    }

    public void openUrl(String url, String title) {
        dispatch(getListener("url"), url, title);
    }

    // ---- ad-hoc items: events go to the listener named in the parameters ----

    public static void dispatch(String listener, String key, String extras) {
        if (!TextUtils.isEmpty(listener)) {
            UnityPlayer.UnitySendMessage(listener, key, extras == null ? "" : extras);
        }
    }

    public static void reportEvent(String listener, String key, String posId) {
        dispatch(listener, key, posId);
    }

    public static void reportParam(String listener, String key, String extra) {
        dispatch(listener, key, extra);
    }

    public static void report(String listener, String key, NativeAdCallback callback) {
        dispatch(listener, key, "");
    }

    public interface AdRemoveCallback {
        void onAdClose();
    }

    public static class AdRequestParamsKeys {
        public static final String ON_CLOSE = "onClose";
        public static final String ON_DISMISS = "onDismiss";
        public static final String ON_FINISH = "onFinish";
        public static final String KEY_ERROR = "onError";
        public static final String KEY_CLICK = "onClick";
        public static final String adKey = "onAd";
        public static final String readyEvent = "onReady";
        public static final String failEvent = "onFail";
        public static final String showEvent = "onShow";
        public static final String clickEvent = "onClick";
        public static final String finishEvent = "onFinish";
        public static final String dismissEvent = "onDismiss";
        public static final String closeEvent = "onClose";
    }
}
