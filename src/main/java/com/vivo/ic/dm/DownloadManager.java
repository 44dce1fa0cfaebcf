package com.vivo.ic.dm;

import android.content.Context;

/**
 * The download manager; it is ready once it has been given the application context.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }
}
