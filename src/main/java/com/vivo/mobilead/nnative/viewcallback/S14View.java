package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 14. */
public interface S14View {
}
