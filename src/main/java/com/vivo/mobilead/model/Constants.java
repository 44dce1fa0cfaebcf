package com.vivo.mobilead.model;

/** The ad server's model endpoint, on the host that {@link UrlConstants} is set to. */
public class Constants {
    public static String AD_REQUEST_URL = UrlConstants.SERVER + "/admodel";
}
