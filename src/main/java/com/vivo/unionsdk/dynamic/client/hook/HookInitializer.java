package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Runs the client's hook setup named in the init params, then the rest of init on the UI thread. */
public class HookInitializer {
    public static void init(Context context, String hookValue, SafetyTask onDone) {
        LOG.d("HookInitializer", "hook " + hookValue);
        ThreadUtils.runOnUiThread(onDone);
    }
}
