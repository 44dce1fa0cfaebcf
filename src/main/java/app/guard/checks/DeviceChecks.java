/*
 * Runs individual device-state checks and writes each verdict to DebugLog before returning it.
 * Most methods hand the actual test to another class (LibraryCheck, EnvironmentChecker,
 * DebugChecker, FrameworkDetector or FileChecks) and pick one of two decoded messages by the
 * result. hasActiveDeviceAdmin and hasTestBuildTags do their own matching instead, and they log
 * only when they find a match. The methods are static, share no state and can be called in any
 * order; those taking a Context need it for system services or lookups.
 */
package app.guard.checks;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.util.List;
import java.util.Objects;

/**
 * Device admin, debug, emulator and environment checks.
 */
public class DeviceChecks {

    /**
     * Scans the active admin components and returns true at the first one whose package name
     * contains the decoded fragment; a null admin list counts as no admins.
     */
    public static boolean hasActiveDeviceAdmin(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 58));
        List<ComponentName> activeAdmins = policyManager.getActiveAdmins();
        if (activeAdmins == null) {
            return false;
        }
        for (ComponentName activeAdmin : activeAdmins) {
            if (activeAdmin.getPackageName().contains(ByteXorDecoder.decode(new byte[]{}, 222))) {
                DebugLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 210));
                return true;
            }
        }
        return false;
    }

    public static boolean checkNativeReady() {
        boolean native_ready = LibraryCheck.isNativeReady();
        DebugLog.logInfo(native_ready ? ByteXorDecoder.decode(new byte[]{}, 91) : ByteXorDecoder.decode(new byte[]{}, 61));
        return native_ready;
    }

    public static boolean checkEmulator() {
        boolean emulator = EnvironmentChecker.isEmulator();
        DebugLog.logInfo(emulator ? ByteStringDecoder.decode(new byte[]{}, 210) : ByteXorDecoder.decode(new byte[]{}, 181));
        return emulator;
    }

    public static boolean checkDebuggable(Context context) {
        boolean debugChecker = DebugChecker.isDebuggable(context);
        DebugLog.logInfo(debugChecker ? ByteXorDecoder.decode(new byte[]{}, 17) : ByteStringDecoder.decode(new byte[]{}, 97));
        return debugChecker;
    }

    public static boolean hasTestBuildTags(Context context) {
        // Both conditions must hold: the first queried value must equal the decoded string exactly
        // (Objects.equals, so two nulls also match), and only then is the second value searched
        // for any of three fragments.
        if (Objects.equals(EnvironmentChecker.queryFirstString(context, ByteXorDecoder.decode(new byte[]{}, 135)), ByteXorDecoder.decode(new byte[]{}, 33))) {
            String operator = EnvironmentChecker.queryFirstString(context, ByteXorDecoder.decode(new byte[]{}, 131));
            // A missing second value is treated as a negative result rather than an error.
            if (operator == null) {
                return false;
            }
            if (operator.contains(ByteStringDecoder.decode(new byte[]{}, 242)) || operator.contains(ByteXorDecoder.decode(new byte[]{}, 200)) || operator.contains(ByteXorDecoder.decode(new byte[]{}, 156))) {
                DebugLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 197));
                return true;
            }
        }
        return false;

    }

    public static boolean checkFramework() {
        boolean detected = FrameworkDetector.detect();
        DebugLog.logInfo(detected ? ByteStringDecoder.decode(new byte[]{}, 72) : ByteXorDecoder.decode(new byte[]{}, 207));
        return detected;
    }

    public static boolean checkSuspiciousState() {
        boolean composite = FileChecks.hasSuspiciousState();
        DebugLog.logInfo(composite ? ByteStringDecoder.decode(new byte[]{}, 86) : ByteStringDecoder.decode(new byte[]{}, 95));
        return composite;
    }
}
