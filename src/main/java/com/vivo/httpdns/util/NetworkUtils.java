/*
 * Keeps a process-wide snapshot of the device's network state in atomic fields. updateNetworkType
 * and updateNetworkName query ConnectivityManager for the active network, classify or name it, and
 * store the result. The getters and is* checks only read those stored values and never query the
 * system, so readers see the state from the last update call, or NETWORK_UNKNOWN and a null name
 * before any update has run. Classification maps Wi-Fi, WiMAX and mobile subtypes to the NETWORK_*
 * codes, with negative codes for a network that is not connected or not available. Other helpers
 * read the phone type and operator name from TelephonyManager and format an int IPv4 address.
 */
package com.vivo.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.httpdns.logging.HttpDnsLog;

/**
 * Utilities for network interface.
 */
public final class NetworkUtils {
    private static final int SUBTYPE_GSM_EDGE = 10;
    private static final int SUBTYPE_CDMA_EVDO = 16;
    private static final int SUBTYPE_HSPA = 17;
    private static final int SUBTYPE_LTE = 18;
    private static final int SUBTYPE_NR = 20;
    public static final int NETWORK_UNKNOWN = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;
    public static final int NETWORK_CONNECTED = 6;
    /**
     * Network is not connected.
     */
    private static final int NOT_CONNECTED = -4;
    /**
     * Network is connected, but it is not available.
     */
    private static final int NOT_AVAILABLE = -5;
    /**
     * Holds the last classification. It starts at NETWORK_UNKNOWN and can also hold NOT_CONNECTED
     * (-4) or NOT_AVAILABLE (-5) from classifyNetworkType, which is why the availability checks
     * test > -1 rather than != NETWORK_UNKNOWN.
     */
    private static AtomicInteger networkType = new AtomicInteger(NETWORK_UNKNOWN);
    private static AtomicReference<String> networkExtra = new AtomicReference<>(null);
    /**
     * Stays null until updateNetworkName first runs. After that it holds an empty string whenever
     * there is no active or connected network.
     */
    private static AtomicReference<String> networkName = new AtomicReference<>(null);
    private static final String tag = ByteStringDecoder.decode(new byte[]{}, 93);

    /**
     * Gets the cached network type set by {@link #updateNetworkType(Context)}.
     *
     * @return The network type, {@link #NETWORK_UNKNOWN} if there is no active network.
     */
    public static int getNetworkType() {
        return networkType.get();
    }

