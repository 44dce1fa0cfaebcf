// Stand-in for the store's channel-reader library: picks the scheme (1: zip comment, 2: signing block).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName).isRight() ? 1 : 2;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 1 ? V1ChannelReader.readChannel(apk, packageName) : V2ChannelReader.readChannl(apk, packageName);
    }
}
