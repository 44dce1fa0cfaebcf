/*
 * Builds the error report string the SDK sends. A singleton gathers app, OS and device details,
 * the configured app id and key, the values from DeviceIdCollector and a capped stack trace into a
 * ReportInfo. It then serializes and encodes that object and wraps it in a JSON object with a
 * fixed set of keys. The option is read from VivoAntiFraud.option once, when the singleton is
 * first created, so it has to be set before the first getInstance call.
 */
package com.vivo.mobilead.antifraud.report;

import app.codec.ByteXorDecoder;
import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.codec.BytesEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;


import org.json.JSONObject;

public final class ErrorReporter {
    /**
     * Copied from VivoAntiFraud.option in the constructor and may be null, in which case the app
     * id and key stay unset.
     */
    private VivoAntiFraud.VivoOption option;

    /**
     * INSTANCE is built when this holder is first initialized, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final ErrorReporter INSTANCE = new ErrorReporter();
        private SingletonHolder() {
        }
        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    private ErrorReporter() {
        option = VivoAntiFraud.option;
    }

    /**
     * 获取ErrorReporter实例
     */
    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Fills the same fields as buildErrorReport, without the stack trace.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAppName(ByteXorDecoder.decode(new byte[]{}, 231));
        reportInfo.setAppPackage(ByteXorDecoder.decode(new byte[]{}, 176));
        reportInfo.setSdkType(ByteXorDecoder.decode(new byte[]{}, 0));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setDeviceModel(Build.MODEL);
        if (null != option) {
            reportInfo.setAppId(option.getAppId());
            reportInfo.setAppKey(option.getAppKey());
        }
        reportInfo.setHashValue(DeviceIdCollector.getInstance().getHashValue());
        reportInfo.setDirFileValue(DeviceIdCollector.getInstance().getDirFileValue());
        reportInfo.setFirstAvailable(DeviceIdCollector.getInstance().getFirstAvailable());
        return reportInfo;
    }

    /**
     * Prints t and then each cause reached through getCause into one string and keeps at most the
     * first 4096 characters, so a 5000-character trace comes back as its first 4096. Null input,
     * or any exception while printing, yields an empty string.
     */
    private static String getStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            Throwable cause = t;
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

            // Closing flushes the PrintWriter, so all output is in the StringWriter before it is
            // read.
            pw.close();
            String result = sw.toString();

            if (result.length() > 4096) {
                return result.substring(0, 4096);
            } else {
                return result;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 组装出错上报参数
     */
    public final String buildErrorReport(Throwable t) {
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setAppName(ByteXorDecoder.decode(new byte[]{}, 168));
            reportInfo.setAppPackage(ByteXorDecoder.decode(new byte[]{}, 142));
            reportInfo.setSdkType(ByteXorDecoder.decode(new byte[]{}, 203));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setDeviceModel(Build.MODEL);
            if (null != option) {
                reportInfo.setAppId(option.getAppId());
                reportInfo.setAppKey(option.getAppKey());
            }
            reportInfo.setHashValue(DeviceIdCollector.getInstance().getHashValue());
            reportInfo.setDirFileValue(DeviceIdCollector.getInstance().getDirFileValue());
            reportInfo.setFirstAvailable(DeviceIdCollector.getInstance().getFirstAvailable());
            reportInfo.setStackTrace(getStackTrace(t));
            // The serialized text becomes bytes in the platform default charset before
            // BytesEncoder encodes it, and the result is the payload entry added below.
            String param = BytesEncoder.encode(BytesEncoder.serialize(reportInfo).toString().getBytes());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 219), reportInfo.getContent());
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 102), ByteXorDecoder.decode(new byte[]{}, 3));
            // With no option, the app key entry is left out of the JSON instead of being written
            // as null.
            if(option != null){
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 94), option.getAppKey());
            }
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 20), 1);
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 122), param);
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 110), "");
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 190), "");

            return jsonObject.toString();
        } catch (Throwable throwable) {
            return throwable.toString();
        }
    }
}
