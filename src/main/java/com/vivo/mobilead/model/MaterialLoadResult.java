package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

// One material download: the picture, the bytes and cache file, or the error.
public class MaterialLoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
