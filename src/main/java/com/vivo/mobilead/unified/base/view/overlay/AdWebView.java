/*
 * Hosts an ad's HTML page in a WebView and exposes Java methods that the page's script can call to
 * start the ad's click flow, query visibility and report events. loadAd stores the ad, request id,
 * back-link info, click type and index, then configureWebView registers either the interactive
 * bridge or the download and preload bridges according to the interactive and smartH5 flags, so
 * both flags must be set before loadAd. Stream download calls route the click through
 * AdClickRouter or performDownload, keep the outcome in downloadState and report it. While an
 * interactive ad is resumed, a main-looper handler ticks the WebCallback every second. Window
 * focus feeds the visible flag, and destroy removes the bridges, listener and pending ticks before
 * the base destroy.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.TagInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.net.UrlParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.unified.base.view.bridge.JsBridge;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdLaunchUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.ClickTypeUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FileCacheUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.install.InstallEvent;
import com.vivo.mobilead.util.install.InstallHelper;
import com.vivo.mobilead.util.install.InstallListener;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IView methods forward measure and layout calls straight to the View's own methods, so a
 * component framework can size and place this WebView like any other view.
 */
public class AdWebView extends CommonWebView implements IView, S5View {

    /**
     * Registered only in interactive mode. Methods marked with JavascriptInterface are called on a
     * WebView background thread, not the UI thread.
     */
    private JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        public void downloadApp() {
            // Reads adModel and the fields stored by loadAd, so loadAd must have run before the
            // page can call this. The router's result code and the wise-click flag are passed on
            // to the callback.
            boolean isWiseClick = ClickTypeUtils.isWiseClick(adModel);
            AdExtraInfo extraInfo = new AdExtraInfo().setAutoOpen(false).setRequestId(requestId)
                    .setPageType(adModel.getPageType()).setBackUrlInfo(backUrlInfo)
                    .setClickType(clickType).setIndex(index).setSourceView(AdWebView.this);
            int result = AdClickRouter.handleClick(AdWebView.this.getContext(), adModel, extraInfo);
            // The callback is optional. Without one the click is still handled, but no one
            // receives the result.
            if (webCallback != null) {
                webCallback.onDownloadClick(result, isWiseClick, AdInteractionListener.WEB_DOWNLOAD);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window has focus, as tracked by
            // focusListener. For example, a VISIBLE view in an unfocused window reports false.
            return AdWebView.this.getVisibility() == VISIBLE && visible;
        }

        @JavascriptInterface
        public void reportAdEvent(String event, String params) {
            AdReportUtils.reportAdField(adModel, event, params);
        }
    };
    /**
     * Exposed to the page in smart-H5 mode. setPreloadFlag forwards to it only while smartH5 is
     * true.
     */
    private AdMapFiller preloader = new AdMapFiller();
    /**
     * Registered on each stream download click. Install events are handled only when the view's
     * Context is an Activity; otherwise they are dropped.
     */
    private InstallListener installListener = new InstallListener() {
        @Override
        public void onInstallEvent(InstallEvent event) {
            Context hostContext = getContext();
            if (hostContext instanceof Activity) {
                InstallHelper.handle(event, adModel, (Activity) hostContext);
            }
        }
    };
    private AdConfig adModel;
    private String requestId;
    private int index;
    private boolean interactive = false;
    private WebCallback webCallback;
    /**
     * Outcome of the latest stream download click, reset to -1 before each attempt.
     * performDownload gives 1 when the app opened directly, 2 when it fell back to the ad link,
     * and -1 when neither branch applied.
     */
    private int downloadState;
    private BackUrlInfo backUrlInfo;
    private int clickType;
    private boolean smartH5 = true;


    /**
     * 是否可见
     */
    private boolean visible = getVisibility() == VISIBLE;

    /**
     * Bound to the main looper, so refreshTask and its reposts run on the UI thread whichever
     * thread calls resumeAd. destroy nulls it, and the null checks then skip all handler work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passed to handleClickByType for intercepted clicks. It defaults to 1 and is changed through
     * setFrom.
     */
    private int from = 1;

    private String tag = ByteStringDecoder.decode(new byte[]{}, 41);

    private String keyOne = ByteXorDecoder.decode(new byte[]{}, 187);

    private String keyTwo = ByteXorDecoder.decode(new byte[]{}, 211);

    private Context context;