    /**
     * Resolves the active network and stores its display name. isReadShortcutExternal is passed on
     * to getNetworkNameFor, where it decides between a fixed label and the SSID or the extra info
     * with the subtype name.
     */
    public static void updateNetworkName(Context context, boolean isReadShortcutExternal) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkName.set("");
            return;
        }
        String nowName = getNetworkNameFor(activeNetworkInfo, context, isReadShortcutExternal);
        networkName.set(nowName);
    }


    public static void refreshNetwork(Context context, boolean isReadShortcutExternal) {
    }

    /**
     * Returns a constant indicating the device phone type.
     */
    public static int getPhoneType(Context context) {
        // Returns -1 when the system service is unavailable, so callers can tell that case apart
        // from the TelephonyManager phone-type constants, which are non-negative.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 79));
        if (tm != null) {
            return tm.getPhoneType();
        } else {
            return -1;
        }
    }

    /**
     * The cached type changes only when this is called. A missing active network stores
     * NETWORK_UNKNOWN, not one of the negative classification codes.
     */
    public static void updateNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkType.set(NETWORK_UNKNOWN);
            return;
        }
        networkType.set(classifyNetworkType(activeNetworkInfo));
    }

    public static boolean isNetwork4G() {
        return networkType.get() == NETWORK_4G;
    }

    public static boolean isNetworkConnectedOther() {
        return networkType.get() == NETWORK_CONNECTED;
    }

    /**
     * True for every stored code from 1 to 6. False for NETWORK_UNKNOWN (-1), NOT_CONNECTED (-4)
     * and NOT_AVAILABLE (-5).
     */
    public static boolean isNetworkAvailable() {
        return networkType.get() > -1;
    }

    /**
     * True for codes 2 to 6, for example NETWORK_4G (4). False for Wi-Fi and for all negative
     * codes.
     */
    public static boolean isConnectedNotWifi() {
        return networkType.get() > -1 && networkType.get() != NETWORK_WIFI;
    }

    private static boolean isWifi() {
        return networkType.get() == NETWORK_WIFI;
    }

    public static boolean isWifiConnected() {
        return networkType.get() == NETWORK_WIFI;
    }

    /**
     * Overwrites the cached type without querying the system. The value stays NETWORK_OTHER until
     * the next updateNetworkType call.
     */
    public static void markNetworkOther() {
        networkType.set(NETWORK_OTHER);
    }

    /**
     * Returns null on any failure: a Throwable from getSystemService, a null manager, or an
     * Exception from getActiveNetworkInfo. Each failure is logged only when internal logging is
     * on, and callers treat null as no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = null;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 0));
        } catch (Throwable e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 187), ByteXorDecoder.decode(new byte[]{}, 6), e);
            }
        }

        NetworkInfo activeNetworkInfo;

        if (connectivityManager == null) {
            return null;
        }

        activeNetworkInfo = null;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.debug(ByteStringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 107), e);
            }
        }
        return activeNetworkInfo;
    }

    public static int getNetworkStatus() {
        return networkType.get();
    }

    /**
     * Returns the alphabetic name of current registered operator.
     */
    public static String getOperatorName(Context ctx) {
        final TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(ByteStringDecoder.decode(new byte[]{}, 49));
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }

        return null;
    }

    public static String getNetworkName() {
        return networkName.get();
    }

    /**
     * Determines the general network type of the given network.
     */
    public static int classifyNetworkType(NetworkInfo info) {
        int ret;

        // The checks run in order. A disconnected network yields NOT_CONNECTED (-4) before
        // availability or type are examined, and a connected but unavailable one yields
        // NOT_AVAILABLE (-5).
        if (!info.isConnected()) {
            // Network connection is not established.
            ret = NOT_CONNECTED;
        } else if (!info.isAvailable()) {
            // Network is inaccessible: it is connected, but not available.
            ret = NOT_AVAILABLE;
        } else if ((info.getType() == ConnectivityManager.TYPE_WIFI) ||
                (info.getType() == ConnectivityManager.TYPE_WIMAX)) {
            ret = NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Maps the raw mobile subtype to a generation code. Subtype 16 counts as 2G and 17 as
            // 3G, while subtype 20 yields NETWORK_CONNECTED (6), which isNetworkConnectedOther
            // reports, rather than NETWORK_4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case SUBTYPE_CDMA_EVDO: // TelephonyManager.NETWORK_TYPE_GSM
                    ret = NETWORK_2G;
                    break;

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case SUBTYPE_HSPA: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    ret = NETWORK_3G;
                    break;

                // Raw subtypes 13 and 18 both classify as NETWORK_4G (4).
                case 13:           //TelephonyManager.NETWORK_TYPE_LTE
                case SUBTYPE_LTE:  // TelephonyManager.NETWORK_TYPE_IWLAN
                    ret = NETWORK_4G;
                    break;

                case SUBTYPE_NR:
                    ret = NETWORK_CONNECTED;
                    break;

                default:
                    // Subtypes not listed above are matched by name, ignoring case, against three
                    // strings. A match yields NETWORK_3G and anything else yields NETWORK_OTHER.
                    final String subtypeName = info.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 255)) ||
                            subtypeName.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 57)) ||
                            subtypeName.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 198))) {
                        ret = NETWORK_3G;
                    } else {
                        ret = NETWORK_OTHER;
                    }
                    break;
            }
        } else {
            // Any connected type that is not Wi-Fi, WiMAX or mobile is reported as NETWORK_OTHER.
            ret = NETWORK_OTHER;
        }

        return ret;

    }

    public static String getNetworkExtra() {
        return networkExtra.get();
    }

    /**
     * Emits the least significant byte first, masking each byte with 0xFF so negative ints still
     * give values from 0 to 255. For example, 0x0100A8C0 yields 192, 168, 0 and 1 in that order,
     * joined by the decoded separators.
     */
    public static String ipToString(int ipAddress) {
        return (ipAddress & 0xFF) + ByteStringDecoder.decode(new byte[]{}, 136) + ((ipAddress >> 8) & 0xFF) + ByteStringDecoder.decode(new byte[]{}, 43) + ((ipAddress >> 16) & 0xFF)
                + ByteXorDecoder.decode(new byte[]{}, 78) + ((ipAddress >> 24) & 0xFF);
    }

    /**
     * Returns an empty string unless the state is exactly CONNECTED, then picks a name by type.
     * Unlike classifyNetworkType, this method does not group WiMAX with Wi-Fi, so WiMAX takes the
     * final branch.
     */
    private static String getNetworkNameFor(NetworkInfo info, Context context, boolean isReadShortcutExternal) {
        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        String ret;
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            ret = ByteXorDecoder.decode(new byte[]{}, 150);
            // The SSID is read only when the flag is set, through the application context's
            // WifiManager. A null manager or null connection info returns the default label, and
            // an exception leaves that label in place.
            if (isReadShortcutExternal) {
                try {
                    WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, 7));
                    if (wifiMgr == null) {
                        return ret;
                    }
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo == null) {
                        return ret;
                    }
                    ret = wifiInfo.getSSID();
                } catch (Exception e) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 187), ByteStringDecoder.decode(new byte[]{}, 162) + e);
                    }
                }
            }
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            ret = ByteStringDecoder.decode(new byte[]{}, 122);
            // With the flag set, the label is replaced by the network's extra info and subtype
            // name joined by a separator.
            if (isReadShortcutExternal) {
                ret = info.getExtraInfo() + ByteStringDecoder.decode(new byte[]{}, 102) + info.getSubtypeName();
            }
        } else {
            ret = ByteStringDecoder.decode(new byte[]{}, 18);
        }
        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 103), ByteXorDecoder.decode(new byte[]{}, 236) + ret);
        }
        return ret;
    }

    /**
     * Maps the stored codes to labels. NETWORK_OTHER (5), NOT_CONNECTED (-4), NOT_AVAILABLE (-5)
     * and any other value fall through to the shared default label.
     */
    public static String describeNetworkType(int networkType) {
        switch (networkType) {
            case -1:
                return ByteXorDecoder.decode(new byte[]{}, 152);
            case 1:
                return ByteStringDecoder.decode(new byte[]{}, 91);
            case 2:
                return ByteStringDecoder.decode(new byte[]{}, 67);
            case 3:
                return ByteXorDecoder.decode(new byte[]{}, 184);
            case 4:
                return ByteStringDecoder.decode(new byte[]{}, 112);
            case 6:
                return ByteXorDecoder.decode(new byte[]{}, 117);
        }
        return ByteXorDecoder.decode(new byte[]{}, 186);
    }
}
