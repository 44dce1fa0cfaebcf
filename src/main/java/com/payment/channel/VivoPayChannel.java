/*
 * Connects the base payment agent to the vivo union SDK for one game. `init` sets up the SDK once,
 * starts login, reads channel info once, registers exit and settings callbacks, and starts a 200
 * ms retry loop that may trigger login again. `pay` records the order in `currentOrder` and hands
 * it to a `PayTask`. `PayTask` signs the order fields and calls `payV2`. The SDK result, the
 * activity result, or a pending order found on resume becomes a status code passed to
 * `onPayFinish`. Payment state is shared through `currentOrder`, `payInProgress`, `loggedIn` and
 * `needRealName`, so only one order can be tracked at a time. If no user id is stored, a payment
 * waits for login and is restarted from the login success callback.
 */
package com.payment.channel;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sdk.pay.agent.BasePayAgent;
import com.talmetec.events.manager.EventManager;
import com.android.hgj.markers.IInApp;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.LogUtil;
import app.util.ProcessUtils;
import app.util.PrefsCache;
import app.util.MmkvStore;
import app.util.ThreadUtil;
import app.util2.AppUtils;
import app.core.MessageDispatcher;
import app.core.toast.ToastHelper;
import app.sdk.agent.core.SdkAgent;
import app.config.loader2.NoticeManager;
import ads.sdk.callback.data.ProcessCallback;
import app.device2.PayConfig;
import app.device2.PayManager;
import app.device2.PayManager2;
import app.device2.CallbackManager;
import app.model2.AppInfo;
import app.model2.Account;
import app.model2.Response2;
import app.sdk.device.model.StatusEvent;
import app.hook.activity.LoginTipDialog;
import app.hook.activity.RetryTask;
import app.hook.activity.SignUtils;
import app.callback2.ResponseHandler;
import app.sdk.signing.callback.LoginStateCallback;
import app.sdk.signing.account.AccountManager;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPayChannel extends BasePayAgent {
    /**
     * True from the start of `pay` until `onPayFinish` runs. `onResume` reads it to decide whether
     * a payment is still open when the game comes back to the front.
     */
    private Boolean payInProgress = false;
    /**
     * Despite its name, this flags a payment that was put off because no user id was stored.
     * `PayTask.startPay` sets it, and the login success callback clears it and starts the payment
     * again.
     */
    private boolean needRealName;
    /**
     * Created the first time login is cancelled and reused after that. It is wired to
     * `loginListener`.
     */
    private LoginTipDialog loginTipDialog;
    /**
     * The order being paid. `pay` sets it, and `PayTask`, `generateOrderNo`, `payCallback`,
     * `onActivityResult` and `onResume` read and update it, so a second `pay` call replaces the
     * first order.
     */
    private PayConfig currentOrder = null;
    /**
     * Counts every `onResume`. Only the first one schedules the delayed missed-order query.
     */
    private int resumeCount = 0;
    /**
     * Run by `scheduler` every 200 ms once `startPolling` is called. Its retry listener calls
     * `checkLoginAndPay`, and `orderListener` marks it done.
     */
    private RetryTask payStatusPoller = new RetryTask();
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Registered with `SdkAgent` in `startPolling`. Any result code, whatever its value, marks the
     * poller done.
     */
    private SdkAgent.ResultCallback orderListener = new SdkAgent.ResultCallback() {
        @Override
        public void onResult(int i) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 192));
            payStatusPoller.setDone(true);
        }
    };
    /**
     * Set to true when login succeeds or is cancelled. The 15 second re-login in
     * `checkLoginAndPay` only fires while it is still false.
     */
    private boolean loggedIn;
    /**
     * `PayTask` declares its own `appId` and `signKey` fields, which hide these two inside that
     * inner class.
     */
    private final String appId = ByteXorDecoder.decode(new byte[]{}, 205);
    private final String signKey = ByteStringDecoder.decode(new byte[]{}, 160);
    /**
     * Returned unchanged by `getPayType`.
     */
    private final int payType = 107;
    /**
     * Returned unchanged by `getPayAttribute`.
     */
    private final int payAttribute = 3;

    @Override
    public String getFeeInfoFileName() {
        return ByteStringDecoder.decode(new byte[]{}, 215);
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public boolean init(Context context) {
        if (!(context instanceof IInApp)) {
            if (this.initFeeInfo(context)) {
                onInitFinish();
                return true;
            } else {
                return false;
            }
        }
        if (isInited()) {
            return true;
        }
        // Set before any setup step, so a repeated call returns true even if the fee info below
        // fails to load.
        mIsInited = true;
        this.needRealName = false;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 52), ByteXorDecoder.decode(new byte[]{}, 162));
        // Lets `channelListener` receive responses, which are used to report completed orders back
        // to the SDK.
        PayManager.getManager().setLoginListener(VivoPayChannel.this.channelListener);
        Application application = SdkAgent.getInstance().getApplication();
        VivoConfigInfo configInfo = new VivoConfigInfo();
        // Takes the same flag that `checkLoginAndPay` and `reportRealNameResult` read to decide on
        // login and event reporting.
        configInfo.setPassPrivacy(AppUtils.readSyncFlag());
        // The app id comes from a value stored in `PayManager2`, read under the same argument that
        // `PayTask` uses for its own `appId`.
        VivoUnionSDK.initSdk(application, PayManager2.getSharedManager().getStoredValue(ByteStringDecoder.decode(new byte[]{}, 113)), false, configInfo);
        if (AccountManager.getInstance().canLogin()) {
            AccountManager.getInstance().agreePrivacy(application);
        }
        AccountManager.getInstance().registerMissOrderHandler(application);
        // These steps run in this order on the first call only: login, one-time channel info, exit
        // callback, settings and exit callbacks, then the polling loop.
        this.startLoginFlow();
        this.fetchChannelInfo();
        this.setupCallbacks(application);
        this.startPolling();
        // Only registers the game-exit callback. Nothing exits at this point.
        this.exitApp();
        if (this.initFeeInfo(context)) {
            onInitFinish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts login through `AccountManager` using the current activity. Each outcome records a
     * status event, and only success stores the user name and resumes a put-off payment.
     */
    private void startLoginFlow() {
        Activity activity = SdkAgent.getInstance().getActivity();
        AccountManager.getInstance().login(activity, new ProcessCallback() {
            @Override
            public void onError(int code) {
                // An error only records status 1. `loggedIn` stays false, so a later retry in
                // `checkLoginAndPay` can still call login again.
                recordEvent(ByteStringDecoder.decode(new byte[]{}, 25), 1);
            }

            @Override
            public void onCancel() {
                recordEvent(ByteStringDecoder.decode(new byte[]{}, 146), 1);
                // Cancelling counts as a finished login attempt, which stops the 15 second
                // re-login. The tip dialog then either reopens login or ends all processes through
                // `loginListener`.
                loggedIn = true;
                if (loginTipDialog == null) {
                    loginTipDialog = new LoginTipDialog(SdkAgent.getInstance().getContext());
                }
                loginTipDialog.setListener(loginListener);
                loginTipDialog.show();
            }

            @Override
            public void onSuccess(String orderNo, String username, String password) {
                loggedIn = true;
                // The extra log and event fire only when both values are non-empty. Status 0 is
                // recorded either way.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 10), ByteXorDecoder.decode(new byte[]{}, 18));
                    EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 165));
                }
                recordEvent(ByteStringDecoder.decode(new byte[]{}, 97), 0);
                queryRealName();
                // Stores the user name through `saveOrderNo`. `PayTask.startPay` treats a stored
                // value as the user id it sends as `extUid`.
                saveOrderNo(username);
                if (needRealName) {
                    needRealName = false;
                    // A new `PayTask` is built from `currentOrder`, so the put-off payment gets a
                    // freshly generated order number.
                    new PayTask().startPay();
                }
            }
        });
    }

    /**
     * Returns true when the context's class name matches neither the main activity name from
     * `NoticeManager` nor the package's launcher activity. `checkLoginAndPay` stops early in that
     * case, so login is only started from one of those two activities.
     */
    private boolean isValidCaller(Context context) {
        String mainActivityName = NoticeManager.getInstance().getMainActivityName();
        String launcher = this.getLauncherActivityName(context);
        String currentClassName = "";
        if (context != null) {
            currentClassName = context.getClass().getName();
        }
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 28), ByteStringDecoder.decode(new byte[]{}, 179) + mainActivityName + ByteStringDecoder.decode(new byte[]{}, 152) + currentClassName + ByteXorDecoder.decode(new byte[]{}, 244) + launcher);
        // Both tests are exact matches on the fully qualified class name.
        boolean launchable = mainActivityName.equals(currentClassName) || launcher.equals(currentClassName);
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 47) + launchable);
        return !launchable;
    }

    /**
     * Returns null for a null context or when the package info cannot be read. Otherwise it
     * queries the activities in this package that match the intent's action and category, and
     * returns the class name of the first one listed.
     */
    private String getLauncherActivityName(Context context) {
        List<ResolveInfo> resolveInfos;
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 41), null);
        intent.addCategory(ByteXorDecoder.decode(new byte[]{}, 198));
        intent.setPackage(packageInfo.packageName);
        ResolveInfo resolveInfo = null;
        resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolveInfos) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 185) + info);
        }
        // Takes the first entry in the order `PackageManager` returns them; the loop above only
        // logs them.
        resolveInfo = resolveInfos.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Asks the SDK for channel info only while a boolean in `MmkvStore` is false. The callback
     * writes a flag and the info, and passes non-empty info on to `AccountManager.setLastResult`.
     */
    private void fetchChannelInfo() {
        boolean has = MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{}, 81), false);
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 19), ByteXorDecoder.decode(new byte[]{}, 152) + has);
        if (!has) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 34));
            EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteXorDecoder.decode(new byte[]{}, 156));
            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                @Override
                public void onReadResult(String info) {
                    // The flag and the info are written before the empty check, so they are stored
                    // even when `info` is empty.
                    MmkvStore.putBoolean(ByteStringDecoder.decode(new byte[]{}, 78), true);
                    MmkvStore.putString(ByteXorDecoder.decode(new byte[]{}, 11), info);
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 102) + info);
                    if (TextUtils.isEmpty(info)) {
                        return;
                    }
                    AccountManager.getInstance().setLastResult(info);
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 244), ByteXorDecoder.decode(new byte[]{}, 41));
                    EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteXorDecoder.decode(new byte[]{}, 199));
                }
            });
        }
    }

    /**
     * Registers the callback `PayManager2` runs when the game exits. It ends this process and then
     * exits with code 0.
     */
    private void exitApp() {
        PayManager2.getSharedManager().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 212), ByteXorDecoder.decode(new byte[]{}, 255));
        if (10086 != requestCode || null == data) {
            return;
        }
        Bundle extras = data.getBundleExtra(ByteXorDecoder.decode(new byte[]{}, 93));
        // The order number read here is only logged; the status is written to `currentOrder`.
        String orderNumber = extras.getString(ByteXorDecoder.decode(new byte[]{}, 136));
        boolean success = extras.getBoolean(ByteXorDecoder.decode(new byte[]{}, 182));
        String resultCode = extras.getString(ByteXorDecoder.decode(new byte[]{}, 148));
        String message = extras.getString(ByteXorDecoder.decode(new byte[]{}, 21));
        if (success == true) {
            currentOrder.setStatusCode(0);
            currentOrder.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 118));
            onPayFinish(currentOrder);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 0) + orderNumber);
        } else {
            if (ByteXorDecoder.decode(new byte[]{}, 202).equals(resultCode)) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 195) + orderNumber);
                currentOrder.setStatusCode(2);
                currentOrder.setStatusMessage(ByteStringDecoder.decode(new byte[]{}, 63));
                onPayFinish(currentOrder);
            } else {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 108), ByteXorDecoder.decode(new byte[]{}, 178) + orderNumber);
                currentOrder.setStatusCode(1);
                currentOrder.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 80));
                onPayFinish(currentOrder);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            String tag = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 142));
            if (ByteStringDecoder.decode(new byte[]{}, 217).equals(tag)) {
                PayManager2.getSharedManager().runPrivilegeGameCallback();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onPayFinish(PayConfig payParams) {
        payInProgress = false;
        super.onPayFinish(payParams);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        resumeCount++;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 23), ByteStringDecoder.decode(new byte[]{}, 95));
                    refreshMissedOrderNow();
                }
            }, 5000);
        }
        if (payInProgress) {
            // Returning to the game while a payment is still pending ends it as cancelled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The one-second wait gives a payment result arriving at about the same
                        // time a chance to finish the order first.
                        Thread.sleep(1000);
                        SdkAgent.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because `payCallback` or
                                // `onActivityResult` may already have finished the order during
                                // the wait.
                                if (payInProgress && null != currentOrder) {
                                    currentOrder.setStatusCode(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Asks the SDK for real-name status and age. On success the values go to
     * `reportRealNameResult`; on failure nothing is reported.
     */
    private void queryRealName() {
        VivoUnionSDK.getRealNameInfo(SdkAgent.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 161), ByteXorDecoder.decode(new byte[]{}, 76) + isRealName + ByteXorDecoder.decode(new byte[]{}, 105) + age);
                reportRealNameResult(isRealName, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    /**
     * Builds the attribute map for one event. The real-name value has three outcomes: verified,
     * not verified with the sync flag set (which also sends an extra event), or the default. The
     * adult value follows the age: 18 or over, 1 to 17 with the flag set (which also sends a minor
     * event), or the default for 0 or below. For example, age 16 with the flag set sends the minor
     * event and puts age "16" in the map. Age 0 leaves both the default adult value and no age
     * entry.
     */
    private void reportRealNameResult(boolean isRealName, int age) {
        String realName = ByteStringDecoder.decode(new byte[]{}, 99);
        boolean logined = AppUtils.readSyncFlag();
        if (isRealName) {
            realName = ByteXorDecoder.decode(new byte[]{}, 77);
        } else if (logined) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 162));
            EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 173));
            realName = ByteXorDecoder.decode(new byte[]{}, 7);
        }
        String adult = ByteStringDecoder.decode(new byte[]{}, 99);
        if (age >= 18) {
            adult = ByteStringDecoder.decode(new byte[]{}, 26);
        } else if (age < 18 && age > 0 && logined) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ByteXorDecoder.decode(new byte[]{}, 8), ByteXorDecoder.decode(new byte[]{}, 26));
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 52), ByteXorDecoder.decode(new byte[]{}, 112));
            EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 35), map);
            adult = ByteXorDecoder.decode(new byte[]{}, 92);
        }
        // A new map, separate from the one in the minor branch, which is only used for that
        // branch's own event.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ByteStringDecoder.decode(new byte[]{}, 171), realName);
        map.put(ByteStringDecoder.decode(new byte[]{}, 146), adult);
        map.put(ByteStringDecoder.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 247));
        // A non-positive age is left out of the map altogether.
        if (age > 0) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 87), String.valueOf(age));
        }
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 45));
        EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 102), map);
    }

    /**
     * Initialises `PrefsCache` with the current activity. It then registers two callbacks on
     * `PayManager2`: privilege-ready opens this app's settings page, and open-exit shows the SDK
     * exit dialog on the UI thread.
     */
    private void setupCallbacks(Context context) {
        PrefsCache.init(SdkAgent.getInstance().getActivity());
        PayManager2.getSharedManager().setPrivilegeGameReadyCallback(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
        PayManager2.getSharedManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 45));
                Activity activity = SdkAgent.getInstance().getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkAgent.getInstance().getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitConfirm() {
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 235));
                                // Both branches run the game-exit callback. The second branch also
                                // asks `AppUtils` to end all processes, which happens when login
                                // is possible or the sync flag is set.
                                if (!AccountManager.getInstance().canLogin() && !AppUtils.readSyncFlag()) {
                                    PayManager2.getSharedManager().runGameExitCallback();
                                } else {
                                    PayManager2.getSharedManager().runGameExitCallback();
                                    AppUtils.killAllProcesses(SdkAgent.getInstance().getActivity());
                                }
                            }

                            @Override
                            public void onExitCancel() {
                                // Declining the exit only logs, and the game keeps running.
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 38), ByteStringDecoder.decode(new byte[]{}, 202));
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Called from login success with the user name. The value is stored as given, including null
     * or empty.
     */
    private void saveOrderNo(String extraData) {
        MmkvStore.getMMKV().putString(ByteXorDecoder.decode(new byte[]{}, 159), extraData);
    }

    @Override
    public void pay(final Activity activity, PayConfig payParams) {
        payInProgress = true;
        if (isInited() == false) {
            payParams.setStatusCode(-2);
            onPayFinish(payParams);
            return;
        }
        currentOrder = payParams;
        new PayTask().startPay();
    }

    /**
     * One payment attempt for `currentOrder`. The app id and sign key are read from `PayManager2`
     * when the task is built, and `cpOrderNo` is made once in the constructor and reused when the
     * payment is sent.
     */
    class PayTask {
        String signature = null;
        String appId = PayManager2.getSharedManager().getStoredValue(ByteStringDecoder.decode(new byte[]{}, 113));
        ProgressDialog loadingDialog;
        String cpOrderNo;
        String signKey;

        PayTask() {
            String userId = PayManager2.getSharedManager().getStoredValue(ByteStringDecoder.decode(new byte[]{}, 224));
            signKey = PayManager2.getSharedManager().getStoredValue(ByteXorDecoder.decode(new byte[]{}, 129));
            cpOrderNo = generateOrderNo();
            // Order numbers of 64 characters or more are cut to their first 60; a 70-character
            // number becomes 60 characters, while one of 63 is kept whole.
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            double payAmount = Double.parseDouble(formatAmount(currentOrder.getRetryCount()));
            String formatPayAmount = currentOrder.getRetryCount() + "";
            String productName = currentOrder.getSignKey();
            String productDesc = currentOrder.getSignKey();
            signature = null;
        }

        /**
         * After the user-id check, a progress dialog is shown. 500 ms later it is dismissed, the
         * order fields are signed, and `payV2` is called with `payCallback`. Results therefore
         * arrive asynchronously and never through this method's return.
         */
        void startPay() {
            String extUid = getStoredOrderNo();
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 205), ByteStringDecoder.decode(new byte[]{}, 119) + extUid);
            if (TextUtils.isEmpty(extUid)) {
                // Without a stored uid the user has to log in first; payment resumes after login.
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 79), ByteXorDecoder.decode(new byte[]{}, 63));
                // This is the flag the login success callback checks in order to call `startPay`
                // again.
                needRealName = true;
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 79), ByteXorDecoder.decode(new byte[]{}, 217));
                EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 188));
                VivoUnionSDK.login(SdkAgent.getInstance().getActivity());
                return;
            }
            loadingDialog = ProgressDialog.show(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 174));
            final String notifyUrl = Utils.getServerUrl(ByteStringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 65));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    // The user id is read again when the delayed task runs. Only this value is
                    // sent as `extUid`, and it is not part of the signed map.
                    String extUid = getStoredOrderNo();
                    // The signed map holds the same values that the builder below receives: app
                    // id, order number, amount, product name and description, notify URL and ext
                    // info. Any field changed in one place must change in the other.
                    HashMap<String, String> extra = new HashMap<String, String>();
                    extra.put(ByteXorDecoder.decode(new byte[]{}, 132), appId);
                    extra.put(ByteStringDecoder.decode(new byte[]{}, 111), cpOrderNo);
                    // The amount is `getRetryCount()` as a plain integer string. `formatAmount` is
                    // not used for what is sent.
                    extra.put(ByteXorDecoder.decode(new byte[]{}, 96), currentOrder.getRetryCount() + "");
                    extra.put(ByteStringDecoder.decode(new byte[]{}, 9), currentOrder.getSignKey());
                    extra.put(ByteStringDecoder.decode(new byte[]{}, 4), currentOrder.getSignKey());
                    extra.put(ByteStringDecoder.decode(new byte[]{}, 54), notifyUrl);
                    JSONObject extInfoJson = new JSONObject();
                    try {
                        extInfoJson.put(ByteXorDecoder.decode(new byte[]{}, 177), Utils.getAppId());
                        extInfoJson.put(ByteXorDecoder.decode(new byte[]{}, 160), Utils.getChannel());
                        extInfoJson.put(ByteStringDecoder.decode(new byte[]{}, 219), currentOrder.getSellerName());
                        extInfoJson.put(ByteXorDecoder.decode(new byte[]{}, 75), currentOrder.getDescription());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    extra.put(ByteXorDecoder.decode(new byte[]{}, 39), extInfoJson.toString());
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 30) + extInfoJson.toString());
                    // Signed with the `signKey` of this `PayTask`, the value read from
                    // `PayManager2`, not the outer class field.
                    signature = SignUtils.sign(extra, signKey);
                    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                    builder.setProductName(currentOrder.getSignKey()).setProductDesc(currentOrder.getSignKey()).setCpOrderNo(cpOrderNo).setNotifyUrl(notifyUrl).setOrderAmount(currentOrder.getRetryCount() + "").setVivoSignature(signature).setAppId(appId).setExtInfo(extInfoJson.toString()).setExtUid(extUid);
                    VivoPayInfo vivoPayInfo = builder.build();
                    LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 216) + vivoPayInfo.toMapParams().toString());
                    VivoUnionSDK.payV2(SdkAgent.getInstance().getActivity(), vivoPayInfo, payCallback);
                }
            }, 500);
        }

        /**
         * Turns an integer amount into text by splitting off its last two digits. For 100 or more
         * it builds the whole part, a separator, then the tens and units digits; 1205 gives 12,
         * the separator, 0 and 5. 1 to 9 and 10 to 99 get fixed prefixes, and 0 or negative
         * amounts get a fixed fallback.
         */
        private String formatAmount(int amount) {
            if (amount > 0 && amount < 10) {
                return ByteXorDecoder.decode(new byte[]{}, 98) + amount;
            }
            if (amount >= 10 && amount < 100) {
                return ByteXorDecoder.decode(new byte[]{}, 87) + amount;
            }
            if (amount >= 100) {
                return amount / 100 + ByteStringDecoder.decode(new byte[]{}, 58) + amount % 100 / 10 + amount % 10;
            }
            return ByteXorDecoder.decode(new byte[]{}, 49);
        }
    }

    private String getStoredOrderNo() {
        // Returns an empty string when nothing is stored, which callers test with
        // `TextUtils.isEmpty`.
        String extUid = MmkvStore.getMMKV().getString(ByteXorDecoder.decode(new byte[]{}, 85), "");
        return extUid;
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String guild, int vip, int balance, String extra) {
        // Only the role id, the level as text and the role name are forwarded; two empty strings
        // fill the remaining slots, and every other parameter is ignored.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel + "", roleName, "", ""));
    }

    private void startPolling() {
        // The listener is registered before the task is scheduled, so a result can mark the poller
        // done from its first run. The first run starts with no delay and later runs are spaced
        // 200 ms apart after each one ends.
        SdkAgent.getInstance().setResultCallback(orderListener);
        ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(payStatusPoller, 0L, 200L, TimeUnit.MILLISECONDS);
        // The future is handed to the task so that `RetryTask` holds its own scheduled handle.
        payStatusPoller.setFuture(future);
        payStatusPoller.setListener(new RetryTask.Listener() {
            @Override
            public void onRetry() {
                checkLoginAndPay();
            }
        });
    }

    // Order number: timestamp, last three millisecond digits, four random hex digits and fixed tags.
    private String generateOrderNo() {
        // The channel, the user id and, when non-empty, the order description are appended, so the
        // length can pass 64 and is then cut by `PayTask`. `currentOrder` must be set first; `pay`
        // sets it before building the task.
        SimpleDateFormat format = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 23));
        long currentTimeMillis = System.currentTimeMillis();
        String millis = String.valueOf(currentTimeMillis);
        String orderNo = "" + format.format(new Date(currentTimeMillis));
        orderNo = orderNo + millis.substring(millis.length() - 3, millis.length());
        // Masking with `0xffffffffL` turns the signed int into a non-negative long; -1 becomes
        // 4294967295. Only the first four characters of the formatted text are kept.
        orderNo = orderNo + String.format(ByteStringDecoder.decode(new byte[]{}, 42), new Random().nextInt() & 0xffffffffL).substring(0, 4);
        orderNo = orderNo + ByteStringDecoder.decode(new byte[]{}, 69);
        orderNo = orderNo + Utils.getChannel();
        orderNo = orderNo + ByteStringDecoder.decode(new byte[]{}, 37);
        orderNo = orderNo + Utils.getUserId();
        if (currentOrder.getDescription() != null && !currentOrder.getDescription().isEmpty()) {
            orderNo = orderNo + ByteStringDecoder.decode(new byte[]{}, 74);
            orderNo = orderNo + currentOrder.getDescription();
        }
        return orderNo;
    }

    private void openAppSettings() {
        // Builds a URI that holds this app's package name twice and starts the activity from the
        // current activity. This runs when `PayManager2` reports the privilege game as ready.
        Activity activity = SdkAgent.getInstance().getActivity();
        Intent appDetailSettingIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, 152));
        appDetailSettingIntent.setData(Uri.parse(ByteStringDecoder.decode(new byte[]{}, 73) + activity.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 208) + activity.getPackageName()));
        appDetailSettingIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 76));
        activity.startActivity(appDetailSettingIntent);
    }

    /**
     * The same event object is first passed to `updateStatus` and then dispatched. The second
     * argument is stored as given: the login flow passes 0 for success and 1 for error or cancel,
     * and `checkLoginAndPay` passes 2.
     */
    public void recordEvent(String name, int exported) {
        StatusEvent event = new StatusEvent(name, exported);
        CallbackManager.getInstance().updateStatus(event);
        CallbackManager.getInstance().dispatchStatus(event);
    }

    /**
     * Runs on each poller retry and stops early outside the main process or outside the main or
     * launcher activity. With the sync flag set it agrees to privacy and opens the SDK login.
     * Otherwise it may show a toast and always records status 2.
     */
    private void checkLoginAndPay() {
        if (!ProcessUtils.isMainProcess(SdkAgent.getInstance().getContext())) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 228));
            return;
        }
        if (isValidCaller(SdkAgent.getInstance().getContext())) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 21), ByteXorDecoder.decode(new byte[]{}, 185));
            return;
        }
        boolean sign = AppUtils.readSyncFlag();
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 183), ByteXorDecoder.decode(new byte[]{}, 197) + sign);
        if (sign) {
            Application application = SdkAgent.getInstance().getApplication();
            // Privacy is agreed before login, matching the order used in `init`.
            AccountManager.getInstance().agreePrivacy(application);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 29));
            EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 65));
            VivoUnionSDK.login(SdkAgent.getInstance().getActivity());
            // Retry the login once if no result arrived in time.
            MessageDispatcher.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loggedIn) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 34), ByteXorDecoder.decode(new byte[]{}, 144));
                        VivoUnionSDK.login(SdkAgent.getInstance().getActivity());
                    }
                }
            }, 15 * 1000);
        } else {
            // The toast is shown only when login is not possible and the stored boolean is false.
            // A boolean is written on the main thread after the toast is shown.
            boolean logined = MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{}, 62), false);
            if (!AccountManager.getInstance().canLogin() && !logined) {
                ThreadUtil.postMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(SdkAgent.getInstance().getActivity(),ByteStringDecoder.decode(new byte[]{}, 197));
                        MmkvStore.putBoolean(ByteStringDecoder.decode(new byte[]{}, 20), true);
                    }
                });
            }
            recordEvent(ByteStringDecoder.decode(new byte[]{}, 205), 2);
        }
    }

    /**
     * Asks the SDK for any missed order using the stored user id. An empty id is only logged, and
     * the query is still made with the empty string.
     */
    private void refreshMissedOrderNow() {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 237));
        String orderNo = getStoredOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 167));
        }
        VivoUnionSDK.queryMissOrderResult(orderNo);
    }

    /**
     * Maps the SDK result to a status code for `currentOrder`. 0 stores the transaction number and
     * an `Account` in `PayManager`, -1 gives 2, and -100 starts a missed-order query. Any other
     * code gives 1. Every code except -100 ends in `onPayFinish`.
     */
    private VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResult) {
            String transactionNo = ByteXorDecoder.decode(new byte[]{}, 51) + orderResult.getCpOrderNumber() + ByteStringDecoder.decode(new byte[]{}, 163) + resultCode;
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 8), transactionNo);
            if (resultCode == 0) {
                currentOrder.setStatusCode(0);
                currentOrder.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 214));
                String orderAmount = ByteXorDecoder.decode(new byte[]{}, 156) + currentOrder.getSellerName();
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 27), orderAmount);
                String vivoOrderNo = orderResult != null ? orderResult.getTransNo() : "";
                PayManager.getManager().put(ByteStringDecoder.decode(new byte[]{}, 175), vivoOrderNo);
                PayManager payManager = PayManager.getManager();
                Account.AccountBuilder accountBuilder = new Account.AccountBuilder();
                // The account is built with the seller name as its password and the SDK
                // transaction number as its user name, then stored under a fixed key.
                accountBuilder.withPassword(currentOrder.getSellerName());
                accountBuilder.withUsername(vivoOrderNo);
                Account account = accountBuilder.build();
                payManager.putAccount(ByteXorDecoder.decode(new byte[]{}, 97), account);
            } else {
                if (resultCode == -1) {
                    String refundLog = ByteXorDecoder.decode(new byte[]{}, 150) + (orderResult != null ? orderResult.getProductPrice() : ByteXorDecoder.decode(new byte[]{}, 133));
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 73), refundLog);
                    currentOrder.setStatusCode(2);
                    currentOrder.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 222));
                } else if (resultCode == -100) {
                    refreshMissedOrderNow();
                    // Returning here skips `onPayFinish`, so `payInProgress` stays true. The next
                    // resume may then finish the order with -2.
                    return;
                } else {
                    String failureLog = ByteStringDecoder.decode(new byte[]{}, 157) + (orderResult != null ? orderResult.getProductPrice() : ByteStringDecoder.decode(new byte[]{}, 156));
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 243), failureLog);
                    currentOrder.setStatusCode(1);
                    currentOrder.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 36));
                }
            }
            onPayFinish(currentOrder);
        }
    };
    /**
     * Wired to the login tip dialog. Confirming opens the SDK login again; cancelling ends all
     * processes through `AppUtils`.
     */
    private LoginStateCallback loginListener = new LoginStateCallback() {
        @Override
        public void onComplete() {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 68), ByteXorDecoder.decode(new byte[]{}, 13));
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 17), ByteXorDecoder.decode(new byte[]{}, 55));
            EventManager.getInstance().event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 39));
            VivoUnionSDK.login(SdkAgent.getInstance().getActivity());
        }

        @Override
        public void onCancel() {
            AppUtils.killAllProcesses(SdkAgent.getInstance().getActivity());
        }
    };
    /**
     * Registered in `init` with `PayManager`. On a successful response it looks up an `Account` by
     * the result's label, or by an empty string when there is no result. If one is found, it
     * reports that account's password as a completed order to the SDK and stores the same value
     * under two keys.
     */
    private ResponseHandler channelListener = new ResponseHandler() {
        @Override
        public void onResponse(Response2 response, AppInfo result) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 13), ByteStringDecoder.decode(new byte[]{}, 166) + response.isSuccess());
            if (!response.isSuccess()) {
                return;
            }
            String orderNoStr = null;
            if (result != null) {
                orderNoStr = result.getLabel();
            } else {
                orderNoStr = "";
            }
            Account osccAccount = PayManager.getManager().getAccount(ByteXorDecoder.decode(new byte[]{}, 248), orderNoStr);
            if (osccAccount != null) {
                Account account = osccAccount;
                String oscName = account.getPassword();
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 248), ByteXorDecoder.decode(new byte[]{}, 52));
                // The order is reported as completed with a single-element list built from the
                // password field.
                VivoUnionSDK.reportOrderComplete(Arrays.asList(oscName), true);
                PayManager.getManager().put(ByteStringDecoder.decode(new byte[]{}, 109), oscName);
                PayManager.getManager().put(ByteXorDecoder.decode(new byte[]{}, 187), oscName);
            } else {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 147));
            }
        }
    };
}