    /**
     * Reposts itself every 1000 ms, so once resumeAd starts it, it keeps ticking until pauseAd or
     * destroy clears the handler queue.
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {

            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(refreshTask, 1000);
            }
        }
    };

    /**
     * Script interface for smart-H5 pages. mode holds the ad target's load type, or 1 when there
     * is none, and is checked with the WebView by WebClickChecker before any click is honoured.
     */
    public final class DownloadBridge {
        private CommonWebView webView;
        private int mode;

        public DownloadBridge(CommonWebView webView, int mode) {
            this.webView = webView;
            this.mode = mode;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // If building the button text throws, the error is logged and an empty string is
                // returned, so the exception never reaches the page.
                return AdDisplayUtils.getButtonText(context, adModel);
            } catch (Exception e) {
                String msg = ByteXorDecoder.decode(new byte[]{}, 169) + e.getMessage();
                VOpenLog.w(ByteXorDecoder.decode(new byte[]{}, 49), msg);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A rejected click does nothing at all: no listener registration, no state change and
            // no report.
            if (!WebClickChecker.canClick(mode, webView)) {
                return;
            }
            // Registered before the click is routed, so install events caused by this download
            // reach installListener.
            InstallHelper.register(adModel, installListener);

            // Each click starts from -1 before a branch assigns its own result.
            downloadState = -1;

            boolean isWiseClick = ClickTypeUtils.isWiseClick(adModel);
            AdExtraInfo extraInfo = new AdExtraInfo()
                    .setRequestId(requestId).setIndex(index)
                    .setClickType(clickType).setSourceView(AdWebView.this);
            // If the router intercepts the click, it handles it by type using from. Otherwise
            // performDownload tries the deep link or the app launch itself.
            if (AdClickRouter.shouldInterceptClick(adModel)) {
                downloadState = AdClickRouter.handleClickByType(context, adModel, from, extraInfo);
            } else {
                extraInfo.setWiseClick(isWiseClick);
                downloadState = performDownload(extraInfo);
            }

            // This variant without arguments always reports click scene -1 and click area 2. The
            // overload below takes the area from the script instead.
            extraInfo.setClickResult(downloadState).setClickScene(-1).setClickArea(2).setTrigger(AdInteractionListener.WEB_DOWNLOAD);
            reportDownloadStat(extraInfo, ByteStringDecoder.decode(new byte[]{}, 132));
        }

