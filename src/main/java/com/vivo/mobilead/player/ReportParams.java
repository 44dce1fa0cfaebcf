package com.vivo.mobilead.player;

/** The material-load report's values of a player. */
public class ReportParams {
    public String adId;
    public String token;
    public String sessionId;
    public String source;
    public int stage;
    public String url;
    public String mediaType;
    public String tag;
}
