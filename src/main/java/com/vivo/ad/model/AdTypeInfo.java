package com.vivo.ad.model;

import java.io.Serializable;

/** A typed part of an ad model (ad type, source, app source, targeting, placement, style, platform, app type). */
public class AdTypeInfo implements Serializable {
    private int type;
    private int sourceType;
    private int appFrom;
    private int value;
    private int typeCode;
    private int style;
    private int platform;
    private int typeId;

    public int getType() {
        return type;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getAppFrom() {
        return appFrom;
    }

    public int getValue() {
        return value;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getStyle() {
        return style;
    }

    public int getPlatform() {
        return platform;
    }

    public int getTypeId() {
        return typeId;
    }
}
