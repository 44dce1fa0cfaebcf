/*
 * Looks for suspicious artifacts on the device through a directory listing, a fixed list of paths
 * and shell command output, reporting each hit through DebugLog.logWarning. hasSuspiciousState is
 * the composite entry point and it short-circuits. Its order (build-prop command, directory scan,
 * path list, property command) therefore decides which checks run and which warning is logged
 * first. The directory scan and both command checks return false, without throwing, when the
 * directory is missing or unreadable or a command fails.
 */
package app.guard.checks;

import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File, path and command output checks for suspicious runtime artifacts.
 */
public class FileChecks {
    public static boolean hasSuspiciousState() {
        return hasSuspiciousFiles() || hasSuspiciousPath() || hasSuspiciousProperty();
    }

    /**
     * Only the direct children of one decoded directory are scanned; listFiles returns null on an
     * I/O error, which counts as no match.
     */
    public static boolean hasSuspiciousFileInDir() {
        File directory = new File(ByteStringDecoder.decode(new byte[]{}, 25));
        if (!directory.exists() || !directory.isDirectory()) {
            return false;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().contains(ByteStringDecoder.decode(new byte[]{}, 81))) {
                DebugLog.logWarning(ByteStringDecoder.decode(new byte[]{}, 105) + file.getName());
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a fresh list of nine decoded paths on every call, so callers may modify the result
     * without affecting later calls.
     */
    public static List<String> getSuspiciousPaths() {
        List<String> result = new ArrayList<>();
        result.add(ByteXorDecoder.decode(new byte[]{}, 144));
        result.add(ByteStringDecoder.decode(new byte[]{}, 45));
        result.add(ByteStringDecoder.decode(new byte[]{}, 28));
        result.add(ByteStringDecoder.decode(new byte[]{}, 60));
        result.add(ByteStringDecoder.decode(new byte[]{}, 99));
        result.add(ByteXorDecoder.decode(new byte[]{}, 251));
        result.add(ByteStringDecoder.decode(new byte[]{}, 230));
        result.add(ByteStringDecoder.decode(new byte[]{}, 127));
        result.add(ByteXorDecoder.decode(new byte[]{}, 12));
        return result;
    }

    public static boolean hasSuspiciousPath() {
        for (String path : getSuspiciousPaths()) {
            if (new File(path).exists()) {
                DebugLog.logWarning(ByteXorDecoder.decode(new byte[]{}, 197) + path);
                return true;
            }
        }
        return false;
    }

    public static boolean hasSuspiciousFiles() {
        return hasSuspiciousBuildProp() || hasSuspiciousFileInDir();
    }

    public static boolean hasSuspiciousProperty() {
        try {
            // Any non-empty output counts as a hit, whatever its content; null or empty output, or
            // any exception from the command, yields false.
            String output = ShellExecutor.executeOnce(ByteXorDecoder.decode(new byte[]{}, 32));
            if (TextUtils.isEmpty(output)) {
                return false;
            }
            DebugLog.logWarning(ByteXorDecoder.decode(new byte[]{}, 196) + output);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean hasSuspiciousBuildProp() {
        try {
            // Same rule as hasSuspiciousProperty, applied to the output of a different decoded
            // command.
            String output = ShellExecutor.executeOnce(ByteXorDecoder.decode(new byte[]{}, 222));
            if (TextUtils.isEmpty(output)) {
                return false;
            }
            DebugLog.logWarning(ByteStringDecoder.decode(new byte[]{}, 115) + output);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
