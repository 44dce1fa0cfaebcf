/*
 * Extracts a plugin archive's native libraries into a directory for one ABI. The ABI is chosen by
 * matching the device's ABIs against ABIs found in entry names of the host app's installed APK.
 * extractNativeLibs creates the output directory and builds the ordered ABI list with
 * listSupportedAbis. extractAbi then tries each ABI in turn through copyAbiEntries, and stops at
 * the first one that reports success. Each zip scan opens its own archive and closes it on every
 * path, attaching a close failure to the original error as suppressed.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class NativeLibExtractor {
    public static void extractNativeLibs(Context context, String zipPath, String outputPath) throws IOException {
        File outDir = new File(outputPath);
        // The return value is ignored, and mkdirs also returns false when the directory already
        // exists.
        outDir.mkdirs();
        // The ABI list comes from the host APK, not from the archive at zipPath, so two different
        // archives are read.
        extractAbi(zipPath, outDir, listSupportedAbis(context));
    }

    /**
     * Copies the native libraries of the first ABI in the list for which the archive yields a result.
     */
    private static void extractAbi(String zipPath, File outputDir, ArrayList<String> supportedAbis) throws IOException {
        // One ZipFile is shared by all ABI attempts, and each copyAbiEntries call enumerates its
        // entries again from the start.
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Iterator<String> it = supportedAbis.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                // The list order sets the preference: with [arm64-v8a, armeabi-v7a] both present
                // in the archive, only arm64-v8a libraries are copied.
                if (copyAbiEntries(zipFile, abi, outputDir)) {
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 193) + abi);
                    zipFile.close();
                    return;
                }
            }
            // If no ABI yields true, the method returns normally without copying anything and
            // without signalling failure.
            zipFile.close();
        } catch (Throwable error) {
            // The archive is closed on the error path too, and the original error is rethrown with
            // any close failure attached as suppressed.
            try {
                zipFile.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Returns the device ABIs for which the host app ships libraries, or a fallback ABI if none match.
     */
    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        String logPrefix;
        ArrayList<String> supportAbis = new ArrayList<>();
        // The host app's own installed APK is scanned here, not the plugin archive.
        ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
        try {
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                if (name.startsWith(ByteStringDecoder.decode(new byte[]{}, 111)) && name.endsWith(ByteStringDecoder.decode(new byte[]{}, 82))) {
                    String[] split = name.split(ByteXorDecoder.decode(new byte[]{}, 222));
                    // Only names splitting into exactly three parts are used, and the middle part
                    // is taken as the ABI. Duplicates are skipped, so each ABI appears once in
                    // first-seen order.
                    if (split.length == 3) {
                        String abi = split[1];
                        if (!supportAbis.contains(abi)) {
                            supportAbis.add(abi);
                        }
                    }
                }
            }
            zipFile.close();
            logPrefix = ByteXorDecoder.decode(new byte[]{}, 168);
        } catch (Throwable error) {
            try {
                zipFile.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 226), logPrefix + supportAbis);
        ArrayList<String> deviceAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and lists ABIs in device preference order. Older
        // devices expose only CPU_ABI and an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= 21) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String cpuAbi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(cpuAbi2)) {
                deviceAbis.add(cpuAbi2);
            }
        }
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 124) + deviceAbis);
        ArrayList<String> matchedAbis = new ArrayList<>();
        // Iterating deviceAbis keeps the device's preference order. For example, device
        // [arm64-v8a, armeabi-v7a] and host [armeabi-v7a] give [armeabi-v7a].
        for (String abi : deviceAbis) {
            if (supportAbis.contains(abi)) {
                matchedAbis.add(abi);
            }
        }
        // With no overlap, a single fixed ABI is used, so extractAbi always receives at least one
        // candidate.
        if (matchedAbis.isEmpty()) {
            matchedAbis.add(ByteXorDecoder.decode(new byte[]{}, 249));
        }
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 186) + matchedAbis);
        return matchedAbis;
    }

    private static boolean copyAbiEntries(ZipFile zipFile, String abi, File outputDir) throws IOException {
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 173), ByteStringDecoder.decode(new byte[]{}, 159) + abi);
        // An entry is copied only when its name starts with this ABI-specific prefix and ends with
        // a fixed suffix.
        String abiPrefix = ByteStringDecoder.decode(new byte[]{}, 1) + abi + ByteStringDecoder.decode(new byte[]{}, 132);
        // inLibEntries turns true at the first entry passing the first-character and prefix
        // checks. After that, the prefix check is skipped for later entries.
        boolean inLibEntries = false;
        // copied becomes true at the first matching entry and is the result whenever any entry
        // reached the library area.
        boolean copied = false;
        byte[] buffer = null;
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String name = zipEntry.getName();
            // only entries starting with 'l' are examined; the scan stops at the first one past 'l'
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                // Entries after the first name beyond 'l' are never read, so the result depends on
                // the archive's entry order.
                break;
            }
            if (!inLibEntries && !name.startsWith(ByteStringDecoder.decode(new byte[]{}, 79))) {
                continue;
            }
            if (name.endsWith(ByteStringDecoder.decode(new byte[]{}, 60)) && name.startsWith(abiPrefix)) {
                if (buffer == null) {
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 49), ByteXorDecoder.decode(new byte[]{}, 136) + abi);
                    buffer = new byte[8192];
                    copied = true;
                }
                // Only the part after the last '/' (char 47) is kept, so a/b/libx.so becomes
                // outputDir/libx.so and same-named files overwrite each other.
                String fileName = name.substring(name.lastIndexOf(47) + 1);
                File file = new File(outputDir, fileName);
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 85), ByteXorDecoder.decode(new byte[]{}, 201) + zipEntry.getName() + ByteStringDecoder.decode(new byte[]{}, 222) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(zipEntry), file, true);
            }
            inLibEntries = true;
        }
        // If no entry reached the library area, this counts as success, which stops extractAbi at
        // the first ABI tried.
        if (!inLibEntries) {
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 99), ByteXorDecoder.decode(new byte[]{}, 202));
            return true;
        }
        // False when library entries exist only for other ABIs, so extractAbi moves to the next
        // ABI.
        return copied;
    }
}
