/*
 * Loads native ads through the ad SDK and binds the resulting views for click and exposure
 * tracking. loadAD creates one VivoNativeAd per request with its own NativeAdLoadListener, holding
 * back the very first request until three seconds after SDK init. When the consumer binds the ad,
 * registerView wraps its view in an SDK container. For video ads, registerView also keeps the
 * video view in a single tVideoView slot, which onPause, onResume, closeMsg and onDestroy act on.
 * mNativeBeans and mNativeViews are package-private and keyed by ad id, so the listener and close
 * callback in this package update them directly. An application-wide lifecycle callback resumes
 * video when the activity captured at registration resumes.
 */
package ad.interstitial.plaque;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ly.fhhzbb.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ad.nativead.NativeAdData;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.ThreadUtil;
import app.core.toast.ScreenUtil;
import ad.view.overlay.AdSdkManager;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

//信息流广告合集
public class NativeAdManager {

    private static final String TAG = null;

    /**
     * Filled by NativeAdLoadListener on a successful load; entries are removed on ad close and by
     * clearTimeOutAd.
     */
    SparseArray<NativeAdData> mNativeBeans = new SparseArray<>();//信息流广告
    /**
     * Keyed by ad id like mNativeBeans; clearTimeOutAd hides the stored view before removing it.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();//广告view的集合

    /**
     * Captured as the top activity on each registerView call; only that exact activity instance
     * triggers onResume.
     */
    private Activity currentActivity;

    /**
     * Gets an entry only when a video view is registered; clearTimeOutAd removes it per id.
     */
    private SparseArray<AdItem> msgParams = new SparseArray<>();

    //是否是第一次调用
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;
    /**
     * Holds one view only: registering a second video ad replaces the first, and closeMsg releases
     * whichever view is held.
     */
    private NativeVideoView tVideoView;
    /**
     * Set by the one-shot layout check in registerView from the class name of the container's
     * first child; onResume reads it and closeMsg clears it.
     */
    public boolean isQQVideo;

    public NativeAdManager() {

        // Registered on the application, so it stays active for the process lifetime; each manager
        // instance adds its own callback, and only the resumed event does anything.
        SdkAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Identity comparison, so a different instance of the same activity class does not
                // resume playback.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    // 用于自渲染中注册/绑定事件，例如点击、曝光上报事件
    final void registerView(ViewGroup upLevelView, List<View> lowLevelViews, AdItem adItem, ViewGroup.LayoutParams layoutParams, NativeAdData adData) {
        // The response was stored in the data by NativeAdLoadListener; without it the item gets
        // reportError and no view is wrapped.
        NativeResponse responseBean = (NativeResponse) adData.getData();
        if (responseBean == null) {
            adItem.reportError(ByteXorDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 182), "", "");
            return;
        }

        currentActivity = AdContainerManager.getInstance().getTopActivity();
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(SdkAgent.getInstance().getApplication());
        // With a parent, the container takes the view's slot in that parent using the given or
        // existing layout params, and the view becomes the container's child. The view must be
        // removed before being re-added, since an Android view cannot have two parents.
        ViewGroup viewGroup = (ViewGroup) upLevelView.getParent();
        if (viewGroup != null) {
            if (layoutParams == null) {
                layoutParams = upLevelView.getLayoutParams();
            }
            viewGroup.removeView(upLevelView);
            viewGroup.addView(vivoNativeAdContainer, layoutParams);
            vivoNativeAdContainer.addView(upLevelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a parent, the children are moved into the container and the container is
            // added inside upLevelView itself. Children and params are copied to lists first
            // because removing views while iterating by index would shift the indices.
            List<View> childViews = new ArrayList<View>();
            List<ViewGroup.LayoutParams> childViewsParams = new ArrayList<ViewGroup.LayoutParams>();
            for (int i = 0; i < upLevelView.getChildCount(); i++) {
                childViews.add(upLevelView.getChildAt(i));
                childViewsParams.add((upLevelView.getChildAt(i)).getLayoutParams());
            }
            int count = childViews.size();
            for (int i = 0; i < count; i++) {
                try {
                    View childView = childViews.get(i);
                    upLevelView.removeView(childView);
                    vivoNativeAdContainer.addView(childView, childViewsParams.get(i));
                } catch (Exception e) {
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 250) + e.getMessage());
                }

            }
            // The container fills the width and is centered when it is placed inside upLevelView.
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            upLevelView.addView(vivoNativeAdContainer, params2);
        }
        // The video path applies only when the render type matches the video constant; otherwise
        // the container is registered without a media view.
        if (TextUtils.equals(adData.getRenderType(), ByteStringDecoder.decode(new byte[]{}, 121))) {
            NativeVideoView nativeVideoView = (NativeVideoView) adData.getMediaView();
            if (nativeVideoView != null) {
                tVideoView = nativeVideoView;
                // The listener removes itself first, so it runs once after the first layout. It
                // sets isQQVideo only if the container has children and contains the view with id
                // rqz.
                nativeVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        nativeVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View play = vivoNativeAdContainer.findViewById(R.id.rqz);

                        if (vivoNativeAdContainer.getChildCount() > 0 && play != null) {
                            Object obj = (ViewGroup) vivoNativeAdContainer.getChildAt(0);

                            //根据第一个子view的类名判断播放器类型
                            String className;
                            className = obj.getClass().getName();
                            if (className.contains(ByteXorDecoder.decode(new byte[]{}, 34))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });

                // The ad item is recorded only on this video path.
                msgParams.put(adItem.getId(), adItem);
                // The same container is passed as both arguments, and the video view is bound as
                // the media view.
                responseBean.registerView(vivoNativeAdContainer, vivoNativeAdContainer, nativeVideoView);
            } else {
                responseBean.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            responseBean.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    /**
     * 清除过期信息流
     */
    public void clearTimeOutAd(final AdItem adItem) {
        // The stored view must be read and hidden before its entry is removed, or the hide would
        // receive nothing.
        int posCode = adItem.getId();
        mNativeBeans.remove(posCode);
        msgParams.remove(posCode);
        ScreenUtil.hideView(mNativeViews.get(posCode));
        mNativeViews.remove(adItem.getId());
    }

    public void closeMsg(AdItem adItem) {
        // The adItem argument is not used: whichever video view was registered last is paused,
        // released and cleared.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 45), ByteStringDecoder.decode(new byte[]{}, 10));
        }
        isQQVideo = false;
    }

    /**
     * 加载广告
     */
    public void loadAD(AdItem adItem) {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 100), ByteXorDecoder.decode(new byte[]{}, 26) + adItem.getId() + ByteStringDecoder.decode(new byte[]{}, 104) + adItem.getAdType());

