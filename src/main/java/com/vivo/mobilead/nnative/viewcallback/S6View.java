package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 6. */
public interface S6View {
}
