/*
 * Carries the content of one native ad: title, description, button text, icon URL, image list,
 * render type, media view, logo bitmap and an untyped data object. It is plain setters and getters
 * over fields declared in AdActionType, which also takes the AdItem in its constructor. Two
 * listener slots let a renderer register an express-ad callback and a binder callback.
 */
package app.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ads.api.nativead.ExpressAdBinder.ExpressBinderCallback;
import app.ads.bridge.AdItem;

public class NativeAdData extends AdActionType {

    public NativeAdData(Context context, AdItem adItem) {
        super(context, adItem);
    }


    public void setRegisterListener(ExpressAdCallback mRegisterListener) {
        this.mRegisterListener = mRegisterListener;

    }

    public void setRegisterViewListener(ExpressBinderCallback mRegisterViewListener) {
        this.mRegisterViewListener = mRegisterViewListener;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        mLogoBitmap = logoBitmap;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * Appends to the existing list rather than replacing it, so repeated calls accumulate images.
     */
    public void addImageList(List<String> imageList) {
        mImageList.addAll(imageList);
    }


    @Override
    public String getTitle() {
        return mTitle;
    }


    @Override
    public String getDesc() {
        return mDesc;
    }


    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }


    @Override
    public String getButtonText() {
        return mButtonText;
    }


    public void setRenderType(String label) {
        renderType = label;
    }


    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }


    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }


    /**
     * Only returns the stored mADParam and changes no state.
     */
    public AdItem close() {
        return mADParam;
    }

    public MediaListener getMediaListener() {
        return mMediaListener;
    }


    @Override
    public View getMediaView() {
        return mediaView;
    }


    /**
     * Untyped slot; callers must cast what getData returns back to the type they stored.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
