package com.vivo.ad.model;

/** An ad source the server enabled: its id and name. */
public class AdItemInfo {
    public int id;
    public String value;
}
