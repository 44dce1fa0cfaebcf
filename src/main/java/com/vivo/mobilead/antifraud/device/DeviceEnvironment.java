/*
 * Builds a string of seven encoded flags that describe the device environment, in a fixed order:
 * an su path exists, a decoded file's text holds a keyword, a root path exists, a constant false
 * slot, a case-insensitive name match, any Build field equals a decoded value, and a lowercased
 * name match. Each flag is turned into text by flagText, so the result's layout depends only on
 * the order of the append calls. The helper checks catch their own exceptions and report false.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.antifraud.codec.BytesEncoder;

public final class DeviceEnvironment {

    private static String lastValue = "";
    /**
     * Paths checked for existence by hasSuFiles; the first one that exists ends the search with
     * true.
     */
    private static final String[] suPaths = {};
    private static final String[] cpuKeywords = {};
    private static final String[] rootPaths = {};
    private static final String[] knownNames = {};

    // Concatenates one encoded flag per environment check.
    public static String buildDeviceInfo(String name, String lowerName) {
        StringBuilder builder = new StringBuilder();
        // Flags appear in this append order, so reordering these calls moves each check to a
        // different position; the fourth slot always encodes false.
        builder.append(flagText(hasSuFiles())).append(flagText(hasCpuKeyword())).append(flagText(hasRootFiles())).append(flagText(false)).append(flagText(matchesKnownName(name)));
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Any one Build field equal to its decoded value sets this flag; the || chain stops at the
        // first match, so later comparisons are then skipped.
        builder.append(flagText(ByteXorDecoder.decode(new byte[]{}, 0x0A).equals(board) || ByteXorDecoder.decode(new byte[]{}, 0xB6).equals(bootloader) || ByteXorDecoder.decode(new byte[]{}, 0xF4).equals(brand) || ByteXorDecoder.decode(new byte[]{}, 0x0B).equals(device) || ByteXorDecoder.decode(new byte[]{}, 0x59).equals(model) || ByteXorDecoder.decode(new byte[]{}, 0xFD).equals(product) || ByteXorDecoder.decode(new byte[]{}, 0x31).equals(hardware))).append(flagText(matchesLowerName(lowerName)));
        return builder.toString();
    }

    /**
     * Maps a check result to one of two decoded texts, using a different decoder in each branch.
     */
    private static String flagText(boolean value) {
        if (value) {
            return ByteStringDecoder.decode(new byte[]{}, 0x7A);
        }
        return ByteXorDecoder.decode(new byte[]{}, 0x66);
    }

    private static boolean hasSuFiles() {
        try {
            for (String path : suPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownName(String name) {
        try {
            for (String item : knownNames) {
                // Calling equalsIgnoreCase on the list item means a null name simply fails to
                // match instead of throwing.
                if (item.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean hasRootFiles() {
        try {
            for (String path : rootPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static boolean hasCpuKeyword() {
        try {
            // The whole file is read in 1024-byte chunks before searching, so a keyword split
            // across a chunk boundary is still found.
            File file = new File(ByteXorDecoder.decode(new byte[]{}, 0x41));
            if (file.exists() && file.canRead()) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    int count;
                    while ((count = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                    // Converts the bytes with the platform default charset.
                    String content = output.toString();
                    for (String keyword : cpuKeywords) {
                        if (content.contains(keyword)) {
                            return true;
                        }
                    }
                    return false;
                } catch (Exception ignored) {
                    return false;
                } finally {
                    // Runs on every exit from the read, including the early return when a keyword
                    // matches.
                    BytesEncoder.closeQuietly(inputStream);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean matchesLowerName(String name) {
        try {
            // A null name throws here and is caught, giving false; toLowerCase uses the default
            // locale.
            return name.toLowerCase().equals(ByteXorDecoder.decode(new byte[]{}, 0x41));
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        // Compares the same seven Build fields as buildDeviceInfo, against values from a mix of
        // both decoders.
        return (ByteStringDecoder.decode(new byte[]{}, 0xE2).equals(Build.BOARD) || ByteStringDecoder.decode(new byte[]{}, 0x31).equals(Build.BOOTLOADER) || ByteXorDecoder.decode(new byte[]{}, 0xBF).equals(Build.BRAND) || ByteXorDecoder.decode(new byte[]{}, 0x4F).equals(Build.DEVICE) || ByteXorDecoder.decode(new byte[]{}, 0xD5).equals(Build.MODEL) || ByteStringDecoder.decode(new byte[]{}, 0x78).equals(Build.PRODUCT) || ByteStringDecoder.decode(new byte[]{}, 0x58).equals(Build.HARDWARE));
    }
}
