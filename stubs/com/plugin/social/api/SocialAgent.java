/*
 * Stand-in for the social SDKs' plug-in interface (sign-in, share and invite through a social app).
 * AgentManager loads its implementations by class name; LocalSocialAgent is the one here.
 */
package com.plugin.social.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.guard.api.DeviceReport;
import app.guard.api.ReportCallback;

/**
 * Declares the calls a social plug-in answers: init reports back through the given Runnable,
 * login, profile updates, share, invite and requests report through a ReportCallback, and the
 * Activity lifecycle events are forwarded to it.
 */
public interface SocialAgent {
    void init(Context context, Runnable onInited);

    int getType();

    boolean isInited();

    boolean isLogined();

    boolean isSupport();

    boolean inviteEnable();

    void login(ReportCallback callback);

    void login(int platform, ReportCallback callback);

    void logout();

    DeviceReport getLoginResult();

    DeviceReport getUserInfo();

    void setUserInfo(HashMap<String, String> userInfo);

    void updateUserInfo(ReportCallback callback);

    void updateUserInfo(ReportCallback callback, int changeType);

    void share(HashMap<String, String> params, ReportCallback callback);

    void shareWithDialog(HashMap<String, String> params, ReportCallback callback);

    void invite(HashMap<String, String> params, ReportCallback callback);

    void askPeopleForSomething(int callbackId, String[] ids, String nickname, String description, ReportCallback callback);

    void launchMiniProgram(String miniProgramId, String path);

    void openApplication();

    void openWxCustomer(String companyId, String customerUrl, ReportCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
