package com.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.hgj.markers.IBase;

import app.permission.GateManager;
import app.sdk.agent.core.StatsOptions;
import app.sdk.agent.core.lifecycle.AdLimiter;
import app.settings.SettingsStore;

// The launcher: asks for consent to the agreements, then starts the SDK agent and the game activity
// (the "game_activity" setting)
public class SplashActivity extends Activity implements IBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GateManager.getInstance(this).check(this, new GateManager.Callback() {
            @Override
            public void onGranted() {
                AdLimiter.initSdk(getApplicationContext(), new StatsOptions.Builder().build());
                startActivity(new Intent().setClassName(SplashActivity.this, SettingsStore.getShared().lookup("game_activity", "")));
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }
}
