package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 4. */
public interface S4View {
}
