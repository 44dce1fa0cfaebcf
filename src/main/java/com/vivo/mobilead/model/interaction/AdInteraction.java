package com.vivo.mobilead.model.interaction;

// What happened to an ad; an ad's tracking urls name the event they are for by its value.
public enum AdInteraction {
    DEFAULT(0),
    SHOW(1),
    CLICK(2),
    VIDEO_START(3),
    VIDEO_COMPLETE(4),
    EXTRA(5);

    private final int value;

    AdInteraction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
