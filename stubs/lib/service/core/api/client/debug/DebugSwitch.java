// Stand-in for the host login/pay SDK's debug switch (not served): it keeps whether debug output is on.
package lib.service.core.api.client.debug;

public class DebugSwitch {
    public static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugSwitch.enabled = enabled;
    }
}
