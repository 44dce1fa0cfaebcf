package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.interaction.AdInteractionListener;

/** Events of an ad's H5 page: loaded, failed, download clicked, a second passed, closed. */
public interface WebCallback {
    default void onPageLoaded(String url) {
    }

    default void onLoadError() {
    }

    default void onDownloadClick(int result, boolean wiseClick, AdInteractionListener trigger) {
    }

    default void onTick() {
    }

    default void onClosed() {
    }
}
