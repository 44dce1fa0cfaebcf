/*
 * Installs, loads and removes a downloaded plugin file described by a VersionInfo, whose
 * downloadUrl is used as a local file path. installPlugin runs verifyPlugin, extracts native
 * libraries into a per-plugin directory under the app's files dir, and registers the info with
 * PluginManager. createClassLoader builds a PluginClassLoader over the same file using that
 * library directory and an optimized-code directory. clearPlugin deletes the directory and the
 * file. All three derive the directory from info.key.hashCode(), so the key must stay the same
 * between calls.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.VersionInfo;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class PluginLoader {
    public static boolean installPlugin(Context context, VersionInfo info) {
        if (!verifyPlugin(info)) {
            return false;
        }
        try {
            // Verification still runs first. A true forceUpdate skips extraction and registration,
            // and it is set only after extraction succeeds.
            if (info.forceUpdate) {
                return true;
            }
            File filesDir = context.getFilesDir();
            StringBuilder builder = new StringBuilder();
            builder.append(filesDir.getAbsolutePath());
            builder.append(ByteXorDecoder.decode(new byte[]{}, 51));
            builder.append(info.key.hashCode());
            String pluginDir = builder.toString();
            StringBuilder libBuilder = new StringBuilder();
            libBuilder.append(pluginDir);
            libBuilder.append(ByteStringDecoder.decode(new byte[]{}, 193));
            String libDir = libBuilder.toString();
            // Any exception from extraction or registration is reported, not rethrown, and gives
            // false. If registration throws, forceUpdate stays true on the passed info.
            NativeLibExtractor.extractNativeLibs(context, info.downloadUrl, libDir);
            info.forceUpdate = true;
            PluginManager.getInstance(context).register(info);
            return true;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, VersionInfo info) {
        // Flag 128 is PackageManager.GET_META_DATA, which fills applicationInfo.metaData from the
        // plugin APK's manifest.
        Bundle metaData = context.getPackageManager().getPackageArchiveInfo(info.downloadUrl, 128).applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only keys with a fixed prefix are copied into SdkInitManager's config, and
                // Bundle.getString yields null for values that are not strings.
                if (!TextUtils.isEmpty(key) && key.startsWith(ByteXorDecoder.decode(new byte[]{}, 172))) {
                    SdkInitManager.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }
        SdkInitManager.getInstance().putConfig(ByteXorDecoder.decode(new byte[]{}, 210), info.downloadUrl);
        File filesDir = context.getFilesDir();
        StringBuilder builder = new StringBuilder();
        builder.append(filesDir.getAbsolutePath());
        builder.append(ByteStringDecoder.decode(new byte[]{}, 123));
        builder.append(info.key.hashCode());
        String pluginDir = builder.toString();
        String libDir = pluginDir + ByteStringDecoder.decode(new byte[]{}, 33);
        StringBuilder optBuilder = new StringBuilder();
        optBuilder.append(pluginDir);
        optBuilder.append(ByteStringDecoder.decode(new byte[]{}, 252));
        String optDir = optBuilder.toString();
        // Only the optimized-code directory is created here. The library directory is filled by
        // installPlugin's extraction.
        new File(optDir).mkdirs();
        // Context.class.getClassLoader() supplies the framework's loader as parent, and
        // setParentLoader additionally links the loader of this SDK class.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(info.downloadUrl, optDir, libDir, Context.class.getClassLoader());
        pluginClassLoader.setParentLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void clearPlugin(Context context, VersionInfo info) {
        File filesDir = context.getFilesDir();
        StringBuilder builder = new StringBuilder();
        builder.append(filesDir.getAbsolutePath());
        builder.append(ByteStringDecoder.decode(new byte[]{}, 153));
        builder.append(info.key.hashCode());
        // Both deletions run whether or not installPlugin ever succeeded for this info.
        FileUtils.delete(new File(builder.toString()));
        FileUtils.delete(new File(info.downloadUrl));
    }

    /**
     * Accepts only plugin files of the expected type and version whose digest and signing certificate match.
     */
    private static boolean verifyPlugin(VersionInfo info) {
        if (info == null) {
            return false;
        }
        File file = new File(info.downloadUrl);
        // Passes only when targetVersion is exactly 1 and versionCode is above 4771: versionCode
        // 4771 is rejected and 4772 passes.
        if (1 != info.targetVersion || 4771 >= info.versionCode) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 123), ByteXorDecoder.decode(new byte[]{}, 168));
            return false;
        }
        String algorithm = ByteStringDecoder.decode(new byte[]{}, 99);
        String digest = FileUtils.digest(file, algorithm);
        // info.packageName holds the expected file digest here, and TextUtils.equals treats two
        // nulls as equal.
        if (!TextUtils.equals(digest, info.packageName)) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 65) + info.packageName + ByteXorDecoder.decode(new byte[]{}, 95) + digest);
            return false;
        }
        String signatureSha256 = Helpers.getSignatureSha256(info.downloadUrl);
        // Calling equals on the fixed value makes a null signature hash a mismatch.
        if (!ByteXorDecoder.decode(new byte[]{}, 93).equals(signatureSha256)) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 73) + signatureSha256);
            return false;
        }
        return true;
    }
}
