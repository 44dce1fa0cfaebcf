package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 5. */
public interface S5View {
}
