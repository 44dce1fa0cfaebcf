// Stand-in for the store's channel-reader library's v2 scheme (channel in the APK signing block).
// Its block id isn't known here, so it reads no channel and says so.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, new UnsupportedOperationException("v2 channel block not readable"));
    }
}
