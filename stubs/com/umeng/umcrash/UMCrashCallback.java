// Stand-in for the Umeng crash SDK's callback type (the vendor SDK is not served).
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
