package app.guard.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Whether the app is built debuggable or a debugger is attached.
 */
public class DebugChecker {

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || Debug.isDebuggerConnected();
    }
}
