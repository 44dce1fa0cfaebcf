/*
 * Runs a command through sh -c, collects its standard output line by line, and waits for the
 * process before returning the trimmed text.
 */
package app.guard.checks;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one shell command and returns its output, trimmed ("" when it can't run).
 */
public class ShellExecutor {

    public static String executeOnce(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            // Output is read to the end before waiting; the exit code is not checked.
            process.waitFor();
            return output.toString().trim();
        } catch (Exception e) {
            // Any failure, including an interrupted wait, yields an empty string.
            return "";
        }
    }
}
