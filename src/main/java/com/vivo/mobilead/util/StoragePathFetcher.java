package com.vivo.mobilead.util;

import android.os.Environment;
import android.os.StatFs;


import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.vivo.mobilead.util.threading.ThreadUtils2;

/** The device's storage figures (free/total bytes of the data partition) sent with an ad request, read with a time limit. */
public class StoragePathFetcher {
    private static final StoragePathFetcher INSTANCE = new StoragePathFetcher();

    public static StoragePathFetcher getInstance() {
        return INSTANCE;
    }

    public String fetchWithTimeout(int adType) {
        Future<String> future = ThreadUtils2.submitTask(new Callable<String>() {
            @Override
            public String call() {
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                return stat.getAvailableBytes() + "," + stat.getTotalBytes();
            }
        });
        try {
            return future.get(200, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return "";
        }
    }
}
