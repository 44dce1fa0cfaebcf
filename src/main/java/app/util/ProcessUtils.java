/*
 * Finds the name of the process the code runs in and checks whether it is the app's main process.
 * getProcessName tries three lookups in turn: a reflective static method call, a read of a file,
 * and a scan of ActivityManager's running-process list by pid. It stops at the first lookup that
 * returns a non-empty name, since each lookup returns "" when it fails. isMainProcess then
 * compares the result with the package name.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String currentProcessName = "";
        ActivityManager am = (ActivityManager) context
                .getSystemService(ByteStringDecoder.decode(new byte[]{}, 126));
        // the service name is hidden: with "" there is no ActivityManager, and so no list
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am == null ? null : am.getRunningAppProcesses();

        if (processInfoList == null) {
            return currentProcessName;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Picks the entry whose pid is this process's pid; with no match the name stays "".
            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName;
                break;
            }
        }

        return currentProcessName;
    }

    /**
     * 通过反射获取当前进程名
     */
    public static String getProcessNameReflective(Context context) {
        String processName = "";
        String className = ByteStringDecoder.decode(new byte[]{}, 198);
        Class<?> clazz;
        try {
            // Passing false asks Class.forName not to run the class's static initializer, and
            // loading uses the class loader that loaded Application.
            clazz = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return processName;
        }

        String methodName = ByteStringDecoder.decode(new byte[]{}, 251);
        try {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // invoke with a null receiver works only for a static method, and a non-String result
            // is ignored so "" is kept.
            Object obj = method.invoke(null);

            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 从文件读取当前进程名
     */
    public static String readProcessNameFromFile() {
        String filePath = ByteXorDecoder.decode(new byte[]{}, 246);
        FileInputStream fis = null;

        String processName = "";
        try {
            fis = new FileInputStream(filePath);

            int byteRead;
            byte[] bytes = new byte[256];
            int index = 0;
            // Reads one byte at a time and stops at end of stream (-1), at the first zero byte, or
            // after 256 bytes, so only the text before the first zero byte is kept.
            while ((byteRead = fis.read()) > 0 && index < 256) {
                bytes[index++] = (byte) byteRead;
            }

            if (index > 0) {
                // Decodes the collected bytes with a charset name produced by the decoder, and an
                // empty read leaves "".
                processName = new String(bytes, 0, index, ByteXorDecoder.decode(new byte[]{}, 247));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        String processName = getProcessNameReflective(context);
        // Each fallback runs only when the previous lookup gave "".
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getCurrentProcessName(context);
            }
        }
        return processName;
    }

    /**
     * 判断是否在主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the resolved name equals the package name and is non-empty, so any other
        // name or a failed lookup gives false.
        return packageName.equals(processName) && processName.length() > 0;
    }

}
