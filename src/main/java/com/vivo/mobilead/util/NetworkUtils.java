/*
 * Classifies the device's current connection into one of the integer codes documented on
 * getNetworkType. getNetworkType returns 0 for a null context and otherwise delegates to
 * detectNetworkType. detectNetworkType maps the active network's transport type to a code, and for
 * mobile links it uses the telephony radio type instead. isOffline and isOnline each call
 * getNetworkType once and compare the code with 0. No state is kept, so every call queries the
 * system afresh.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class NetworkUtils {

    /**
     * 获取联网信息
     *
     * @return
     * 		<br>0 没有网络连接
     * 		<br>1 未知网络
     * 		<br>2 2G网络
     * 		<br>3 3G网络
     * 		<br>4 4G网络
     * 		<br>5 5G网络
     * 		<br>100 WIFI网络
     * 		<br>101 以太网
     * 		<br>102 蓝牙网络
     */
    public static int getNetworkType(Context context) {
        if (context != null) {
            return detectNetworkType(context);
        } else {
            return 0;
        }
    }

    private static int detectNetworkType(Context context) {
        // Starts at 1 (unknown network). Each branch assigns only after the calls that could
        // throw, so an exception caught below returns 1, not 0.
        int netWorkType = 1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(ByteStringDecoder.decode(new byte[]{}, 201));
            // Without a ConnectivityManager the connection cannot be checked, so it is reported as
            // 0.
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // An active network that is absent, or present but not connected, also yields 0.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = 100;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    netWorkType = 101;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    netWorkType = 102;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(
                            ByteStringDecoder.decode(new byte[]{}, 50));
                    // Radio types are compared as raw integer values against the groups below. For
                    // example, 15 gives 3 and 20 gives 5, while a value listed in no case falls to
                    // the default.
                    switch (manager.getNetworkType()) {
                        // 4G
                        case 13:
                        case 18:
                        case 19:
                            netWorkType = 4;
                            break;
                        // 5G
                        case 20:
                            netWorkType = 5;
                            break;
                        // 3G
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netWorkType = 3;
                            break;
                        // 2G
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            netWorkType = 2;
                            break;
                        default:
                            // For unlisted radio types the network's subtype name decides: a
                            // case-insensitive match with any of the three decoded names gives 3,
                            // and anything else gives 1.
                            if (networkInfo.getSubtypeName().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 8))
                                    || networkInfo.getSubtypeName().equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 196))
                                    || networkInfo.getSubtypeName().equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 163)))
                                netWorkType = 3;
                            else
                                netWorkType = 1;
                            break;
                    }
                }
            } else {
                netWorkType = 0;
            }
        } catch (Exception e) {
            // Exceptions are logged as a warning and the current value is returned, so no
            // Exception escapes this method.
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 47), "" + e.getMessage());
        }

        return netWorkType;
    }


    public static boolean isOffline(Context context) {
        // A null context counts as offline, because getNetworkType returns 0 for it.
        return getNetworkType(context) == 0;
    }

    public static boolean isOnline(Context context) {
        // True for any non-zero code, including 1 for a connected network of unknown type.
        return getNetworkType(context) != 0;
    }
}
