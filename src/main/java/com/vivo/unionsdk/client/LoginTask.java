/*
 * Runs a login step for a LoginRunnable: when executed as a SafetyTask it opens an account URL
 * with flag 0 on the runnable's outer activity, then sends a stats report for that same activity.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.codec.ByteXorDecoder;

public class LoginTask extends SafetyTask {
    private final LoginRunnable runnable;

    public LoginTask(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().openUrl(runnable.outer.activity, ByteXorDecoder.decode(new byte[]{}, 162), 0);
        StatsReporter.sendReport(runnable.outer.activity, ByteXorDecoder.decode(new byte[]{}, 26),
                new String[]{ByteXorDecoder.decode(new byte[]{}, 195)});
    }
}
