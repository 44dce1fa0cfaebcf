// Stand-in for the store's channel-reader library: the v1 scheme keeps the channel in the APK's zip comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ChannalInfo(zip.getComment(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
