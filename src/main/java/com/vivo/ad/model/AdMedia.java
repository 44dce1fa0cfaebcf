package com.vivo.ad.model;

import java.io.Serializable;

/** A media part of an ad model (video, image, material, download material) as the report code reads it. */
public class AdMedia implements Serializable {
    private String id;
    private String type;
    private String url;
    private String videoId;
    private String materialId;
    private String jumpType;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getJumpType() {
        return jumpType;
    }
}
