package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Reads the packaged config files
public final class EncryptedAssetLoader {
    public static String readFileContent(Context context, String name) {
        return AssetUtil.readAsset(name, context);
    }

    /** The texts of the files in the asset folder, none when it is missing. */
    public static List<String> listEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                entries.add(readFileContent(context, folder + "/" + name));
            }
        } catch (Exception e) {
            LogUtil.logDebug("EncryptedAssetLoader", "no entries in " + folder + ": " + e);
        }
        return entries;
    }
}
