package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

// What the image loader hands back: a picture, the raw bytes of another file (a gif, a video), or the error.
// Each caller overrides what it waits for.
public abstract class ImageLoadCallback {

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public void onError(VivoAdError error) {
    }
}
