package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 9. */
public interface S9View {
}
