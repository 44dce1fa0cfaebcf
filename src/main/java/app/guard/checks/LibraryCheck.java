package app.guard.checks;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Whether the app's own native code is loaded: a library from the app's install folder in the process's memory map.
 */
public class LibraryCheck {

    public static boolean isNativeReady() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("/data/app/") && line.endsWith(".so")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
