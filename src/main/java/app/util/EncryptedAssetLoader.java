package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's packaged config files as text: one file, or every file of a folder. The files here
 * are plain text, load mode 3, which the readers take as is.
 */
public final class EncryptedAssetLoader {
    public static final int MODE_PLAIN = 3;

    public static int getLoadMode() {
        return MODE_PLAIN;
    }

    public static String readFileContent(Context context, String name) {
        return AssetUtil.readAsset(name, context);
    }

    /** The texts of the files in the asset folder (or of the file itself), none when it is missing. */
    public static List<String> listEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null || names.length == 0) {
                String content = readFileContent(context, folder);
                if (!content.isEmpty()) entries.add(content);
            } else {
                for (String name : names) {
                    entries.add(readFileContent(context, folder + "/" + name));
                }
            }
        } catch (Exception e) {
            LogUtil.logDebug("EncryptedAssetLoader", "no entries in " + folder + ": " + e);
        }
        return entries;
    }

    public static List<String> loadAssetEntries(Context context, String folder, String name) {
        return listEntries(context, folder + name);
    }
}
