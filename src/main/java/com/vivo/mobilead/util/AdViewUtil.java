/*
 * Static helpers for ad views: they make view IDs, build rounded background drawables, measure how
 * much of a view is on screen, send report URLs taken from an AdConfig, and create a
 * ComponentWebView bound to an ad. Reports flow from reportAllTrackUrls or reportPrimaryUrl into
 * sendReportUrl. That method either hands the URL to the shared ImageLoader or runs a PreloadTask
 * in the background and logs its result. loadUrlWithCallback and requestWithTimeout also run
 * PreloadTasks off the main thread but report to a LoadListener, the latter through
 * TimeoutReportTask. The only shared state is the atomic counter for view IDs.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.net.LoadListener;
import com.vivo.mobilead.net.PreloadTask;
import com.vivo.mobilead.unified.base.callback.ComponentsListener;
import com.vivo.mobilead.unified.base.view.overlay.ComponentWebView;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdViewUtil {

    /**
     * Starts at 1, so the first ID from the fallback path is 1; it is read and changed only
     * through compare-and-set in newViewId.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * 生成唯一的 View ID
     * 在 API 17 及以下使用原子计数器生成
     */
    public static int newViewId() {
        // Only SDK levels above JELLY_BEAN_MR1 use the platform generator; lower levels take the
        // counter loop below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Compare-and-set loop: if another thread moves the counter between the get and the
            // compareAndSet, the attempt fails and is retried, so concurrent callers never receive
            // the same value.
            for (; ; ) {
                final int result = viewIdCounter.get();
                int newValue = result + 1;
                // Keeps IDs between 1 and 0x00FFFFFF: when the counter holds 0x00FFFFFF, that
                // value is returned and the counter wraps to 1 instead of 0x01000000.
                if (newValue > 0x00FFFFFF) newValue = 1;
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    // Returns the value read before the increment, so a counter at 5 yields 5 and
                    // leaves 6 for the next caller.
                    return result;
                }
            }
        }
    }


    /**
     * 创建圆角背景
     * @param context 上下文
     * @return 圆角背景 Drawable
     */
    public static Drawable createCardBackground(Context context) {
        GradientDrawable gradient = new GradientDrawable();
        // A 12 dp radius converted to pixels for the given context's density.
        gradient.setCornerRadius(DensityUtils.dp2px(context, 12.0F));
        gradient.setColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 0)));
        return gradient;
    }

    /**
     * Sends up to five URLs, in this order: position ID, video link, native link, player ID and
     * image URL. Each is sent only when non-empty, and all take the route sendReportUrl picks from
     * the same config. adConfig is dereferenced at once, so it must not be null.
     */
    public static void reportAllTrackUrls(AdConfig adConfig) {
        if (!TextUtils.isEmpty(adConfig.getPosId())) {
            sendReportUrl(adConfig.getPosId(), adConfig);
        }

        AdDetail videoDetail = adConfig.getVideoConfig();
        if (videoDetail != null) {
            if (!TextUtils.isEmpty(videoDetail.getLink())) {
                sendReportUrl(videoDetail.getLink(), adConfig);
            }
        }

        AdDetail nativeDetail = adConfig.getNativeConfig();
        if (nativeDetail != null) {
            if (!TextUtils.isEmpty(nativeDetail.getLink())) {
                sendReportUrl(nativeDetail.getLink(), adConfig);
            }
        }

        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        if (adPlayConfig != null) {
            if (!TextUtils.isEmpty(adPlayConfig.getPlayerId())) {
                sendReportUrl(adPlayConfig.getPlayerId(), adConfig);
            }
        }

        if (!TextUtils.isEmpty(adConfig.getImageUrl())) {
            sendReportUrl(adConfig.getImageUrl(), adConfig);
        }
    }

    /**
     * 计算视图的可见比例（计算结果未被使用）
     * @param view 待检查的视图
     * @param requiredVisiblePercent 未使用
     * @return 始终返回true
     */
    public static boolean checkVisibility(View view, int requiredVisiblePercent) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return true;
        }

        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();

        float measuredWidth = view.getMeasuredWidth();
        float measuredHeight = view.getMeasuredHeight();

        int visibleWidthPercentage = Math.round(visibleWidth / measuredWidth * 100);
        int visibleHeightPercentage = Math.round(visibleHeight / measuredHeight * 100);

        return true;
    }

    /**
     * 获取视图可见百分比
     * @param view 待检查的视图
     * @return 返回可见比例(0-100)，如果视图不可见返回0
     */
    public static int getVisiblePercent(View view) {
        // The result is the smaller of the horizontal and vertical percentages. For example, a
        // 200x100 view showing a 150x100 rect gives 75 and 100, so it returns 75.
        if (view != null) {
            if (!view.isAttachedToWindow() || !view.isShown()) {
                return 0;
            } else {
                Rect rect = new Rect();
                // getLocalVisibleRect returns false when no part of the view is visible, which
                // leads to 0.
                boolean isVisible = view.getLocalVisibleRect(rect);
                if (isVisible) {
                    int visibleWidth = rect.width();
                    int visibleHeight = rect.height();
                    float viewWidth = view.getWidth();
                    float viewHeight = view.getHeight();
                    // A zero width or height yields 0 rather than dividing by zero; getWidth is
                    // the laid-out size, so an unlaid view also gives 0.
                    if (viewWidth != 0.0F && viewHeight != 0.0F) {
                        int visibleWidthPercentage = Math.round(visibleWidth / viewWidth * 100);
                        int visibleHeightPercentage = Math.round(visibleHeight / viewHeight * 100);
                        return Math.min(visibleWidthPercentage, visibleHeightPercentage);
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取全局可见边界
     * 返回顺序为 {left, top, right, bottom}
     * @param view 待检查的视图
     * @return 包含全局可见边界的数组
     */
    public static int[] getGlobalVisibleBounds(View view)
    {
        // A null view is reported as -999 in all four slots rather than throwing.
        int[] intDatas = new int[4];
        Rect globalVisibleRect = new Rect();
        if (view == null)
        {
            intDatas[0] = -999;
            intDatas[1] = -999;
            intDatas[2] = -999;
            intDatas[3] = -999;
            return intDatas;
        }
        // Fills the rect in window coordinates; the boolean result is ignored, so the returned
        // bounds are whatever the call leaves in the rect.
        view.getGlobalVisibleRect(globalVisibleRect);
        int left = globalVisibleRect.left;
        int top = globalVisibleRect.top;
        int right = globalVisibleRect.right;
        int bottom = globalVisibleRect.bottom;
        intDatas[0] = left;
        intDatas[1] = top;
        intDatas[2] = right;
        intDatas[3] = bottom;
        return intDatas;
    }

    /**
     * 创建圆角白色背景
     * @param context 上下文
     * @return 圆角白色背景 Drawable
     */
    public static Drawable createRoundWhiteBackground(Context context) {
        GradientDrawable gradient = new GradientDrawable();
        // A 16 dp radius, larger than the 12 dp used by createCardBackground.
        float radius = DensityUtils.dp2px(context, 16.0F);
        gradient.setCornerRadius(radius);
        gradient.setColor(Color.WHITE);
        return gradient;
    }

    /**
     * Sends only the video detail's link, on the same route reportAllTrackUrls uses; other URLs in
     * the config are ignored.
     */
    public static void reportPrimaryUrl(AdConfig adConfig) {
        AdDetail videoDetail = adConfig.getVideoConfig();
        if (videoDetail != null) {
            if (!TextUtils.isEmpty(videoDetail.getLink())) {
                sendReportUrl(videoDetail.getLink(), adConfig);
            }
        }
    }

    /**
     * Picks the route from adConfig.isAdEnabled(): when true, the shared ImageLoader loads the
     * URL; otherwise a PreloadTask runs on a background thread. In both cases nothing is returned
     * to the caller, and the outcome only reaches the log.
     */
    private static void sendReportUrl(String reportUrl, AdConfig adConfig) {
        if (adConfig.isAdEnabled()) {
            ImageLoader.getInstance().load(reportUrl);
        } else {
            final String url = reportUrl;
            ThreadUtils2.executeBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String packageName = ByteStringDecoder.decode(new byte[]{}, 245);
                    // The PreloadTask has no callback, so the Future below is the only way to
                    // learn its result.
                    Future<Integer> future = ThreadUtils2.submitTask(new PreloadTask(packageName, url, null));

                    int code;
                    try {
                        // Blocks the background thread for at most 800 ms; on timeout get throws
                        // TimeoutException, which the catch block handles, and the submitted task
                        // is not cancelled.
                        code = future.get(800, TimeUnit.MILLISECONDS).intValue();
                        LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 64),
                                ByteStringDecoder.decode(new byte[]{}, 32) + code);
                        // A result code of 0 takes the success log line; any other code takes the
                        // failure line.
                        if (code == 0) {
                            LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 19),
                                    ByteStringDecoder.decode(new byte[]{}, 23));
                        } else {
                            LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 77),
                                    ByteStringDecoder.decode(new byte[]{}, 167));
                        }
                    } catch (Exception e) {
                        // Timeout, interruption or a failure inside the task all end here and are
                        // only logged.
                        LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 244),
                                ByteXorDecoder.decode(new byte[]{}, 241));
                    }
                }
            });
        }
    }

    /**
     * 带超时的URL请求
     * @param adModel 广告配置
     * @param url 请求地址
     * @param timeout 超时时间(毫秒)
     * @param listener 结果回调
     */
    public static void requestWithTimeout(AdConfig adModel, String url, long timeout, LoadListener listener) {
        // An empty URL or a null listener makes the call do nothing, and no callback is ever sent.
        if (!TextUtils.isEmpty(url) && listener != null) {
            // The timeout in milliseconds is passed through unchanged; TimeoutReportTask waits on
            // the request for that long.
            ThreadUtils2.executeBackground(new TimeoutReportTask(adModel, url, listener, timeout));
        }
    }

    /**
     * 加载URL并回调结果
     * @param adConfig 广告配置
     * @param listener 加载结果回调
     */
    public static void loadUrlWithCallback(final AdConfig adConfig, final LoadListener listener) {
        // A null config or an empty image URL skips the request; a failure with code 402122 and
        // null title and sizes is posted to the main thread instead.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getImageUrl())) {
            ThreadUtils2.executeBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String packageName = adConfig.getPackageName();
                    String imageUrl = adConfig.getImageUrl();
                    // Preloads the config's image URL under its package name, with no callback
                    // attached.
                    Future<Integer> future = ThreadUtils2.submitTask(new PreloadTask(packageName, imageUrl, null));

                    try {
                        // Waits up to 800 ms; the Integer result is unboxed, and any exception
                        // from get falls through to the catch block.
                        int code = future.get(800, TimeUnit.MILLISECONDS);
                        LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 239),
                                ByteStringDecoder.decode(new byte[]{}, 136) + code);
                        if (listener != null) {
                            // Code 0 means success; any other code is reported as a 402122
                            // failure. Both outcomes are posted so the listener runs on the main
                            // thread.
                            if (code == 0) {
                                // 加载成功回调
                                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onSuccess();
                                    }
                                });
                            } else {
                                // 加载失败回调
                                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        // The failure error is built on the main thread from the
                                        // config's title and sizes, and the package name is set as
                                        // its ADID.
                                        String title = adConfig.getTitle();
                                        int[] sizes = adConfig.getSizes();
                                        String errorMsg = ByteStringDecoder.decode(new byte[]{}, 200);
                                        AdError error = new AdError(402122, errorMsg, title, sizes);
                                        error.setADID(adConfig.getPackageName());
                                        listener.onFailure(error);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // On timeout or another exception, the error is built here on the
                        // background thread and only the listener call is posted to the main
                        // thread.
                        if (listener != null) {
                            // 超时或其他异常
                            String title = adConfig.getTitle();
                            int[] sizes = adConfig.getSizes();
                            String errorMsg = ByteStringDecoder.decode(new byte[]{}, 248);
                            AdError error = new AdError(402122, errorMsg, title, sizes);
                            error.setADID(adConfig.getPackageName());
                            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onFailure(error);
                                }
                            });
                        } else {
                            // With no listener, the exception's message is logged and nothing else
                            // happens.
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 125),
                                           ByteXorDecoder.decode(new byte[]{}, 200) + e.getMessage());
                        }
                    }
                }
            });
        } else {
            // 参数无效
            if (listener != null) {
                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailure(new AdError(402122,
                                ByteXorDecoder.decode(new byte[]{}, 103), null, null));
                    }
                });
            }
        }
    }

    /**
     * 创建WebView实例
     * @param context 上下文
     * @param adConfig 广告配置
     * @param url 要加载的URL
     * @param adTitle 广告标题
     * @param listener 组件回调
     * @return 创建的WebView实例
     */
    @SuppressLint("JavascriptInterface")
    public static CommonWebView createWebView(Context context,
                                             AdConfig adConfig,
                                             String url,
                                             String adTitle,
                                             ComponentsListener listener) {
        // The ad and title are bound and the URL load started before the listener is attached; the
        // ComponentWebView is returned typed as CommonWebView.
        ComponentWebView webView = new ComponentWebView(context);
        webView.bindAd(adConfig, adTitle);
        webView.loadUrl(url);
        webView.setLightComponentsListener(listener);
        return webView;
    }

    /**
     * 从容器中移除带有特定标签的视图
     * @param container 容器视图组
     */
    public static void removeTaggedView(ViewGroup container) {
        // A null container is ignored. Each call removes at most one view: the one findViewWithTag
        // returns for the tag.
        if (container != null) {
            View viewByTag = container.findViewWithTag(ByteXorDecoder.decode(new byte[]{}, 95));
            if (viewByTag != null) {
                container.removeView(viewByTag);
            }
        }
    }
}
