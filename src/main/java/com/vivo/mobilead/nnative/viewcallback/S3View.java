package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 3. */
public interface S3View {
}
