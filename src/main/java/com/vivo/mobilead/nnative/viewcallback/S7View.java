package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 7. */
public interface S7View {
}
