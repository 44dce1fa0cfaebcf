package com.vivo.mobilead.model;

/**
 * The ad server's endpoints. The host is a setting: the system property {@code mobilead.server}
 * (a base url such as http://127.0.0.1:8080); runs and tests point it at this machine.
 */
public class UrlConstants {
    public static String SERVER = System.getProperty("mobilead.server", "http://127.0.0.1");
    public static String AD_LIST_URL = SERVER + "/adlist";
}
