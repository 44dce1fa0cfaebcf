/*
 * Resolves a process name for a uid and stores it in a DeviceInfoHolder. getProcessName runs a
 * decoded shell command through execCommand and cuts a digit-only uid out of its output, falling
 * back to the app's own uid. It then calls getNameForUid, which formats a name from the uid on
 * newer Android and looks it up by reflection on older releases. reportProcessInfo needs a
 * non-empty name, then runs a second command and stores the name only if that command yields
 * output. Exceptions are swallowed throughout, so failures show up as null names or an unchanged
 * holder.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfoHolder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class ProcessInfo {
    private static String getProcessName() {
        int uid = 0;
        try {
            // The uid is taken from the command output between the last occurrences of two decoded
            // markers, with a decoded pattern stripped out.
            String command = ByteStringDecoder.decode(new byte[]{(byte) 68, (byte) 50, (byte) 52, (byte) 97, (byte) 79, (byte) 104, (byte) 86, (byte) 108, (byte) 70, (byte) 51, (byte) 103, (byte) 98, (byte) 78, (byte) 69, (byte) 99, (byte) 105, (byte) 84, (byte) 105, (byte) 103, (byte) 72, (byte) 90, (byte) 65, (byte) 78, (byte) 120, (byte) 72, (byte) 109, (byte) 115, (byte) 98, (byte) 10}, 108);
            String read = execCommand(command);
            if (!TextUtils.isEmpty(read)) {
                int startIdx = read.lastIndexOf(ByteXorDecoder.decode(new byte[]{}, 100));
                int endIdx = read.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 77));
                if (startIdx >= 0) {
                    // Starts four characters after the start marker and ends at the end marker, or
                    // at the end of the output when that marker is absent or at index 0; e.g.
                    // start 10, no end marker, length 20 gives characters 14 to 19. An end marker
                    // before that point makes substring throw, leaving uid 0.
                    String substring = read.substring(startIdx + 4, endIdx > 0 ? endIdx : read.length());
                    String replaceContent = substring.replaceAll(ByteXorDecoder.decode(new byte[]{}, 151), "");
                    // Non-numeric text becomes "0" so Integer.valueOf does not throw and the
                    // app-uid fallback runs; a digit string too large for int still throws and is
                    // caught.
                    if (!isAllDigits(replaceContent)) {
                        replaceContent = "0";
                    }
                    uid = Integer.valueOf(replaceContent);
                }
            }
        } catch (Exception e) {
        }

        // 解析失败时使用应用自身的 uid
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }
        // A zero uid means neither source produced one, so no name lookup is tried.
        if (uid == 0) {
            return null;
        }
        return getNameForUid(uid);
    }

    private static String getNameForUid(int uid) {
        // Above API 27 no reflection is used; the name is formatted from uid minus 10000, e.g. uid
        // 10123 passes 123.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA, ByteXorDecoder.decode(new byte[]{}, 75), uid - 10000);
        }
        // 低版本通过反射查询，失败时按 uid 格式化
        try {
            Class<?> holderClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 113));

            // The field is read with a null receiver, so it must be static; a null value ends the
            // lookup with null rather than the formatted fallback.
            Field serviceField = holderClass.getDeclaredField(ByteXorDecoder.decode(new byte[]{}, 14));
            if (!serviceField.isAccessible()) {
                serviceField.setAccessible(true);
            }
            Object service = serviceField.get(null);
            if (service == null) {
                return null;
            }

            Class<?> serviceClass = service.getClass();
            // getMethod finds only public methods taking a single int; a decoded field of the
            // returned object holds the name.
            Method lookupMethod = serviceClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 204), int.class);
            if (lookupMethod != null) {
                if (!lookupMethod.isAccessible()) {
                    lookupMethod.setAccessible(true);
                }
                Object lookupResult = lookupMethod.invoke(service, uid);
                if (lookupResult != null) {
                    Field nameField = lookupResult.getClass().getDeclaredField(ByteXorDecoder.decode(new byte[]{}, 149));
                    if (!nameField.isAccessible()) {
                        nameField.setAccessible(true);
                    }
                    return (String) nameField.get(lookupResult);
                }
            }
            // Without a result this returns null; only an exception reaches the formatted fallback
            // below.
            return null;
        } catch (Exception e) {
        }
        // Uses the same uid minus 10000 argument as the newer-API path, with its own decoded
        // format.
        return String.format(Locale.CHINA, ByteXorDecoder.decode(new byte[]{}, 181), uid - 10000);
    }

    /**
     * 转换输入流
     */
    private static String readStream(BufferedInputStream bis) {
        // Reads 512-byte chunks until read returns -1, turning each chunk into text with the
        // default charset; a read error returns what was gathered so far.
        byte[] buffer = new byte[512];
        StringBuilder result = new StringBuilder();
        int len = 0;
        try {
            do {
                len = bis.read(buffer);
                if (len > 0) {
                    result.append(new String(buffer, 0, len));
                }
            } while (len != -1);
        } catch (Exception e) {
        }

        return result.toString();
    }

    /**
     * 执行命令
     */
    private static String execCommand(String cmd) {
        InputStream in = null;
        BufferedInputStream bin = null;
        Process proc = null;
        String result = null;
        try {
            // Returns null if exec fails; output already read is kept even if waitFor then throws.
            proc = Runtime.getRuntime().exec(cmd);
            in = proc.getInputStream();
            bin = new BufferedInputStream(in);
            result = readStream(bin);
            proc.waitFor();
        } catch (Exception e) {
        } finally {
            // Closing the buffered stream also closes the process output stream, and destroy runs
            // on every path once a process exists.
            try {
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException e) {
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return result;
    }

    /**
     * 采集进程信息
     */
    public static void reportProcessInfo(DeviceInfoHolder deviceInfoHolder) {
        // The name must resolve first; the second command only decides whether it is stored.
        try {
            String processName = getProcessName();
            if (TextUtils.isEmpty(processName)) {
                return;
            }

            String command = ByteStringDecoder.decode(new byte[]{}, 29);
            String read = execCommand(command);

            if (!TextUtils.isEmpty(read)) {
                String[] linesProcess = read.split(ByteStringDecoder.decode(new byte[]{}, 93));
                // The array is empty only when the output consists solely of separator matches,
                // since split drops trailing empty strings.
                if (linesProcess.length > 0) {
                    deviceInfoHolder.setProcessInfo(processName);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Follows the same steps as reportProcessInfo, with early returns and a differently decoded
     * separator.
     */
    private static void reportProcessInfoLegacy(DeviceInfoHolder deviceInfoHolder) {
        try {
            String processName = getProcessName();
            if (TextUtils.isEmpty(processName)) {
                return;
            }

            String command = ByteStringDecoder.decode(new byte[]{}, 29);
            String read = execCommand(command);

            if (TextUtils.isEmpty(read)) {
                return;
            }

            String[] linesProcess = read.split(ByteXorDecoder.decode(new byte[]{}, 239));
            if (linesProcess.length > 0) {
                deviceInfoHolder.setProcessInfo(processName);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 判断字符串是否全部由数字组成
     */
    private static boolean isAllDigits(String str) {
        // Null or empty counts as not numeric; Character.isDigit also accepts non-ASCII digits,
        // which Integer.valueOf parses as well.
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
