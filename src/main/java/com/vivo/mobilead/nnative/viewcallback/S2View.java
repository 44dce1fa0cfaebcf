package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 2. */
public interface S2View {
}
