package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** Result of loading an ad image: a bitmap, or the raw bytes/file of an animated one, or an error. */
public abstract class ImageLoadCallback {
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public void onError(VivoAdError error) {
    }
}
