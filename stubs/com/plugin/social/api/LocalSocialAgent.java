/*
 * Stand-in for a social SDK plug-in (type 1). There is no social app here: sign-in gives the account
 * that a run or test set with setAccount, and is cancelled when none is set; sharing, inviting and
 * asking need a signed-in account; opening the social app or a mini program does nothing.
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

public class LocalSocialAgent implements SocialAgent {
    private static HashMap<String, String> account;
    private boolean inited;
    private HashMap<String, String> user;

    public static void setAccount(HashMap<String, String> userInfo) {
        account = userInfo;
    }

    @Override
    public void init(Context context, Runnable onInited) {
        inited = true;
        onInited.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return user != null;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean inviteEnable() {
        return isLogined();
    }

    @Override
    public void login(ReportCallback callback) {
        user = account == null ? null : new HashMap<>(account);
        callback.onResult(user == null ? new DeviceReport("cancelled", new HashMap<String, String>()) : getLoginResult());
    }

    @Override
    public void login(int platform, ReportCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        user = null;
    }

    @Override
    public DeviceReport getLoginResult() {
        return user == null ? null : new DeviceReport("ok", user);
    }

    @Override
    public DeviceReport getUserInfo() {
        return getLoginResult();
    }

    @Override
    public void setUserInfo(HashMap<String, String> userInfo) {
        if (user != null) {
            user.putAll(userInfo);
        }
    }

    @Override
    public void updateUserInfo(ReportCallback callback) {
        callback.onResult(user == null ? new DeviceReport("not logged in", new HashMap<String, String>()) : getUserInfo());
    }

    @Override
    public void updateUserInfo(ReportCallback callback, int changeType) {
        updateUserInfo(callback);
    }

    @Override
    public void share(HashMap<String, String> params, ReportCallback callback) {
        callback.onResult(new DeviceReport(user == null ? "not logged in" : "ok", params));
    }

    @Override
    public void shareWithDialog(HashMap<String, String> params, ReportCallback callback) {
        share(params, callback);
    }

    @Override
    public void invite(HashMap<String, String> params, ReportCallback callback) {
        share(params, callback);
    }

    @Override
    public void askPeopleForSomething(int callbackId, String[] ids, String nickname, String description, ReportCallback callback) {
        share(new HashMap<String, String>(), callback);
    }

    @Override
    public void launchMiniProgram(String miniProgramId, String path) {
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void openWxCustomer(String companyId, String customerUrl, ReportCallback callback) {
        callback.onResult(new DeviceReport("no social app", new HashMap<String, String>()));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }
}
