/*
 * Resolves and caches, per instance, the package name, pid and process name of the running
 * process. From these it derives a process suffix, a name with that suffix, and a main-process
 * check. The process name is looked up in up to three steps, each tried only when the previous one
 * gave an empty string: Application.getProcessName on API 28 and later, a reflective static method
 * call, then the ActivityManager list of running processes matched by pid. Only non-empty results
 * are cached, so a failed lookup is retried on the next call.
 */
package com.vivo.httpdns.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import com.vivo.httpdns.logging.HttpDnsLog;

public final class ProcessUtils {


    private final Context context;

    private final Object lock = new Object();

    /**
     * Both caches start empty, and an empty value means not yet resolved, so the getters query
     * again.
     */
    private String packageNameCache = "";
    private String processNameCache = "";

    private int pid = 0;


    public ProcessUtils(final Context context) {
        this.context = context;
    }

    /**
     * Returns an empty string below API 28, when the name is empty, or when the call throws.
     */
    private static String getProcessNameFromApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (final Throwable t) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 52), ByteXorDecoder.decode(new byte[]{}, 6), t);
                }
            }
        }
        return "";
    }

    /**
     * Loads the class without initializing it, then calls a no-argument static method on it
     * through invoke(null). A non-String or empty result, or any Throwable, gives an empty string.
     */
    private static String getProcessNameByReflection() {
        String name = "";
        String className = ByteStringDecoder.decode(new byte[]{}, 242);
        try {
            final Class<?> targetClass =
                    Class.forName(className, false, Application.class.getClassLoader());
            final String methodName = ByteXorDecoder.decode(new byte[]{}, 98);

            Method declaredMethod = targetClass.getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                String processName = (String) result;
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            }
        } catch (Throwable e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 176),
                        ByteXorDecoder.decode(new byte[]{}, 32), e);
            }
        }
        return name;
    }

    /**
     * Returns an empty string for the main process. Otherwise it returns the text after the first
     * separator: a separator at index 11 makes the suffix start at index 12. If the separator is
     * absent or at index 0, the whole process name is returned.
     */
    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        if (packageName.equals(processName)) {
            return "";
        }
        int start = processName.indexOf(ByteStringDecoder.decode(new byte[]{}, 45));
        return start > 0 ? processName.substring(start + 1) : processName;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageNameCache)) {
            String name = context.getPackageName();
            if (!TextUtils.isEmpty(name)) {
                packageNameCache = name;
            }
        }
        return packageNameCache;
    }

    /**
     * myPid is cached once it is positive; the initial 0 forces the first query.
     */
    public int getPid() {
        if (pid <= 0) {
            pid = android.os.Process.myPid();
        }
        return pid;
    }

    public String getProcessName() {
        if (TextUtils.isEmpty(processNameCache)) {
            // The lookups run under the lock, so concurrent first callers resolve the name one at
            // a time. The empty check outside the lock lets later calls skip locking once the
            // cache is set.
            synchronized (lock) {
                // 优先使用 Application.getProcessName()
                String name = getProcessNameFromApplication();
                if (TextUtils.isEmpty(name)) {
                    // 如果上面获取不到，就通过反射获取
                    name = getProcessNameByReflection();
                }
                if (TextUtils.isEmpty(name)) {
                    // 反射都拿不到，只好走ActivityManager
                    name = getProcessNameFromActivityManager(context);
                }
                if (!TextUtils.isEmpty(name)) {
                    processNameCache = name;
                }
            }
        }
        return processNameCache;

    }

    /**
     * Appends one fixed piece when there is no suffix, or wraps the suffix between two other
     * pieces. The main process and each secondary process therefore get distinct names for the
     * same prefix.
     */
    public String getNameWithProcess(final String prefix) {
        String processSuffix = getProcessSuffix();
        if (TextUtils.isEmpty(processSuffix)) {
            return prefix + ByteXorDecoder.decode(new byte[]{}, 50);
        } else {
            return prefix + ByteXorDecoder.decode(new byte[]{}, 54) + processSuffix + ByteStringDecoder.decode(new byte[]{}, 179);
        }
    }

    /**
     * If both the package name and the process name resolve to empty strings, they compare equal
     * and this returns true.
     */
    public boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = getProcessName();
        return packageName.equals(processName);
    }

    /**
     * Scans the running processes for the first entry whose pid equals this process's pid. A null
     * context, manager or list, no match, or any Throwable gives an empty string.
     */
    private static String getProcessNameFromActivityManager(final Context context) {
        if (context == null) {
            return "";
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 216));
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
                if (processInfoList != null) {
                    String processName = "";
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(processName)) {
                        return processName;
                    }
                }
            }
        } catch (Throwable e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 46),
                        ByteStringDecoder.decode(new byte[]{}, 66), e);
            }
        }
        return "";
    }
}
