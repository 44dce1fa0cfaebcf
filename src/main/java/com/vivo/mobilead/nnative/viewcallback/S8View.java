package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 8. */
public interface S8View {
}
