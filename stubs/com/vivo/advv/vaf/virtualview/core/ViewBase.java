/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the virtual view base: the attributes all views
 * share (name, action, visibility, click flags, background, action parameter, gravity, corner radii, size)
 * and the attribute setters a widget extends. Visibility: 0 invisible, 1 visible, 2 gone.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Keeps the attribute state that subclasses and the attribute setters fill in. Every setAttribute
 * and setRPAttribute overload here returns false, so no key is taken at this level. Visibility,
 * background image and shader paint are stored, and then also pushed onto the native view. isRtl
 * reads that view's layout direction. Both happen only when getNativeView gives a view, which here
 * needs a subclass override.
 */
public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected String mActionParam;
    protected String mName;
    protected String mAction;
    protected int mVisibility = 1;
    protected boolean mClickable;
    protected boolean mLongClickable;
    protected boolean mAutoDL;
    protected Bitmap mBackgroundImage;
    protected Paint mShaderPaint;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public View getNativeView() {
        return null;
    }

    public int rp2px(double value) {
        return mContext.getViewManager().rp2px(value);
    }

    public void setAutoDimX(int autoDimX) {
        mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        mAutoDimY = autoDimY;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public String getAction() {
        return mAction;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 2 ? View.GONE : View.INVISIBLE);
        }
    }

    public int decideFinalVisibility() {
        return mVisibility;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mLongClickable;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImage = bitmap;
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
        View view = getNativeView();
        if (view != null) {
            android.graphics.drawable.ShapeDrawable background = new android.graphics.drawable.ShapeDrawable();
            background.getPaint().set(paint);
            view.setBackground(background);
        }
    }
}
