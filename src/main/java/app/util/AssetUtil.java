/*
 * Checks whether a file exists in the app's assets and reads a small asset whole into a string.
 * readAsset calls assetExists first, so a missing asset gives an empty string instead of an
 * exception. Both methods print and swallow IOException.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core2.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 资产工具类
 */
public class AssetUtil extends Singleton {
    /**
     * 资产是否存在
     */
    public static boolean assetExists(String path, Context ctx) {
        // A null or empty path is reported as absent without touching the AssetManager.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        AssetManager assetManager = ctx.getAssets();
        try {
            String dir = "";
            // The path is split around the decoded marker's last occurrence only when that
            // occurrence is past index 0. Otherwise the whole path is matched against the asset
            // root listing.
            if (path.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 208)) > 0) {
                dir = path.substring(0, path.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 237)));
                path = path.substring(path.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 223)) + 1, path.length());
            }
            // Entries directly under dir are compared with equals, so the match is exact and
            // case-sensitive.
            String[] names = assetManager.list(dir);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(path)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取简单的资产
     */
    public static String readAsset(String path, Context ctx) {
        String content = "";
        if (assetExists(path, ctx)) {
            try {
                InputStream is = ctx.getAssets().open(path);
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // API 19 and above use the StandardCharsets constant; older levels look up the
                // charset by its decoded name.
                if (Build.VERSION.SDK_INT >= 19) {
                    content = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    content = new String(buffer, Charset.forName(ByteXorDecoder.decode(new byte[]{}, 196)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }


}
