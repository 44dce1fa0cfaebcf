package com.vivo.mobilead.model.interaction;

// Which part of an ad the user acted on; the ad's extra response is keyed by its id.
public enum AdInteractionListener {
    CLICK(1),
    GESTURE(2),
    WIDGET_CLICK(3),
    WEB_DOWNLOAD(4);

    private final int id;

    AdInteractionListener(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
