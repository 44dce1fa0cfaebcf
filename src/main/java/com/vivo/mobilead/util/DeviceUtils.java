package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.IoUtils;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceUtils {
    private static final String TAG = ByteXorDecoder.decode(new byte[]{}, 220);

    private static String getWifiMacAddress(Context context) {
        String macAddress = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(ByteXorDecoder.decode(new byte[]{}, 14));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }

        return macAddress;
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 98), ByteXorDecoder.decode(new byte[]{}, 221));
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 157));
            macAddress = getMacFromShell(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 197), ByteStringDecoder.decode(new byte[]{}, 186));
            if (!TextUtils.isEmpty(getMacFromShell(context))) {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 167), ByteXorDecoder.decode(new byte[]{}, 31));
                macAddress = getMacFromShell(context);
            } else if (!TextUtils.isEmpty(getMacFromNetworkInterface())) {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 119), ByteXorDecoder.decode(new byte[]{}, 44));
                macAddress = getMacFromNetworkInterface();
            } else {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 50));
                macAddress = getMacFromNetworkCommand();
            }
        }

        return macAddress;
    }

    private static String getMacFromShell(Context context) {
        String macAddress = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String wifiMacAddress = getMacFromWifiInfo(context);
            if (!TextUtils.isEmpty(wifiMacAddress)) {
                return wifiMacAddress;
            }
        }

        InputStreamReader inputReader = null;
        LineNumberReader lineReader = null;

        try {
            Process process = Runtime.getRuntime().exec(ByteStringDecoder.decode(new byte[]{}, 126));
            inputReader = new InputStreamReader(process.getInputStream());
            lineReader = new LineNumberReader(inputReader);

            // Only the first line of the command output is used.
            for (String line = ""; line != null; ) {
                line = lineReader.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 219) + e.toString());
        } finally {
            IoUtils.closeQuietly(inputReader);
            IoUtils.closeQuietly(lineReader);
        }

        if (TextUtils.isEmpty(macAddress)) {
            try {
                return readFileToString(ByteXorDecoder.decode(new byte[]{}, 142)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 238) + e.toString());
            }
        }

        return macAddress;
    }

    private static String getMacFromWifiInfo(Context context) {
        String macAddress = "";

        try {
            if (hasWifiStatePermission(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(ByteXorDecoder.decode(new byte[]{}, 202));
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 213) + e.getMessage());
        }

        return macAddress;
    }

    private static boolean hasWifiStatePermission(Context context) {
        if (context.checkCallingOrSelfPermission(ByteXorDecoder.decode(new byte[]{}, 235)) == 0) {
            LogUtils.logDebug(TAG + ByteStringDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 100));
            return true;
        } else {
            return false;
        }
    }

    private static String getMacFromNetworkCommand() {
        String line = runCommandUntil(ByteStringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 78));
        if (null == line) {
            return ByteStringDecoder.decode(new byte[]{}, 228);
        } else {
            if (line.length() > 0 && line.contains(ByteXorDecoder.decode(new byte[]{}, 196))) {
                line = line.substring(line.indexOf(ByteStringDecoder.decode(new byte[]{}, 60)) + 6, line.length() - 1);
            }

            return line;
        }
    }

    // Returns the first output line containing the marker, or null if no line contains it.
    private static String runCommandUntil(String command, String marker) {
        String output = "";
        BufferedReader bufferedReader = null;
        InputStreamReader inputReader = null;

        String line;
        try {
            Process process = Runtime.getRuntime().exec(command);
            inputReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputReader);

            while ((line = bufferedReader.readLine()) != null && !line.contains(marker)) {
                output = output + line;
            }
        } catch (Exception e) {
            LogUtils.logVerbose(TAG, ByteXorDecoder.decode(new byte[]{}, 111) + e);
            line = output;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputReader);
        }

        return line;
    }

    private static String getMacFromNetworkInterface() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 211))) {
                    continue;
                }

                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null) {
                    return null;
                }

                StringBuilder builder = new StringBuilder();

                for (byte value : hardwareAddress) {
                    builder.append(String.format(ByteStringDecoder.decode(new byte[]{}, 211), value));
                }

                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                return builder.toString();
            }

            return null;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 64) + e);
            return null;
        }
    }

    private static String readFileToString(String path) throws Exception {
        FileReader reader = null;
        String content;

        try {
            reader = new FileReader(path);
            content = readAll(reader);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 203) + e.getMessage());
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeError) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 216) + closeError.getMessage());
                }
            }
            return "";
        } catch (Throwable t) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeError) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 249) + closeError.getMessage());
                }
            }
            throw t;
        }

        try {
            reader.close();
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 111) + e.getMessage());
        }

        return content;
    }

    private static String readAll(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];

        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
            builder.append(buffer, 0, read);
        }

        return builder.toString();
    }
}
