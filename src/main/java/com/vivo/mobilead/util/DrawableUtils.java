/*
 * Turns image files stored in the app's assets into Drawables. loadBitmap opens the asset through
 * openAsset, decodes it, and closes the stream on every exit path. openAsset reads through one
 * AssetManager that is cached in a static field on first use. createDrawable wraps the bitmap as a
 * NinePatchDrawable when it carries nine-patch chunk data, and as a BitmapDrawable otherwise.
 * loadDrawable and loadDrawableByNames build on this, the latter combining two assets through
 * createStateDrawable, and both give the result square bounds of the requested size.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DrawableUtils {

    /**
     * Shared by all calls. Once it is set from some context it is never replaced, so contexts
     * passed in later calls do not change it.
     */
    private static AssetManager assetManager;

    /**
     * 获取应用的 AssetManager，首次调用时缓存
     *
     * @param context        context
     * @return AssetManager
     */
    private static AssetManager getAssetManager(Context context) {
        if (assetManager == null && context != null) {
            // Taking the application context's assets ties the cached manager to the application
            // rather than to whichever context the first caller passed.
            assetManager = context.getApplicationContext().getAssets();
        }
        // This is null only while nothing is cached yet and the given context is null.
        return assetManager;
    }

    /**
     * 创建 Drawable
     *
     * @param drawableName assets 中的图片路径
     * @return 点九图返回 NinePatchDrawable，否则返回 BitmapDrawable，加载失败返回 null
     */
    public static Drawable createDrawable(Context context, String drawableName) {
        Drawable drawable = null;
        Bitmap bitmap = loadBitmap(context,drawableName);
        if (bitmap != null) {
            // The chunk holds data only when the decoder found nine-patch information in the
            // image, so an absent or zero-length chunk means a plain bitmap.
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null && chunk.length > 0) {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 226), ByteStringDecoder.decode(new byte[]{}, 139) + chunk.length + ByteXorDecoder.decode(new byte[]{}, 229) + drawableName);
                // The empty Rect gives the nine-patch zero padding.
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            } else {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 177), ByteXorDecoder.decode(new byte[]{}, 54) + bitmap.getWidth() + ByteXorDecoder.decode(new byte[]{}, 127) + bitmap.getHeight() + ByteStringDecoder.decode(new byte[]{}, 69) + drawableName);
                drawable = new BitmapDrawable(bitmap);
            }
        }
        // Null when the asset could not be opened or decoded.
        return drawable;
    }

    /**
     * 从assets中打开drawablename
     *
     * @param drawableName assets 中的文件路径
     * @return 输入流，失败返回 null
     */
    private static InputStream openAsset(Context context, String drawableName) {
        InputStream is = null;
        // A null context or a null or empty path skips the open and returns null.
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            try {
                is = getAssetManager(context).open(drawableName);
            } catch (Exception e) {
                // Open failures, such as a missing asset, are logged and swallowed, leaving the
                // result null. The caller owns any stream that is returned and must close it.
                LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 255), e);
            }
        }
        return is;
    }

    public static Bitmap loadBitmap(Context context, String drawableName) {
        Bitmap bitmap = null;
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            InputStream inputStream = null;
            try {
                try {
                    // When the name starts with the prefix the decoder yields, its first 8
                    // characters are dropped before the lookup; any other name is used unchanged.
                    // If openAsset returns null, decodeStream receives null and the bitmap stays
                    // null.
                    inputStream = openAsset(context, drawableName.startsWith(ByteStringDecoder.decode(new byte[]{}, 236)) ? drawableName.substring(8) : drawableName);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    // On any Exception this path closes the stream itself and returns null at
                    // once, so the closing block after the outer try is not reached.
                    LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 169), ByteXorDecoder.decode(new byte[]{}, 112), e);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception closeError) {
                            LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 2) + closeError.getMessage());
                        }
                    }
                    return null;
                }
            } catch (Throwable t) {
                // 关闭流后原样抛出
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeError) {
                        LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 97) + closeError.getMessage());
                    }
                }
                // Only throwables that are not Exceptions, such as an Error raised while decoding,
                // reach this catch, because the inner catch takes every Exception.
                throw t;
            }
            // Normal path: the stream is closed after the decode, whether or not it produced a
            // bitmap. A failure to close is only logged and does not discard the decoded bitmap.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 120) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 创建状态 StateListDrawable
     *
     * @param normal 默认状态
     * @param pressed 选中或按下状态
     * @return StateListDrawable
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed) {
        // StateListDrawable uses the first state set that matches, so selected and pressed must
        // come before enabled. The empty set is added last so it matches every remaining state,
        // including disabled.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_selected}, pressed);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    // The asset drawable of that name, sized to a square of the given side.
    public static Drawable loadDrawable(Context context, int size, String name) {
        Drawable drawable = createDrawable(context, name);
        if (drawable != null) {
            // Bounds are set only when the asset loaded; otherwise null is returned as is.
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    // A drawable that shows the first asset normally and the second while pressed, sized like loadDrawable.
    public static Drawable loadDrawableByNames(Context context, int size, String normalName, String pressedName) {
        // Each name is loaded separately through createDrawable, and the two results fill the
        // pressed and normal slots.
        Drawable drawable = createStateDrawable(context, createDrawable(context, normalName), createDrawable(context, pressedName));
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
