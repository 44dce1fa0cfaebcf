/*
 * Base FrameLayout for one native ad view, with subclasses supplying rendering, host binding and
 * media handling. The constructor keeps the NativeAdData and, when it carries an AdItem, renders
 * at once. show guards against a missing AdItem or an existing parent before handing off to
 * refreshHost. All teardown goes through release: close uses mode 1, which clears the view and
 * then also fires the close callbacks and destroys the ad objects, while other modes only clear
 * the view.
 */
package ad.banner.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.ads.bridge.NativeAdManager;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.core.toast.ScreenUtil;
import app.util.LogUtil;
import app.util.ThreadUtil;

public abstract class AbstractAdView extends FrameLayout implements AdViewCallback {
    /**
     * Taken only from the NativeAdData's getADParam in the constructor; while null, show returns
     * early and release skips the whole callback path.
     */
    public AdItem adParam;

    public CloseListener closeListener;

    public List<AdItem> listeners;

    public NativeAdData nativeAd;
    public Bitmap logoBitmap;
    /**
     * Emptied by release together with the FrameLayout's own children.
     */
    public List<View> childViews = new ArrayList<>();
    public List<NativeAdData> mediaList;
    public NativeAdViewHolder.Builder holderBuilder;
    /**
     * Cancelled and set to null by every release call, whatever the mode.
     */
    public Animator animator;
    public boolean closed;

    public AbstractAdView(@NonNull Context context, NativeAdData nativeAd) {
        this(context, null, nativeAd);
    }

    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * The two shorter constructors delegate here. With a null nativeAd, or one whose getADParam is
     * null, adParam stays null and nothing is rendered.
     */
    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAd.getADParam() != null) {
            this.nativeAd = nativeAd;
            this.adParam = nativeAd.getADParam();
            // renderView is called from the superclass constructor, so it runs before any instance
            // field initialisers of the subclass have run.
            renderView();
        }

    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public abstract void renderView();

    public abstract boolean isAvailable();

    @Override
    public void show(AdViewHost adViewHost) {
        // With no AdItem there is nothing to report against, so it only logs and returns.
        if (adParam == null) {
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 192));
            return;
        }
        // A view that already has a parent is not shown again; the attempt is logged and reported
        // as an event on the AdItem instead.
        if (getParent() != null) {
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 192), ByteXorDecoder.decode(new byte[]{}, 166) + this);
            adParam.reportEvent(ByteXorDecoder.decode(new byte[]{}, 226), ByteXorDecoder.decode(new byte[]{}, 244), "", "");
            return;
        }

        refreshHost(adViewHost);
    }

    public abstract void refreshHost(AdViewHost adViewHost);

    public abstract void renderLogo(Bitmap logoBitmap);

    public abstract void registerViews(NativeAdViewHolder holder);

    public abstract void bindAd(AdViewHost host);

    public abstract String getRenderType();

    public abstract void dispatchAdView(AdViewHost host, final String action);

    public abstract void addMediaView(View mediaView);

    @Override
    public void close() {
        release(1);
    }


    @Override
    public void onClick() {
        // The close by ad id is posted to the main thread 500 ms later. Any Throwable thrown by
        // the manager is caught and logged there rather than propagated.
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // adParam is read when the runnable runs, not at click time, so a release(1)
                    // within the 500 ms has nulled it and the close by id is skipped.
                    if (adParam != null) {
                        NativeAdManager.getInstance().closeAdById(adParam.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 6) + e);
                }
            }
        }, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    // Mode 1 also notifies the close and drops the ad references.
    public void release(int mode) {
        // Each stage sits in its own try block, so a failure cancelling the animator still lets
        // the views be removed and the later stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 244), ByteXorDecoder.decode(new byte[]{}, 27), e);
        }
        try {
            // Order: children are removed first, then this view is detached from its parent
            // through ScreenUtil, then childViews is emptied.
            removeAllViews();
            ScreenUtil.detachFromParent(this);
            childViews.clear();
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 63), e);
        }

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap = null;
        }
        if (mode == 1) {
            try {
                if (closeListener != null) closeListener.onClose();
                if (adParam != null) {
                    // An id other than -1 lets the AdItem notify its own close. With -1, the
                    // close, dismiss and finish events are dispatched one after another, each to a
                    // listener looked up on the AdItem and each with its extras.
                    if (adParam.getId() != -1) {
                        adParam.notifyClose();
                    } else {
                        AdItem.dispatch(adParam.getListener(ByteXorDecoder.decode(new byte[]{}, 230)), AdItem.AdRequestParamsKeys.ON_CLOSE, adParam.getExtras());
                        AdItem.dispatch(adParam.getListener(ByteStringDecoder.decode(new byte[]{}, 243)), AdItem.AdRequestParamsKeys.ON_DISMISS, adParam.getExtras());
                        AdItem.dispatch(adParam.getListener(ByteStringDecoder.decode(new byte[]{}, 150)), AdItem.AdRequestParamsKeys.ON_FINISH, adParam.getExtras());
                    }
                    // Runs after the callbacks in both branches, so listeners are notified before
                    // the AdItem is destroyed.
                    adParam.destroy();
                }
            } catch (Exception e) {
                LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 222), e);
            }
            // This try is separate from the one above, so a throwing callback still lets the
            // references be dropped. Once closeListener and adParam are null, a second release(1)
            // fires no callbacks.
            try {
                if (nativeAd != null) {
                    nativeAd.destory();
                    nativeAd = null;
                }
                closeListener = null;
                holderBuilder = null;
                adParam = null;
            } catch (Exception e) {
                LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 21), e);
            }
        }
    }
}