        // The delay check runs only on the first call. If init happened between 1 and 2999 ms ago,
        // for example 1200 ms, the load is posted to the main thread after the remaining 1800 ms.
        // Otherwise, and on every later call, the load runs at once.
        if (isFirstTime) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 97), ByteXorDecoder.decode(new byte[]{}, 243));
            isFirstTime = false;
            long initTime = System.currentTimeMillis() - AdSdkManager.getInstance().getInitTime();
            if (initTime < 3000 && initTime > 0) {
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 206), ByteXorDecoder.decode(new byte[]{}, 54));
                        loadNativeAD(adItem);
                    }
                }, 3000 - initTime);
                return;
            }
        }


        loadNativeAD(adItem);

    }

    public void loadNativeAD(final AdItem adItem) {
        // Returns without requesting anything when a particular extra on the item equals a
        // particular constant.
        if (TextUtils.equals(adItem.getExtra(ByteStringDecoder.decode(new byte[]{}, 23)), ByteXorDecoder.decode(new byte[]{}, 199))) {
            return;
        }
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 234), ByteXorDecoder.decode(new byte[]{}, 85) + adItem.getId() + ByteStringDecoder.decode(new byte[]{}, 248) + adItem.getAdType());

        // A fresh listener per request binds the results to this adItem; the load is asynchronous
        // and the results arrive in NativeAdLoadListener.
        NativeAdParams.Builder pBuilder = new NativeAdParams.Builder(adItem.getPosId());
        NativeAdLoadListener NativeAdLoadListener = new NativeAdLoadListener(NativeAdManager.this, adItem);
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkAgent.getInstance().getApplication(), pBuilder.build(), NativeAdLoadListener);
        vivoNativeAd.loadAd();

    }

    /**
     * Releases the tracked video view and resets isQQVideo; the tVideoView field itself is left
     * set.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            // Only pauses playback; the view is not released, so onResume can restart it.
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 159));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 112), ByteXorDecoder.decode(new byte[]{}, 47) + isQQVideo);
            try {
                // When isQQVideo is false, the player is paused before start is called; otherwise
                // start runs directly. Any Throwable is printed and does not propagate.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable r) {
                r.printStackTrace();
            }
        }
    }

}
