package com.vivo.mobilead.model.interaction;

/** What triggered an ad click: the source recorded with the click. */
public final class AdInteractionListener {
    public static final int CLICK = 1;
    public static final int WIDGET_CLICK = 2;
    public static final int GESTURE = 3;
    public static final int WEB_DOWNLOAD = 4;

    private AdInteractionListener() {
    }
}
