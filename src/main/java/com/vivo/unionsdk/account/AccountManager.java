/*
 * Keeps one process-wide account hub. init captures the application context, package name and app
 * type once, and hooks activity lifecycle callbacks. Those callbacks track the resumed supported
 * activity and per-class resumed flags, and they drop the callbacks of destroyed activities.
 * Activities register an account callback keyed by class canonical name. notifyLoginResult stores
 * a login flag in default shared preferences, sets the user id, then sends the result to every
 * registered callback as a login, logout or cancel and reports stats. init must run first, because
 * persistence and reporting read the captured context.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.DeviceConfig2;
import com.vivo.unionsdk.SupportChecker;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AccountManager {
    /**
     * Created lazily by the synchronized getInstance, so there is one instance per process.
     */
    private static AccountManager instance;

    /**
     * Set only when a supported activity resumes, and cleared only when that same instance is
     * destroyed; openUrl prefers it over the activity passed in.
     */
    private Activity currentActivity = null;
    private boolean foreground;
    /**
     * Keyed by activity class canonical name, so two instances of one class share one slot and the
     * later registration wins; the map is created on the first registration.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;
    private Context appContext;
    private String packageName;
    private int appType;
    /**
     * Maps class canonical name to whether it is resumed; resume sets true only for classes
     * SupportChecker accepts, while pause sets false for any class.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();
    private AccountInfo loginResult;

    public AccountInfo getLoginResult() {
        return loginResult;
    }

    public boolean hasActiveActivity() {
        // True if at least one tracked class is resumed; false when nothing has been tracked yet.
        return activityStates.containsValue(true);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo config) {
        // Only the first call takes effect; later calls log a warning and keep the first context,
        // package name and app type, so the lifecycle hooks are registered once.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            packageName = appContext.getPackageName();
            appType = config.getAppType();
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 241) + packageName + ByteStringDecoder.decode(new byte[]{}, 127) + appType);
            // The application context is cast to Application to register the hooks; a context
            // whose application context is not an Application would throw ClassCastException here.
            registerLifecycle((Application) appContext);
        } else {
            LOG.w(ByteXorDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 188));
        }

    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            // A null activity is ignored, and existing callbacks are left untouched.
            return;
        }
        if (accountCallbacks == null) {
            accountCallbacks = new HashMap<>();
        }
        accountCallbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * resultCode 0 with non-null info means login, and 2 means logout; anything else, including 0
     * with null info, means cancel, e.g. (0, null, t) calls onVivoAccountLoginCancel and reports
     * with a null user id.
     */
    public void notifyLoginResult(int resultCode, AccountInfo accountInfo, int accountType) {
        /*
         * 更新SP中登录状态
         */
        if (appContext != null) {
            // Skipped before init, in which case only the user id update and the callbacks run.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean isLogin = (resultCode == 0 && accountInfo != null);
            // commit writes synchronously, so the flag is stored before any callback fires.
            sharedPreferences.edit().putBoolean(ByteStringDecoder.decode(new byte[]{}, 146), isLogin).commit();
        }

        // 提前更新userId
        if (accountInfo != null) {
            // Set before the callbacks run, so any work they trigger sees the new uid.
            DeviceConfig2.getInstance(appContext).setUserId(accountInfo.getUid());
        }

        if (accountCallbacks != null) {
            // One result reaches every registered activity's callback.
            for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
                final VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 109) + entry.getKey());
                }
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 21), ByteXorDecoder.decode(new byte[]{}, 48) + callback.toString());

                if (resultCode == 0 && null != accountInfo) {
                    // 通知应用登录状态更新
                    callback.onVivoAccountLogin(accountInfo.getAccountName(), accountInfo.getOpenId(), accountInfo.getAuthToken());

                    // Reported once per callback, so three registered callbacks turn one login
                    // into three report events.
                    reportLoginEvent(resultCode, accountInfo.getUid(), accountInfo.getAuthToken());
                } else {
                    // Logout passes accountType through and sends no report.
                    if (resultCode == 2) {
                        /*
                         * 退出登录
                         */
                        callback.onVivoAccountLogout(accountType);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        // 登录失败的情况下，userId为空
                        reportLoginEvent(resultCode, null, null);
                    }
                }
            }
        }
    }

    /**
     * 上报账号相关信息
     *
     * @param authToken authToken
     */
    private void reportLoginEvent(int resultCode, String userId, String authToken) {
        // The event code would stay null for 2, but both callers pass only 0 or values other than
        // 2; 0 picks the first code and anything else the second.
        String eventCode = null;
        if (resultCode == 0) {
            eventCode = ByteXorDecoder.decode(new byte[]{}, 37);
        } else if (resultCode != 2) {
            eventCode = ByteXorDecoder.decode(new byte[]{}, 58);
        }
        HashMap<String, String> accountMap = new HashMap<>();
        String model = ByteXorDecoder.decode(new byte[]{}, 145);
        accountMap.put(ByteXorDecoder.decode(new byte[]{}, 55), model);
        accountMap.put(ByteXorDecoder.decode(new byte[]{}, 246), eventCode);
        accountMap.put(ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 1));
        // Uses the context, app type and package name captured in init.
        StatsReporter.reportWithCodeAndTag(accountMap, appContext, appType, packageName, userId, authToken);
    }

    public void reportAccount(String userId) {
        // A null or empty userId selects the first value, otherwise the second; the chosen value
        // is the only argument sent.
        String login = TextUtils.isEmpty(userId)
                ? ByteXorDecoder.decode(new byte[]{}, 23)
                : ByteXorDecoder.decode(new byte[]{}, 181);
        StatsReporter.sendReport(appContext, ByteXorDecoder.decode(new byte[]{}, 221), new String[]{login});
    }

    /**
     * @param currentActivity 当前活动
     * @param url             外链
     */
    public void openUrl(Activity currentActivity, String url, int accountStatus) {
        // Only network URLs (http or https) go on; anything else returns without a jump.
        if (!URLUtil.isNetworkUrl(url)) {
            //错误的uri
            return;
        }
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put(ByteStringDecoder.decode(new byte[]{}, 153), String.valueOf(1001));
        extraData.put(ByteStringDecoder.decode(new byte[]{}, 117), url);
        extraData.put(ByteStringDecoder.decode(new byte[]{}, 243), String.valueOf(accountStatus));

        // The tracked resumed activity wins over the parameter of the same name; if both are null,
        // getPackageName throws NullPointerException.
        Activity activity = this.currentActivity;
        if (activity == null) {
            activity = currentActivity;
        }
        String packageName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(activity, ByteXorDecoder.decode(new byte[]{}, 102), packageName, extraData);
    }

    public void setLoginResult(AccountInfo loginResult) {
        this.loginResult = loginResult;
    }

    private void registerLifecycle(Application application) {
        // These hooks fire for every activity in the app; only resume is filtered through
        // SupportChecker.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                foreground = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                foreground = false;
                // Compares identity, so a newer instance of the same class stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (accountCallbacks != null) {
                    // Removes by class name, so destroying one instance also drops the callback
                    // registered by another live instance of that class.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                foreground = false;
                activityStates.put(activity.getClass().getCanonicalName(), Boolean.FALSE);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Unsupported activities never become current and are never marked resumed, though
                // their pauses are still recorded as false.
                if (SupportChecker.isSupported(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    foreground = true;
                    activityStates.put(activity.getClass().getCanonicalName(), Boolean.TRUE);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                foreground = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foreground = false;
            }
        });
    }
}
