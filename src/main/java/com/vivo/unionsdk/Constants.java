package com.vivo.unionsdk;

import java.net.URLEncoder;

/** The store servers' addresses. The host is a setting (system property unionsdk.host); runs and tests use this machine. */
public class Constants {
    public static String HOST = System.getProperty("unionsdk.host", "http://127.0.0.1");
    public static String CONFIG_URL = HOST + "/config";
    public static String PAY_REPORT_URL = HOST + "/pay/report";
    public static String MISS_ORDER_REPORT_URL = HOST + "/order/complete";
    public static String MISS_ORDER_QUERY_URL = HOST + "/order/query";
    /** The web login pages' address, whose cookies carry the account. */
    public static String ACCOUNT_KEY = HOST + "/account";
    public static String sAppContext = ACCOUNT_KEY;

    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
