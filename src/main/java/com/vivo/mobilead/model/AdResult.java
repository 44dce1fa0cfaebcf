package com.vivo.mobilead.model;

// The outcome of one mediated request: the sources' answers and the one picked.
public class AdResult {
    public String adUuid;
    public String adMessage;
    public int weightedId;
    public int selectedId;
    public String winnerId;
    public String sourceSummary;
    public String responseCodes;
    public String tag;
    public String strategy;
    public Object adData;
}
