// Stand-in for the crash SDK's client interface (the vendor SDK is not served): the type its callers implement.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String type, int errorCodeOffset, int errorCode);

    void onCrashRestarting(boolean restarting);

    File onBeforeUploadLog(File file);

    String onGetCallbackInfo(String type, boolean mainThread);

    void onClientProcessLogGenerated(String processName, File file, String stackTraceFilePath);

    void onLogGenerated(File file, String processName);
}
