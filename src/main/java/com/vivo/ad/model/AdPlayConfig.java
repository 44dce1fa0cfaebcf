/*
 * Holds video playback settings parsed from JSON: a name, an id, width and height, a duration,
 * video and cover URLs, a player id and an auto-play delay. Every stored value is set once in the
 * constructor and exposed through getters, with no setters. getUrl returns the same video URL as
 * getVideoUrl.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdPlayConfig implements Serializable {
    private String coverUrl;
    private int width;
    private int duration;
    private String playerId;
    private String videoUrl;
    private int autoPlayDelay;
    private String name;
    private String id;
    private int height;
    private String code;
    private String placementId;
    private String settingsKey;

    public AdPlayConfig(JSONObject json) {
        super();
        // Fields are read in a fixed sequence, each under a key that one of the decoders produces
        // at runtime.
        this.name = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 112), json);
        this.id = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 58), json);
        this.width = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 63), json);
        JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 64), json);
        JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 110), json);
        this.height = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 147), json);
        this.duration = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 137), json);
        this.videoUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 39), json);
        this.coverUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 72), json);
        this.playerId = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 176), json);
        // Only the auto-play delay passes an explicit default, 0; the other int lookups use the
        // two-argument form.
        this.autoPlayDelay = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 89), json, 0);
    }

    public int getAutoPlayDelay() {
        return this.autoPlayDelay;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public String getCode() {
        return code;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSettingsKey() {
        return settingsKey;
    }

    /**
     * Returns the same value as getVideoUrl.
     */
    public String getUrl() {
        return videoUrl;
    }
}
