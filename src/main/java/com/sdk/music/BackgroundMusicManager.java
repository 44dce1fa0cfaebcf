/*
 * Starts background music once and keeps it in step with a single configured game activity. init
 * shows a float, initializes music and registers lifecycle callbacks. Those callbacks resume or
 * pause music only while music is switched on and the activity matches. isGameActivity maps the
 * configured activity name through SettingsStore and compares the result with the activity's class
 * name.
 */
package com.sdk.music;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.game.music.ResponseDecoder;
import app.game.music.SdkManager;
import app.sdk.agent.core.SdkAgent;
import app.config.loader2.NoticeManager;
import app.settings.SettingsStore;
import app.util.LogUtil;

public class BackgroundMusicManager {
    /**
     * Per instance, so a second instance would register its own set of callbacks.
     */
    private boolean isInit = false;
    private static String TAG="";
    private boolean isGameActivity(Activity activity) {
        String gameOpenActivity  = NoticeManager.getInstance().getGameOpenActivity();
        String  mappingPath = SettingsStore.getShared().lookupKey(gameOpenActivity);
        String name = activity.getClass().getName();
        LogUtil.logTagged(TAG,"gameOpenActivity ="+gameOpenActivity+" mappingPath="+mappingPath+" name="+name);
        // Throws NullPointerException if lookupKey returns null.
        return mappingPath.equals(name);
    }
    private void registerLife() {
        SdkAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtil.logTagged(TAG,"on resume");
                // openBgMusic is checked on every event, so switching it off stops later resumes
                // and pauses from reaching the player without unregistering the callback.
                if(ResponseDecoder.openBgMusic()) {
                    if (isGameActivity(activity)) {
                        ResponseDecoder.onResume();
                    }
                }
            }
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtil.logTagged(TAG,"on paused");
                if(ResponseDecoder.openBgMusic()) {
                    if (isGameActivity(activity)) {
                        ResponseDecoder.onPause();
                    }
                }
            }
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void init(Context context) {
        if(isInit) return ;

        LogUtil.logTagged(TAG,"init="+context);
        // Set before the music setup, so a later call returns early even if the setup below
        // throws.
        isInit = true;
        SdkManager.showFloat();
        ResponseDecoder.initMusic();
        registerLife();
        // turned on while the game activity is already in front: it plays now, not at the next resume
        Activity top = SdkAgent.getInstance().getTopActivity();
        // With no tracked top activity, music waits for the game activity's next resume.
        if (top != null && isGameActivity(top)) {
            ResponseDecoder.onResume();
        }
    }
}
