package com.vivo.mobilead.model.constant;

/** The kind of event a report row tells of. */
public enum AdInteraction {
    DEFAULT, SHOW, CLICK, VIDEO_START, VIDEO_COMPLETE, EXTRA
}
