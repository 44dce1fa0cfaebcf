/*
 * Reads the distribution channel recorded in the app's own package file and reports it, or an
 * empty string, through a ChannelInfoCallback. readChannelAsync hands a ChannelReadTask to
 * ThreadUtils.runOnWorkerThread, and the task locates the package file, picks a reader by the
 * detected mode and calls back.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.account.SdkLauncher;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ChannelLoader {

    public static void readChannelAsync(final Context context, final ChannelInfoCallback channelInfoCallback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nowhere to report, so no file is read.
            if (callback == null) {
                return;
            }

            try {
                // An unknown package, any error thrown below, or a null reader result ends in the
                // catch block, which reports an empty string.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                File file = new File(appInfo.sourceDir);
                // Mode 1 switches to the V1 reader and mode 2 to the V2 reader; any other mode
                // keeps the result of the generic readChannel call.
                int mode = ChannelReaderUtil.getMode(file, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);
                // Use the reader that matches the detected mode
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(file, packageName);
                }
                String channel;
                // The channel is reported when the reader marks it right, and also whenever
                // SdkLauncher is not enabled, even if it is not right.
                if (channalInfo.isRight() || !SdkLauncher.getInstance().isEnabled()) {
                    channel = channalInfo.getChannel();
                    LOG.i(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 192) + channel);
                    callback.onReadResult(channel);
                } else {
                    // Otherwise the reason is logged, with the reader's stored exception when it
                    // has one, and an empty string stands for no channel.
                    if (channalInfo.mException != null) {
                        LOG.i(ByteStringDecoder.decode(new byte[]{}, 197), ByteStringDecoder.decode(new byte[]{}, 85), channalInfo.mException);
                    } else {
                        LOG.i(ByteStringDecoder.decode(new byte[]{}, 126), ByteStringDecoder.decode(new byte[]{}, 32));
                    }
                    callback.onReadResult("");
                }
            } catch (Exception e) {
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 131), e);
                callback.onReadResult("");
            }
        }
    }
}
