package app.util2;

import android.app.Activity;
import android.os.Process;

import app.sdk.agent.core.SdkAgent;

/** Whether the player agreed to the privacy terms, and ending the game. */
public class AppUtils {
    public static boolean readSyncFlag() {
        return SdkAgent.getInstance().isPrivacyAgreed();
    }

    public static void killAllProcesses(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
