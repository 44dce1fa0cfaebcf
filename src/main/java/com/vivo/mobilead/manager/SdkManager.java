package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.data.AdDatabaseManager;

/** Holds the ad SDK's application context; its init opens the report database and the image cache. */
public class SdkManager {
    private static final String SDK_VERSION = "1.0";
    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;
    private int initState;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        AdDatabaseManager.getInstance().init(this.context);
        ImageCache.getInstance().init(this.context);
        this.initState = 1;
    }

    public Context getContext() {
        return context;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public int getInitState() {
        return initState;
    }
}
