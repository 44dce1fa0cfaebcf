// Stand-in for the store's channel-reader library's lookup through the store app; with no store app
// here it reads the channel from the app's own APK and answers on a worker thread.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class NetChannelReader {
    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    ChannalInfo info = ChannelReaderUtil.readChannel(apk, packageName);
                    if (info.isRight()) {
                        channel = info.getChannel();
                    }
                } catch (Exception ignored) {
                    // no APK to read: no channel
                }
                callback.onReadResult(channel);
            }
        }).start();
    }
}