        @JavascriptInterface
        public void streamDownloadApp(int clickArea, boolean downloadMustWifi) {
            if (!WebClickChecker.canClick(mode, webView)) {
                return;
            }
            InstallHelper.register(adModel, installListener);

            downloadState = -1;
            AdExtraInfo extraInfo = new AdExtraInfo()
                    .setRequestId(requestId).setIndex(index)
                    .setClickType(clickType).setSourceView(AdWebView.this);
            if (AdClickRouter.shouldInterceptClick(adModel)) {
                downloadState = AdClickRouter.handleClickByType(context, adModel, from, extraInfo);
            } else {
                // Unlike the variant without arguments, the script's downloadMustWifi value is
                // used as the wise-click flag in place of ClickTypeUtils.
                extraInfo.setWiseClick(downloadMustWifi);
                downloadState = performDownload(extraInfo);
            }

            extraInfo.setClickResult(downloadState).setTrigger(AdInteractionListener.WEB_DOWNLOAD).setClickScene(-1).setClickArea(clickArea);
            reportDownloadStat(extraInfo, ByteStringDecoder.decode(new byte[]{}, 9));
        }
    }

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the bridges and load calls, which use it rather than getContext in most places.
        this.context = context;
    }

    /**
     * 是否采用智能H5
     *
     * @param b true 表示采用，false表示不采用
     */
    public void setSmartH5(boolean b) {
        this.smartH5 = b;
    }

    /**
     * 设置预缓存use为1，不use为0
     *
     * @param use
     */
    public void setPreloadFlag(int use) {
        // Ignored when smartH5 is false, so the preloader's flag keeps its previous value.
        if (smartH5) {
            preloader.setPreloadFlag(use);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void loadAd(AdConfig adModel, String requestId, BackUrlInfo backUrlInfo, int clickType, int index) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.index = index;
        this.clickType = clickType;
        // configureWebView reads interactive and smartH5 at this point. Changing either flag after
        // loadAd does not re-register the bridges.
        configureWebView(getContext(), adModel);

        // Interactive mode loads the app info title as the page URL, then pauses and unmutes it.
        // The ad therefore starts paused until resumeAd is called.
        if (interactive) {
            if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getTitle())) {
                loadUrl(adModel.getAppInfo().getTitle());
                pauseAd();
                setMute(false);
            }
        } else if (smartH5) {
            // 加载智能H5
            String appName = adModel.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                //填充url路径
                HashMap<String, String> args = new HashMap<>();
                //填充横竖屏标志
                int orientation = DensityUtils.getOrientation(context);
                // Only portrait takes this branch. Landscape, square and undefined orientations
                // all fall to the else branch and use the other key and value.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏
                    args.put(ByteXorDecoder.decode(new byte[]{}, 91), ByteXorDecoder.decode(new byte[]{}, 213));
                } else {
                    //横屏
                    args.put(ByteStringDecoder.decode(new byte[]{}, 106), ByteXorDecoder.decode(new byte[]{}, 57));
                }
                appName = UrlParams.fillPlaceholders(appName, args);
            }
            // When the app name is empty, nothing is loaded. Otherwise the preload flag is set to
            // 1 and the preload URL is loaded before the page URL.
            if (!TextUtils.isEmpty(appName)) {
                setPreloadFlag(1);
                preload();
                loadUrl(appName);
            }
        }
    }

    /**
     * 预缓存
     */
    public void preload() {
        // Does nothing outside smart-H5 mode.
        if (smartH5) {
            // 预缓存
            String protocol = ByteStringDecoder.decode(new byte[]{}, 48);
            loadUrl(protocol);
        }
    }

    /**
     * Called from onDetachedFromWindow and destroy, which undo the registration made in
     * onAttachedToWindow.
     */
    private void unregisterFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * visible tracks window focus, not whether the view is on screen. It starts from the view's
     * visibility at construction and changes only on focus events.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    /**
     * Must be called before loadAd, because configureWebView chooses the bridges from this flag.
     */
    public void setInteract(boolean interact) {
        interactive = interact;
    }

    /**
     * Sends the mute state to the page by loading a URL that wraps a JSON object. Nothing happens
     * unless interactive is true. A JSONException is printed and whatever was put so far is still
     * sent.
     */
    public void setMute(boolean mute) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 188));
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 80), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            String protocol = ByteStringDecoder.decode(new byte[]{}, 116) + result + ByteStringDecoder.decode(new byte[]{}, 181);
            loadUrl(protocol);
        }
    }

    /**
     * Sends the viewable state to the page in the same URL-wrapped JSON form as setMute. Nothing
     * happens outside interactive mode.
     */
    public void notifyInteractState(boolean isViewable) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 167), ByteXorDecoder.decode(new byte[]{}, 11));
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 136), isViewable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            String protocol = ByteXorDecoder.decode(new byte[]{}, 12) + result + ByteStringDecoder.decode(new byte[]{}, 244);
            loadUrl(protocol);
        }
    }

    /**
     * Clearing every pending message also cancels refreshTask's next repost, so ticks stop before
     * the page is told it is hidden.
     */
    public void pauseAd() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyInteractState(false);
        }
    }

    public void resumeAd() {
        if (interactive) {
            if (handler != null) {
                // Clearing first keeps a repeated resume from starting a second tick chain, which
                // would double the tick rate.
                handler.removeCallbacksAndMessages(null);
                //更新可视状态
                handler.postDelayed(refreshTask, 1000);
            }
            notifyInteractState(true);
        }
    }

    private void configureWebView(Context context, AdConfig adModel) {
        // 在 API 11-18 上移除 JS 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Runs only on API levels 11 through 18 and removes three interface names before any
            // bridge is added.
            removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 108));
            removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 228));
            removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 245));
        }

        // Defaults to 1 when the model or its target is missing, and becomes the DownloadBridge
        // mode.
        int target = 1;
        if (adModel != null && adModel.getAdTarget() != null) {
            target = adModel.getAdTarget().getLoadType();
        }
        // Interactive mode wins over smartH5. When both flags are false, no bridge is added at
        // all.
        if (interactive) {
            addJavascriptInterface(jsBridge, ByteXorDecoder.decode(new byte[]{}, 221));
        } else if (smartH5) {
            addJavascriptInterface(new DownloadBridge(this, target), ByteStringDecoder.decode(new byte[]{}, 111));
            addJavascriptInterface(preloader, ByteStringDecoder.decode(new byte[]{}, 148));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        // 设置downloadListener
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 这里只做了一次上报
                AdReportUtils.reportAdBasic(adModel, requestId, isClick() ? 0 : 1);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smart-H5 mode, once the page commits, a cached script read from FileCacheUtil
                // is injected. It is keyed by the target's title and description.
                if (smartH5 && adModel != null && adModel.getAdTarget() != null) {
                    view.evaluateJavascript(FileCacheUtil.readCache(context, adModel.getAdTarget().getTitle(),
                            adModel.getAdTarget().getDescription()), null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client handles the finish first, then the callback receives the loaded
                // URL.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Network errors and SSL errors both map to onLoadError. Whether an SSL error
                // proceeds or cancels is left to the base client.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base client decides how the SSL handler is answered before the callback is
                // told the load failed.
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    private void reportDownloadStat(AdExtraInfo extraInfo, String action) {
        AdConfig config = adModel;
        // Returns silently when no ad is loaded, so a click before loadAd produces no report.
        if (config == null) {
            return;
        }
        // Sends a click report with -999 for each of the eight codes, tagged with the request id
        // and the extra info's trigger.
        AdReportHelper.reportAdWithCodes(config, AdInteraction.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, requestId, extraInfo.trigger);
        // Overwrites the extra info before the event report: coordinates become -999, the result
        // comes from downloadState, and the click type is forced to 1, replacing the clickType set
        // by the bridge.
        extraInfo
                .setDownX(-999).setDownY(-999)
                .setUpX(-999).setUpY(-999)
                .setClickResult(downloadState).setRequestId(requestId)
                .setPageType(config.getPageType()).setClickType(1);

        // Reported under the H5 scene, with the action string chosen by the calling bridge method.
        AdReportUtils.reportAdEventWithParams(config, AdDisplayUtils.getAdStatus(context, config), extraInfo, String.valueOf(AdConstants.ReportScene.H5), false, action);
    }

    /**
     * 执行下载操作
     *
     * @return 点击结果
     */
    private int performDownload(AdExtraInfo extraInfo) {
        // The deep-link config is tried first when its count is 1. Success reports action 0 and
        // returns 1. Failure opens the ad link, reports the failure code and message, and returns
        // 2.
        AdDetail apk = this.adModel.getVideoConfig();
        TagInfo deep = this.adModel.getRewardConfig();
        int result = -1;
        String slotId = this.adModel.getPageType();
        extraInfo.setRequestId(requestId).setClickType(clickType);
        if (deep != null && 1 == deep.getCount()) {
            ClickResult res = AdLaunchUtils.openWithBackUrl(context, this.adModel, this.backUrlInfo, this.clickType);
            if (res.success) {
                AdReportUtils.reportAdAction(this.adModel, 0, 0, "", this.requestId, -1, -1, slotId);
                result = 1;
            } else {
                AdLaunchUtils.openAdLink(this.getContext(), this.adModel, extraInfo);
                AdReportUtils.reportAdAction(this.adModel, 1, res.code, res.message, this.requestId, -1, -1, slotId);
                result = 2;
            }
        } else if (apk != null) {
            // The installed check and the launch both take their package argument from
            // apk.getIconUrl as given.
            if (AdLaunchUtils.isPackageInstalled(this.getContext(), apk.getIconUrl())) {
                AdReportUtil.reportAdShow(this.adModel, ByteXorDecoder.decode(new byte[]{}, 216), String.valueOf(this.clickType));
                AdLaunchUtils.launchApp(this.getContext(), apk.getIconUrl(), this.adModel, this.requestId, String.valueOf(this.index), String.valueOf(this.clickType));
                result = 1;
            } else {
                AdLaunchUtils.openAdLink(this.getContext(), this.adModel, extraInfo);
                result = 2;
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Paired with the removal in onDetachedFromWindow, so the listener is registered only
            // while the view is attached.
            viewTreeObserver.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    @Override
    public void loadUrl(String url) {
        // Passes straight through, so preload, setMute and notifyInteractState all load their URLs
        // through the base WebView.
        super.loadUrl(url);
    }

    @Override
    public void destroy() {

        // 清理jsBridge
        removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 76));
        // Removes the script interface names before the view is detached and torn down.
        removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 253));
        removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 138));

        // 1. 从父容器中移除
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Runs after the view is detached from its parent, clearing any child views of this
        // WebView.
        removeAllViews();
        // 2. 移除Listener
        unregisterFocusListener();
        // 3. 清理handler
        if (handler != null) {
            // Drops pending ticks and messages. Nulling the handler then makes refreshTask,
            // pauseAd and resumeAd skip all handler work after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 4. 清理WebView
        super.destroy();
    }
}
