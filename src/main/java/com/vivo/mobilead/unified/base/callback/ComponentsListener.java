package com.vivo.mobilead.unified.base.callback;

/** Listener of an ad page's "light components" script bridge. */
public interface ComponentsListener {
}
