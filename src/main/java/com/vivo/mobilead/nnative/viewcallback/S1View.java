package com.vivo.mobilead.nnative.viewcallback;

/** Marks a native ad view as click area 1. */
public interface S1View {
}
