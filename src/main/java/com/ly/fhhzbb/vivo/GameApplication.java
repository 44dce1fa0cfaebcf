package com.ly.fhhzbb.vivo;

import android.app.Application;
import android.content.Context;

import app.sdk.agent.core.lifecycle.AdLimiter;

// The app's Application: hands its start to the SDK agent's lifecycle hub
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdLimiter.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdLimiter.onApplicationCreate(this);
    }
}
