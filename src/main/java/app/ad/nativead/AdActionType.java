/*
 * Base for one loaded native ad as the drawing layer sees it. Subclasses supply title,
 * description, button text and media view, and the fields hold the pictures, the image list, the
 * listeners and the item the ad was loaded for. Drawn views come back through one of two
 * registerView forms, and each passes them on to the callback set for its kind, if any. A tap on
 * an info link reports a click on the item, and destory drops the bitmaps, the media view and the
 * image list.
 */
package app.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.nativead.ExpressAdBinder.ExpressBinderCallback;
import app.ads.bridge.AdItem;

/** A native ad as the layer draws it: texts, pictures, media view, and the item it was loaded for. */
public abstract class AdActionType {

    /**
     * Set from outside; while it is null, the ViewGroup form of registerView does nothing.
     */
    public ExpressAdCallback mRegisterListener;
    /**
     * Set from outside; while it is null, the holder form of registerView does nothing.
     */
    public ExpressBinderCallback mRegisterViewListener;
    public Bitmap mLogoBitmap;
    public Bitmap mBigBitmap;
    public View mediaView;
    /**
     * Never null from construction on; destory empties it rather than dropping it.
     */
    public List<String> mImageList = new ArrayList<>();
    public String mTitle;
    public String mDesc;
    public String mButtonText;
    public String renderType;
    public String mIconUrl;
    public AdItem mADParam;
    public MediaListener mMediaListener;
    public AdDownloadListener mDownloadListener;
    public Object data;

    /**
     * The context is not kept; only the item is stored.
     */
    public AdActionType(Context context, AdItem adItem) {
        this.mADParam = adItem;
    }

    public AdItem getADParam() {
        return mADParam;
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract View getMediaView();

    public List<String> getImageList() {
        return mImageList;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getRenderType() {
        return renderType;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        mBigBitmap = bitmap;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    /**
     * These details default to empty strings, so a subclass without them shows nothing for them.
     */
    public String getAdSource() {
        return "";
    }

    public String getAdName() {
        return "";
    }

    public String getAdCompany() {
        return "";
    }

    public String getAdVersion() {
        return "";
    }

    public void setDownloadListener(AdDownloadListener listener) {
        mDownloadListener = listener;
    }

    /** Hands the drawn views to the ad network's loader, which registers them for shows and clicks. */
    public void registerView(NativeAdViewHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        // Without a listener the views are not registered, and the call returns silently.
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(holder, views, params);
        }
    }

    public void registerView(ViewGroup adView, List<View> views, ViewGroup.LayoutParams params) {
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(adView, views, params);
        }
    }

    /** A tap on the app-info links (privacy, permissions, introduction) counts as a click on the ad. */
    public void onViewClick(Action.Kind kind, View view) {
        // The kind and the view don't change the outcome: every kind counts the same, and nothing
        // happens without an item.
        if (mADParam != null) {
            mADParam.performClick();
        }
    }

    public void destory() {
        // Drops references only; the bitmaps are not recycled here, and the listeners and texts
        // stay set.
        mBigBitmap = null;
        mLogoBitmap = null;
        mediaView = null;
        mImageList.clear();
    }

    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoError(int code, String msg);

        void onVideoAdPaused();

        void onVideoAdComplete();
    }

    public interface AdDownloadListener {
        void downloadActive(int process);

        void downloadFailed(int code, String message);

        void downloadFinished();

        void appInstalled();
    }

    public static class Action {
        public enum Kind { PRIVACY, PERMISSION, INTRODUCE }
    }
}
