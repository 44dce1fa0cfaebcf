/*
 * Downloads a plugin APK, checks it and installs it through the plugin loader, then reports the
 * outcome. downloadAndInstall streams the file into the app's files directory and then calls
 * verifyApk. verifyApk parses the archive, reads a target version from its meta-data, compares a
 * file digest with the request checksum, and finally hands a VersionInfo to
 * PluginLoader.installPlugin. Each failed step returns its own integer code, which the download
 * callback passes to StabilityReporter.
 */
package com.vivo.unionsdk.m.d.c.apkcheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.update.VersionInfo;
import com.vivo.unionsdk.module.update.request.download.ApkDownloadRequest;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.StreamLoadListener;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class ApkInstallHelper {
    /**
     * 验证 apk
     *
     * @return 返回成功错误码
     */
    public static int verifyApk(Context context, String fpath, ApkDownloadRequest request) {
        // Return codes: 0 installed, -1 missing context or request, 3 unparsable archive, 2 no
        // usable target version, 4 checksum mismatch, 5 install refused.
        return doVerifyApk(context, fpath, request);
    }

    /**
     * 验证 apk
     *
     * @return 返回成功错误码
     */
    private static int doVerifyApk(Context context, String fpath, ApkDownloadRequest request) {
        if (context == null || request == null) {
            LOG.d(EncodedStringDecoder.decode(new byte[]{}, 88), EncodedStringLookup.decode(new byte[]{}, 114));
            return -1;
        }

        int version_code = 0;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageArchiveInfo(fpath, PackageManager.GET_META_DATA);

            if (packageInfo == null) {
                LOG.d(EncodedStringDecoder.decode(new byte[]{}, 236), EncodedStringDecoder.decode(new byte[]{}, 146));
                return 3;
            }

            // If the archive has no meta-data bundle, this throws; the catch below leaves
            // version_code at 0, so the method returns 2 instead of crashing.
            Object tarVer = packageInfo.applicationInfo.metaData.get(EncodedStringDecoder.decode(new byte[]{}, 106));
            if (tarVer != null) {
                version_code = Helpers.stringToInt(tarVer.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(EncodedStringDecoder.decode(new byte[]{}, 180), EncodedStringDecoder.decode(new byte[]{}, 172), e);
            version_code = 0;
        }

        // Zero covers every way of losing the target version: the key is absent, the value
        // converts to 0, or an exception was thrown above. For example, a meta-data value of "0"
        // ends here with code 2.
        if (version_code == 0) {
            LOG.e(EncodedStringLookup.decode(new byte[]{}, 109),
                    EncodedStringLookup.decode(new byte[]{}, 24));
            return 2;
        }

        File file = new File(fpath);
        String md5 = FileUtils.digest(file, EncodedStringLookup.decode(new byte[]{}, 46));
        // An empty expected checksum or an empty computed digest both fail, so a request without a
        // checksum never passes. The comparison ignores case.
        if (TextUtils.isEmpty(request.checksum)
                || TextUtils.isEmpty(md5)
                || !request.checksum.equalsIgnoreCase(md5)) {
            LOG.e(EncodedStringDecoder.decode(new byte[]{}, 126),
                    EncodedStringDecoder.decode(new byte[]{}, 78));
            return 4;
        }

        VersionInfo info = new VersionInfo();
        info.fileSize = -1;
        // packageName gets a second digest of the same file under another algorithm name, while
        // key carries the request's package name.
        info.packageName = FileUtils.digest(file, EncodedStringDecoder.decode(new byte[]{}, 230));
        info.key = request.packageName;
        info.versionCode = request.versionCode;
        info.targetVersion = version_code;
        // downloadUrl holds the local path of the checked file, not a remote address.
        info.downloadUrl = fpath;
        boolean result = PluginLoader.installPlugin(context, info);
        LOG.d(EncodedStringLookup.decode(new byte[]{}, 196),
                EncodedStringLookup.decode(new byte[]{}, 178) + result);
        return result ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final ApkDownloadRequest request) {
        if (request == null) {
            LOG.d(EncodedStringLookup.decode(new byte[]{}, 164),
                    EncodedStringDecoder.decode(new byte[]{}, 237));
            return;
        }
        LOG.d(EncodedStringLookup.decode(new byte[]{}, 199),
                EncodedStringDecoder.decode(new byte[]{}, 184) + request.packageName);
        DataRequester.load(request.downloadUrl, 1, null, new StreamLoadListener() {
            @Override
            public void onStreamLoaded(InputStream stream) {
                // This VersionInfo only identifies the plugin for clearPlugin on failure;
                // verifyApk builds its own for installation.
                VersionInfo info = new VersionInfo();
                info.versionCode = request.versionCode;
                info.key = request.packageName;
                info.fileSize = -1;
                String ver = String.valueOf(info.versionCode);
                StabilityReporter.reportVersion(context, String.valueOf(info.versionCode));
                // The path is built from the package name, so each download of the same package
                // writes to the same file.
                String file = context.getFilesDir().getAbsolutePath() + EncodedStringLookup.decode(new byte[]{}, 97) + request.packageName;
                info.downloadUrl = file;
                boolean wr = FileUtils.copyToFile(stream, new File(file), false);
                if (wr) {
                    int ec = verifyApk(context, file, request);
                    // Any nonzero code clears the plugin and reports status 1 with that code. An
                    // exception from clearPlugin is logged, and the result is still reported.
                    if (ec != 0) {
                        LOG.e(EncodedStringDecoder.decode(new byte[]{}, 214),
                                EncodedStringLookup.decode(new byte[]{}, 236));
                        try {
                            PluginLoader.clearPlugin(context, info);
                        } catch (Exception e) {
                            LOG.e(EncodedStringLookup.decode(new byte[]{}, 218), EncodedStringDecoder.decode(new byte[]{}, 65));
                        }
                        StabilityReporter.reportResult(context, 1, ec, ver);
                    } else {
                        LOG.d(EncodedStringDecoder.decode(new byte[]{}, 200),
                                EncodedStringLookup.decode(new byte[]{}, 145));
                        StabilityReporter.reportResult(context, 0, ec, ver);
                    }
                } else {
                    // A failed copy skips verification and reports code 1, which verifyApk never
                    // returns, so this code marks a write failure.
                    StabilityReporter.reportResult(context, 1, 1, ver);
                    LOG.e(EncodedStringDecoder.decode(new byte[]{}, 249),
                            EncodedStringDecoder.decode(new byte[]{}, 19));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A load failure is only logged: no result is reported and nothing is cleared.
                LOG.e(EncodedStringDecoder.decode(new byte[]{}, 167), EncodedStringDecoder.decode(new byte[]{}, 216));
            }
        }, null);
    }
}
