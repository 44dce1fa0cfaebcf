package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Result of loading an image by url: the bitmap, or null when it could not be had. */
public interface LoadCallback {
    void onResult(String url, Bitmap bitmap);
}
