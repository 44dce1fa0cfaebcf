package app.util;

import android.content.Context;

// Reads the packaged config files
public final class EncryptedAssetLoader {
    public static String readFileContent(Context context, String name) {
        return AssetUtil.readAsset(name, context);
    }
}
