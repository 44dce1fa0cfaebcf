package com.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.hgj.markers.IBase;

import app.permission.GateManager;
import app.sdk.agent.core.StatsOptions;
import app.sdk.agent.core.lifecycle.AdLimiter;

// The launcher: asks for consent to the agreements, then starts the SDK agent and the game activity
// (the "game_activity" meta-data of its <activity>)
public class SplashActivity extends Activity implements IBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GateManager.getInstance(this).check(this, new GateManager.Callback() {
            @Override
            public void onGranted() {
                AdLimiter.initSdk(getApplicationContext(), new StatsOptions.Builder().build());
                try {
                    String game = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("game_activity");
                    startActivity(new Intent().setClassName(SplashActivity.this, game));
                } catch (PackageManager.NameNotFoundException ignored) {
                    // the launcher is in the manifest
                }
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }
}
