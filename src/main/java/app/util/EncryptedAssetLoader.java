package app.util;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's config assets as text: one file, or every file of a folder. The assets here are
 * plain text, load mode 3, which the readers take as is.
 */
public class EncryptedAssetLoader {
    public static final int MODE_PLAIN = 3;

    public static int getLoadMode() {
        return MODE_PLAIN;
    }

    public static String readFileContent(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> listEntries(Context context, String path) {
        List<String> entries = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(path);
            if (names == null || names.length == 0) {
                String content = readFileContent(context, path);
                if (!content.isEmpty()) entries.add(content);
                return entries;
            }
            for (String name : names) {
                String content = readFileContent(context, path + "/" + name);
                if (!content.isEmpty()) entries.add(content);
            }
        } catch (Exception e) {
            LogUtil.logDebugWithError("EncryptedAssetLoader", path, e);
        }
        return entries;
    }

    public static List<String> loadAssetEntries(Context context, String folder, String name) {
        return listEntries(context, folder + name);
    }
}
