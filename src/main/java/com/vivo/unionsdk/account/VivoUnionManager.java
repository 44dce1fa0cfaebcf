/*
 * Singleton that runs the client side of the union SDK inside a host app. It passes calls for
 * login, payment, exit, vibration, real-name checks and other requests to a remote service, and
 * routes the results back to the callbacks the caller registered. init must run first: it sets the
 * application context, the main-thread Handler, the package receiver, the PayController and the
 * UnionConnector, and checkEnvironmentFor throws while the context is null. Each public request is
 * posted to the main thread and checked against the connector state. If the connector is ready, a
 * command is sent through CommandClient; if not, the request is stored in fields and
 * mPendingAction and replayed by onLaunchResult once the launch succeeds. Results come back
 * through the on* methods, which look up the stored callbacks by key, fire them and then drop
 * them. Lifecycle states and configuration changes also drive showing and hiding of the assist
 * view and the session timing.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayResultListener;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.DataMasker;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ClientConfig;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.SessionManager;
import com.vivo.unionsdk.account.LoginTracker;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connection.Connection;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.connection.UnionConnector;
import com.vivo.unionsdk.lifecycle.ActivityStateListener;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.launch.LaunchInfo;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class VivoUnionManager {
    /**
     * Created lazily by getInstance under the class lock. The static helpers getAppType and
     * isCurrentPackage also go through getInstance, so calling them creates the instance if it
     * does not exist yet.
     */
    private static VivoUnionManager sInstance;
    /**
     * Source of transaction numbers for recharge requests. It starts at 0 and only nextTransNo
     * advances it, one step per call.
     */
    private static int sRequestCounter;

    private FillRealNameCallback mFillRealNameCallback;
    private Context mContext;
    private Handler mHandler;
    /**
     * Connection state machine, null until init. Its getState() value decides readiness in
     * checkEnvironmentFor, connectIfNeeded and the progress-dialog timeout.
     */
    private UnionConnector mStateMachine;
    private String mPackageName;
    /**
     * Stays null until the first registerAccountCallback runs on the main thread, so
     * notifyAccountResult checks for null before iterating. Being a set, it ignores a callback
     * that is already registered.
     */
    private HashSet<VivoAccountCallback> mAccountCallbacks;
    /**
     * Taken from the config in init. The values 0, 1 and 2 choose the session handling, the logout
     * path and how buildPayParams fills the pay info; pay also treats -1 as "use the default pay
     * mode".
     */
    private int mAppType;
    private VivoExitCallback mExitCallback;
    private VivoCommunityCallback mCommunityCallback;
    private VivoRealNameInfoCallback mRealNameCallback;
    /**
     * Built in init. Most request paths call it without a null check once the environment check
     * passes; requestLogout, onExitConfirmed, onAccountLogout and mRefreshTask check it for null
     * first.
     */
    private PayController mSecretaryController;
    /**
     * Two-element array holding x then y. showAssistView loads it from ClientConfig when it is
     * first needed, and setAssistViewPosition overwrites both the array and the stored copy.
     */
    private int[] mAssistViewPosition;
    private SessionManager mSessionManager;
    private VivoPayInfo mPayInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Only checkPendingObjects increments it, and nothing resets it, so that method retries the
     * assist view at most five times over the life of the instance.
     */
    private int mRetryCount;
    /**
     * Activity of the request waiting in mPendingAction. onLaunchResult replays the request into
     * it and dismisses the progress dialog against it.
     */
    private Activity mActivity;
    private VivoRechargeInfo mRechargeInfo;
    private VivoPayCallback mPayCallback;
    private SignPayInfo mSignPayInfo;
    /**
     * Payment style saved only for the deferred four-argument pay (pending action 2), so the
     * replay can pass it back.
     */
    private int mPayStyle;
    private SignPayResultCallback mSignPayCallback;
    private String mLoginUserId;
    private String mLoginOpenId;
    private ResultCallback mSdkPluginCallback;
    /**
     * startMissOrderHandler sets it to true and registerMissOrderEventHandler sets it to false
     * when cashier support is missing. While it is false, checkMissOrder and reportOrderComplete
     * only log and return.
     */
    private boolean mMissOrderReady;
    private String mLoginToken;
    private String mLoginExtra;
    private MissOrderManager mPayOrderHandler;
    private MissOrderEventHandler mMissOrderHandler;
    private VibrateStatusCallback mVibrateCallback;
    private SecretaryHandler mSecretaryHandler;
    private PayResultListener mCommandCallback;
    private boolean mIsInitialized = true;
    private boolean mSelfCheck = true;
    /**
     * Built at most once, in onLaunchResult, and registered as a JVM shutdown hook that sends a
     * hide-assist-view command with no delay.
     */
    private Thread mShutdownThread = null;
    /**
     * Pay callbacks waiting for a result, keyed by the pay info's callback key or by the recharge
     * transaction number. The matching onPay* method removes an entry when it handles that key,
     * and checkPendingObjects fails and clears all entries at once.
     */
    private HashMap<String, VivoPayCallback> mPayCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the CP agreement number. onSignPayResult removes each one as it
     * fires, so each callback is invoked at most once.
     */
    private HashMap<String, SignPayResultCallback> mSignPayCallbacks = new HashMap<>();
    /**
     * Union-command callbacks keyed by command name. A second request with the same name replaces
     * the earlier callback before its result arrives.
     */
    private Map<String, VivoCallback> mPendingCallbacks = new HashMap<>();
    // Request deferred until the service is connected; replayed in onLaunchResult
    private int mPendingAction = -1;
    /**
     * Set once registerSecretary has sent its command. Until then onSecretaryMessageCountChanged
     * drops counts instead of forwarding them to mSecretaryHandler.
     */
    private boolean mSecretaryRegistered = false;
    private ActivityStateListener mStateListener;
    private ComponentCallbacks mComponentCallbacks;

    /**
     * Logs every event it receives, then ignores any package other than one fixed name. For either
     * of two actions on that package it schedules mRefreshTask 500 ms ahead, first removing any
     * pending run. This turns a burst of events into a single reconnect: two events 100 ms apart
     * trigger one refresh 500 ms after the second.
     */
    private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String pkg = uri != null ? uri.getSchemeSpecificPart() : null;
            String stateDesc = ByteXorDecoder.decode(new byte[]{},
                    190) + action
                    + ByteStringDecoder.decode(new byte[]{}, 191) + pkg;
            LOG.i(ByteXorDecoder.decode(new byte[]{},
                    192), stateDesc);
            if (!ByteXorDecoder.decode(new byte[]{},
                    57).equals(pkg)) {
                return;
            }
            if (ByteXorDecoder.decode(new byte[]{},
                    225).equals(action)) {
                mHandler.removeCallbacks(mRefreshTask);
                mHandler.postDelayed(mRefreshTask, 500);
            } else if (ByteStringDecoder.decode(new byte[]{},
                    8).equals(action)) {
                mHandler.removeCallbacks(mRefreshTask);
                mHandler.postDelayed(mRefreshTask, 500);
            }
        }
    };
    /**
     * Runs on mHandler after package events. It reconnects the state machine and resets the
     * controller flags, if the controller exists.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            mStateMachine.connect();
            if (mSecretaryController != null) {
                mSecretaryController.resetFlags();
            }
        }
    };

    private VivoUnionManager() {
    }

    /**
     * Lazy creation under the class lock, so concurrent first callers share one instance.
     */
    public static synchronized VivoUnionManager getInstance() {
        if (sInstance == null) {
            sInstance = new VivoUnionManager();
        }
        return sInstance;
    }

    /**
     * Registers two actions plus a data scheme. With a scheme in the filter, only intents that
     * carry a data URI of that scheme match, which is why onReceive reads the package from the
     * URI's scheme-specific part. release undoes this registration.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteXorDecoder.decode(new byte[]{},
                100));
        intentFilter.addAction(ByteXorDecoder.decode(new byte[]{},
                154));
        intentFilter.addDataScheme(ByteStringDecoder.decode(new byte[]{},
                38));
        mContext.registerReceiver(mPackageReceiver, intentFilter);
    }

    /**
     * Sends a stats report with an empty argument array. Both pay overloads call it right before
     * sending their jump command.
     */
    private void sendStatusBroadcast() {
        String[] args = new String[]{};
        StatsReporter.sendReport(mContext, ByteStringDecoder.decode(new byte[]{},
                249), args);
    }

    /**
     * Tells the service to start miss-order handling, then builds the manager around the current
     * mMissOrderHandler and marks the feature ready. It runs either directly from
     * registerMissOrderEventHandler or as pending action 6 in onLaunchResult.
     */
    private void startMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
        mPayOrderHandler = new MissOrderManager(mContext, mMissOrderHandler);
        mMissOrderReady = true;
    }

    /**
     * Sends the registration command and sets the flag that allows message counts to pass through.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
        mSecretaryRegistered = true;
    }

    /**
     * Called at the end of init. It hooks lifecycle state changes and configuration changes, and
     * release removes both hooks.
     */
    private void registerListeners() {
        mStateListener = new ActivityStateListener() {
            @Override
            public void setState(int state) {
                switch (state) {
                    // State 4: for app types 0 and 1 the session resumes if it is active; the
                    // assist view is asked to show; then app type 0 suspends its session.
                    case 4:
                        if ((mAppType == 0 || mAppType == 1) && mSessionManager.isActive()) {
                            mSessionManager.resume();
                        }
                        showAssistView(ByteXorDecoder.decode(new byte[]{},
                                191));
                        if (mAppType == 0) {
                            mSessionManager.suspend();
                        }
                        break;
                    // State 5: asks for the assist view to hide with a 200 ms delay, and app type
                    // 0 starts its session.
                    case 5:
                        hideAssistViewIfNeeded(200, ByteStringDecoder.decode(new byte[]{},
                                188));
                        if (mAppType == 0) {
                            mSessionManager.start();
                        }
                        break;
                    case 6:
                        // State 6 is checked again after 200 ms, so a brief pass through state 6
                        // causes no logout. Only if it persists does the code request logout with
                        // code 20001 and, for app types 0 and 1, stop an inactive session.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LifecycleManager.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((mAppType == 0 || mAppType == 1) && !mSessionManager.isActive()) {
                                        mSessionManager.stop();
                                    }
                                }
                            }
                        }, 200);
                        break;
                    // State 7 hides the assist view with no delay and starts the session for app
                    // type 0.
                    case 7:
                        hideAssistViewIfNeeded(0, ByteXorDecoder.decode(new byte[]{},
                                77));
                        if (mAppType == 0) {
                            mSessionManager.start();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        LifecycleManager.getInstance().addListener(mStateListener);
        mComponentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Uses the no-toast check, so configuration changes are forwarded only when the
                // connector is ready and never show a toast.
                if (checkEnvironmentFor(false)) {
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {

            }
        };
        mContext.registerComponentCallbacks(mComponentCallbacks);
    }

    /**
     * Fails every waiting pay request with code -100, then may retry showing the assist view. All
     * exceptions are caught and logged, so the method never throws. If a callback throws, the
     * clear() after the loop is skipped and the remaining entries stay in the map.
     */
    public void checkPendingObjects() {
        boolean hasActivity = LifecycleManager.getInstance().getCurrentActivity() != null;
        LOG.i(ByteXorDecoder.decode(new byte[]{},
                134), ByteXorDecoder.decode(new byte[]{},
                161)
                + hasActivity);
        try {
            // Each callback gets an OrderResultInfo whose transaction number is the map key. The
            // map is only read inside the loop and cleared after it, so the iteration is not
            // disturbed.
            for (Map.Entry<String, VivoPayCallback> entry : mPayCallbacks.entrySet()) {
                String no = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(no).build(), callback);
            }
            mPayCallbacks.clear();
            Connection connection = mStateMachine.getConnection();
            // The retry needs a ServiceConnector that is not disconnected and a current activity.
            // Each pass through this branch uses one of the five attempts.
            if (connection instanceof ServiceConnector && hasActivity
                    && !((ServiceConnector) connection).isDisconnected()) {
                if (mRetryCount < 5) {
                    mRetryCount++;
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 152),
                            ByteXorDecoder.decode(new byte[]{}, 155));
                    showAssistView(ByteXorDecoder.decode(new byte[]{}, 4));
                }
            }
        } catch (Exception e) {
            LOG.e(ByteXorDecoder.decode(new byte[]{},
                    5), ByteStringDecoder.decode(new byte[]{},
                    13) + e);
        }
    }

    /**
     * Undoes what init and registerListeners registered, but only if a context is set. Clearing
     * mContext lets a later init run again, and checkEnvironmentFor throws until it does.
     */
    public void release() {
        if (mContext != null) {
            mContext.unregisterReceiver(mPackageReceiver);
            LifecycleManager.getInstance().removeListener(mStateListener);
            mContext.unregisterComponentCallbacks(mComponentCallbacks);
        }
        mContext = null;
    }

    /**
     * Logs the key and removes its entry; a key that is not present leaves the map unchanged.
     */
    private void removePayCallback(String transNo) {
        String message = ByteStringDecoder.decode(new byte[]{}, 174) + transNo;
        LOG.d(ByteStringDecoder.decode(new byte[]{},
                218), message);
        mPayCallbacks.remove(transNo);
    }

    /**
     * Picks how to open the forum from the service app's version code and whether an account is
     * registered for the host package. Example: with an account and version 1540 or higher, an
     * indirect jump command is sent; with an account and version 1200, a URL is built; with no
     * account and version 1400, the client activity is opened directly.
     */
    private void jumpToForum() {
        int serviceVersionCode = Helpers.getAppVersionCode(mContext, ByteXorDecoder.decode(new byte[]{},
                38));
        boolean isInstalled = PluginManager.getInstance().findPlugin(mPackageName) != null;
        // isInstalled is true whenever PluginManager has an account for mPackageName; that result
        // plus version 600 or higher selects the command or URL route.
        if (isInstalled && serviceVersionCode >= 600) {
            if (serviceVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(mPackageName, command);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(ByteStringDecoder.decode(new byte[]{}, 52),
                        ByteStringDecoder.decode(new byte[]{}, 115));
                params.put(ByteStringDecoder.decode(new byte[]{},
                        188), ByteXorDecoder.decode(new byte[]{},
                        154));
                // The URL is built from a template by replacing a placeholder with the host
                // package name.
                String url = ByteStringDecoder.decode(new byte[]{}, 167)
                        .replace(ByteXorDecoder.decode(new byte[]{}, 7), mPackageName);
                JumpUtils.jumpTo(getCurrentActivity(), url, mPackageName, params);
            }
        } else if (!isInstalled && serviceVersionCode >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 198), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, mPackageName, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 194), String.valueOf(26));
            params.put(ByteXorDecoder.decode(new byte[]{}, 28), String.valueOf(true));
            Activity activity = getCurrentActivity();
            String packageName = mContext.getPackageName();
            JumpUtils.jumpToClientActivity(activity,
                    ByteStringDecoder.decode(new byte[]{}, 17), packageName, params);
        }
    }

    /**
     * A withhold payment needs a non-empty CP agreement number. The path then goes through
     * payWithPushSdk, which also needs a CP order number, so both must be present. Otherwise the
     * callback gets -1 at once, with a result built from payInfo.
     */
    public void payWithHoldPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            payInfo.setWithHoldPay(true);
            payWithPushSdk(activity, payInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Runs when the connection attempt reports a result. On success it sets up command routing,
     * restores the login, starts the session and shutdown hook, shows the assist view and replays
     * any deferred request.
     */
    public void onLaunchResult(int result) {
        String resultDesc = ByteXorDecoder.decode(new byte[]{}, 126);
        String connectionDesc = ByteXorDecoder.decode(new byte[]{}, 162);
        String connection = String.valueOf(mStateMachine.getConnection());
        String appTypeDesc = ByteStringDecoder.decode(new byte[]{},
                237);
        Context context = mContext;
        String message = resultDesc + result + connectionDesc + connection + appTypeDesc
                + getAppType(context, context.getPackageName())
                + ByteXorDecoder.decode(new byte[]{}, 149) + "4771" + ByteXorDecoder.decode(new byte[]{}, 237)
                + ByteStringDecoder.decode(new byte[]{}, 110)
                + ByteXorDecoder.decode(new byte[]{},
                226) + mContext.getPackageName();
        LOG.i(ByteXorDecoder.decode(new byte[]{}, 235), message);
        // Before InitState is ready the result is only stored and nothing else runs. InitState is
        // expected to deliver the stored result later.
        if (!InitState.getInstance().isReady()) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 163),
                    ByteStringDecoder.decode(new byte[]{}, 166));
            InitState.getInstance().savePendingLaunchResult(result);
            return;
        }
        // Any non-zero result stops here, so nothing is replayed and the deferred request stays in
        // place for a later successful launch.
        if (result != 0) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // PluginManager and CommandClient are initialised before any command is sent.
        // onInvokerChanged binds the current connection, so the commands below and later calls go
        // through it.
        PluginManager.getInstance().init(mContext);
        CommandClient.getInstance().init(mContext);
        CommandClient.getInstance().onInvokerChanged(mStateMachine.getConnection());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(LaunchInfo.getInstance().getLaunchParams(), Helpers.formatPackageVersion(mContext));
        CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
        CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), new ClientReconnectRemoteCommand());
        // If an account is already registered for this package, the service is told to restore
        // that login. A slot id links the account to a parent account, which is attached when it
        // can be found.
        AccountInfo account = PluginManager.getInstance().findPlugin(mContext.getPackageName());
        if (account != null) {
            String accountDesc = ByteStringDecoder.decode(new byte[]{}, 214) + account.getOpenId();
            LOG.d(ByteStringDecoder.decode(new byte[]{},
                    10), accountDesc);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(account);
            if (account.hasSlotId()) {
                AccountInfo parent = PluginManager.getInstance().getPlugin(account.getSlotId());
                if (parent != null) {
                    String parentDesc = ByteStringDecoder.decode(new byte[]{}, 138) + parent.getOpenId();
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 181),
                            parentDesc);
                    restoreCommand.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), restoreCommand);
        }
        // Safe to call without a null check because mContext is non-null here, and init creates
        // the controller in the same pass that sets mContext.
        mSecretaryController.onActivityResumed();
        StatsReporter.clearCookies(mContext);
        int appType = mAppType;
        if (appType == 0 || appType == 1) {
            mSessionManager.initialize();
        }
        // Hides the assist view when the process shuts down
        if (mShutdownThread == null) {
            mShutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(ByteXorDecoder.decode(new byte[]{}, 129),
                            ByteXorDecoder.decode(new byte[]{}, 139));
                    sendHideAssistView(mPackageName, 0L,
                            ByteXorDecoder.decode(new byte[]{}, 89));
                }
            });
        }
        // The hook is added on every successful launch. Runtime rejects adding a thread that is
        // already registered with IllegalArgumentException, which the catch logs, so the hook
        // stays registered once.
        try {
            Runtime.getRuntime().addShutdownHook(mShutdownThread);
        } catch (Exception e) {
            LOG.e(ByteStringDecoder.decode(new byte[]{},
                    120),
                    ByteStringDecoder.decode(new byte[]{}, 236), e);
        }
        showAssistView(ByteXorDecoder.decode(new byte[]{},
                216));
        // Replays the stored request by calling its public method again. That call posts a fresh
        // runnable, which checks the environment again and resets mPendingAction to -1 when it
        // proceeds.
        int pendingAction = mPendingAction;
        if (pendingAction == 0) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                login(activity);
            }
        } else if (pendingAction == 1) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                VivoPayInfo payInfo = mPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = mPayCallback;
                    if (callback != null) {
                        pay(activity, payInfo, callback);
                        // Only the three-argument pay replay (case 1) and the sign-pay replay
                        // (case 5) clear their stored fields after replaying; the other cases
                        // leave them set.
                        mActivity = null;
                        mPayInfo = null;
                        mPayCallback = null;
                    }
                }
            }
        } else if (pendingAction == 2) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                VivoPayInfo payInfo = mPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = mPayCallback;
                    if (callback != null) {
                        // The four-argument replay passes the stored mPayStyle so the style chosen
                        // at the first attempt is kept.
                        pay(activity, payInfo, callback, mPayStyle);
                    }
                }
            }
        } else if (pendingAction == 3) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                VivoRechargeInfo rechargeInfo = mRechargeInfo;
                if (rechargeInfo != null) {
                    VivoPayCallback callback = mPayCallback;
                    if (callback != null) {
                        recharge(activity, rechargeInfo, callback);
                    }
                }
            }
        } else if (pendingAction == 4) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                String userId = mLoginUserId;
                if (userId != null) {
                    // Replays registerLogin with the four stored strings; only the user id is
                    // checked for null.
                    registerLogin(activity, userId, mLoginOpenId, mLoginToken, mLoginExtra);
                }
            }
        } else if (pendingAction == 5) {
            dismissProgressDialog(mActivity);
            Activity activity = mActivity;
            if (activity != null) {
                SignPayInfo signPayInfo = mSignPayInfo;
                if (signPayInfo != null) {
                    SignPayResultCallback callback = mSignPayCallback;
                    if (callback != null) {
                        signPay(activity, signPayInfo, callback);
                        mActivity = null;
                        mSignPayInfo = null;
                        mSignPayCallback = null;
                    }
                }
            }
        } else if (pendingAction == 6) {
            // The miss-order case shows no progress dialog, so there is none to dismiss.
            startMissOrderHandler();
        }
    }

    /**
     * If the feature is not ready, it only logs. A ready flag with no manager throws. Otherwise
     * the query is posted to the main thread and a stats report is sent right away on the caller's
     * thread.
     */
    public void checkMissOrder(String orderNo) {
        if (!mMissOrderReady) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 106),
                    ByteXorDecoder.decode(new byte[]{}, 109));
            return;
        }
        if (mPayOrderHandler == null) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 105));
        }
        post(new Runnable() {
            @Override
            public void run() {
                mPayOrderHandler.queryOrders();
            }
        });
        Context context = mContext;
        String[] args = {ByteXorDecoder.decode(new byte[]{}, 194)};
        StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 99),
                args);
    }

    /**
     * App types 0 and 2 only reset the controller flags. Other types send a logout command
     * carrying the code, unless the service version is below 1500 and no account is registered.
     * Example: app type 1, version 1400, no account gives no command; the same with an account
     * sends one.
     */
    public void requestLogout(int code) {
        int appType = mAppType;
        if (appType != 0 && appType != 2) {
            if (mContext == null) {
                return;
            }
            boolean loggedIn = PluginManager.getInstance().findPlugin(mContext.getPackageName()) != null;
            String message = ByteXorDecoder.decode(new byte[]{}, 159) + code
                    + ByteXorDecoder.decode(new byte[]{}, 71) + loggedIn;
            LOG.i(ByteStringDecoder.decode(new byte[]{},
                    113), message);
            if (1500 > Helpers.getAppVersionCode(mContext,
                    ByteStringDecoder.decode(new byte[]{}, 240)) && !loggedIn) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(code);
            CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
            return;
        }
        PayController controller = mSecretaryController;
        if (controller != null) {
            controller.resetFlags();
        }
    }

    /**
     * Returns null before init, when the state machine does not exist yet.
     */
    public Connection getConnection() {
        UnionConnector connector = mStateMachine;
        return connector == null ? null : connector.getConnection();
    }

    public Activity getCurrentActivity() {
        return LifecycleManager.getInstance().getCurrentActivity();
    }

    /**
     * Does nothing before init or when the state is 0, which checkEnvironmentFor treats as the
     * only ready state; any other state triggers a connect.
     */
    public void connectIfNeeded() {
        UnionConnector connector = mStateMachine;
        if (connector != null) {
            if (connector.getState() == 0) {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 238),
                        ByteXorDecoder.decode(new byte[]{}, 119));
                return;
            }
            mStateMachine.connect();
        }
    }

    public boolean isSelfCheck() {
        return mSelfCheck;
    }

    /**
     * Runs on the main thread. It needs a ready connector (no toast) and the controller's pay
     * ability before asking the service to show the secretary.
     */
    public void showSecretary() {
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironmentFor(false)) {
                    if (!mSecretaryController.hasPayAbility()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(mPackageName, command);
                }
            }
        });
    }

    public void logout() {
        requestLogout(20002);
    }

    /**
     * Shows the assist view with a fixed reason string; refreshAssistView differs only in that
     * string.
     */
    public void showAssistView() {
        showAssistView(ByteXorDecoder.decode(new byte[]{},
                199));
    }

    public void refreshAssistView() {
        showAssistView(ByteXorDecoder.decode(new byte[]{}, 132));
    }

    private int getAppType() {
        return mAppType;
    }

    /**
     * A push-by-SDK payment needs a non-empty CP order number. With one, the info is marked and
     * passed to the three-argument pay; without one, the callback gets -1 at once.
     */
    public void payWithPushSdk(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback payCallback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            pay(activity, payInfo, payCallback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
        }
    }

    /**
     * Needs a ready connector (with toast) and the controller's order ability; otherwise it logs a
     * warning and sends nothing.
     */
    public void showCoolLight(final int level) {
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    if (!mSecretaryController.hasOrderAbility()) {
                        LOG.w(ByteXorDecoder.decode(new byte[]{}, 116),
                                ByteStringDecoder.decode(new byte[]{}, 40));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null activity is ignored. When the connector is ready, the launch info is reset and the
     * jump-type-2 command is sent, but only if the controller's startPay accepts the activity.
     * When it is not ready, the request is stored as pending action 0 and a progress dialog is
     * shown.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    LaunchInfo.getInstance().reset();
                    mPendingAction = -1;
                    if (mSecretaryController.startPay(activity, mAppType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(ByteStringDecoder.decode(new byte[]{}, 1), String.valueOf(false));
                        params.put(ByteStringDecoder.decode(new byte[]{}, 88),
                                ClientConfig.getInstance(mContext).getConfigString());
                        // A per-package boolean in SdkSettings, default false, adds one extra
                        // parameter set to true.
                        if (SdkSettings.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(ByteStringDecoder.decode(new byte[]{}, 153),
                                    ByteStringDecoder.decode(new byte[]{}, 224));
                            params.put(ByteStringDecoder.decode(new byte[]{}, 150), String.valueOf(true));
                        }
                        Context context = mContext;
                        String[] args = {ByteXorDecoder.decode(new byte[]{}, 206)};
                        StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 31),
                                args);
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    mPendingAction = 0;
                    mActivity = activity;
                    showProgressDialog(activity);
                    LOG.i(ByteStringDecoder.decode(new byte[]{}, 39),
                            ByteStringDecoder.decode(new byte[]{}, 32));
                }
            }
        });
    }

    /**
     * Counts that arrive before registerSecretary has run are logged and dropped.
     */
    public void onSecretaryMessageCountChanged(int count) {
        if (!mSecretaryRegistered) {
            LOG.e(ByteStringDecoder.decode(new byte[]{},
                    134),
                    ByteXorDecoder.decode(new byte[]{},
                    133));
            return;
        }
        mSecretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Same as the three-argument payWithPushSdk.
     */
    public void payViaPushSdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payWithPushSdk(activity, payInfo, callback);
    }

    /**
     * Logs out with code 20000 before confirming the exit, and clears the exit callback so a
     * repeated confirmation does nothing. The controller flags are reset even when no exit was
     * pending.
     */
    public void onExitConfirmed(String message) {
        String exitDesc = ByteStringDecoder.decode(new byte[]{}, 32) + message;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 19), exitDesc);
        if (mExitCallback != null) {
            requestLogout(20000);
            mExitCallback.onExitConfirm();
            mExitCallback = null;
        }
        PayController controller = mSecretaryController;
        if (controller != null) {
            controller.resetFlags();
        }
    }

    /**
     * Same rule as the three-argument version, but the style is passed on to the four-argument
     * pay.
     */
    public void payWithPushSdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payStyle) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            pay(activity, payInfo, callback, payStyle);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Fills the identity fields of payInfo by app type, then returns its map with an open-id
     * entry. Type 1 copies uid, open id and token from the registered account, and the entry stays
     * null when there is none. Type 2 copies the external uid into the uid. Any other type logs an
     * error, and the entry is null.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        int appType = mAppType;
        String openId;
        if (appType == 1) {
            AccountInfo account = PluginManager.getInstance().findPlugin(mPackageName);
            if (account != null) {
                openId = account.getOpenId();
                payInfo.setUid(account.getUid());
                payInfo.setExtUid(account.getOpenId());
                payInfo.setToken(account.getAuthToken());
            } else {
                openId = null;
            }
        } else {
            if (appType == 2) {
                payInfo.setUid(payInfo.getExtUid());
            } else {
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 232),
                        ByteXorDecoder.decode(new byte[]{}, 1));
            }
            openId = null;
        }
        Map<String, String> params = payInfo.toMapParams();
        params.put(ByteXorDecoder.decode(new byte[]{}, 91), openId);
        return params;
    }

    private String getHostPackageName() {
        return mPackageName;
    }

    /**
     * Codes 0 and 1 tell every account callback about a logout with that code. Other codes only
     * reset the controller flags. In both cases a hide-assist-view command is sent with no delay.
     */
    public void onAccountLogout(int code) {
        String message = ByteXorDecoder.decode(new byte[]{}, 88) + code;
        LOG.i(ByteStringDecoder.decode(new byte[]{}, 98),
                message);
        if (code != 0 && code != 1) {
            PayController controller = mSecretaryController;
            if (controller != null) {
                controller.resetFlags();
            }
        } else {
            notifyAccountResult(2, null, code);
        }
        sendHideAssistView(mContext.getPackageName(), 0L,
                ByteStringDecoder.decode(new byte[]{}, 155));
    }

    /**
     * Post-increment: the first call returns 0, then 1, and so on. The static counter is not
     * synchronized, and after Integer.MAX_VALUE it wraps to negative values.
     */
    public static int nextTransNo() {
        return sRequestCounter++;
    }

    /**
     * Results without an agreement number are dropped. The code is parsed as an integer and stays
     * -100 when it is empty or not numeric: "0" gives 0, "abc" gives -100. The callback is removed
     * before it is invoked, so each agreement number is answered at most once.
     */
    public void onSignPayResult(String code, String message, String agreementNo) {
        String resultDesc = ByteStringDecoder.decode(new byte[]{}, 190) + code
                + ByteStringDecoder.decode(new byte[]{}, 123) + message
                + ByteStringDecoder.decode(new byte[]{}, 3) + agreementNo;
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 236),
                resultDesc);
        if (!TextUtils.isEmpty(agreementNo)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(ByteXorDecoder.decode(new byte[]{}, 187),
                        e.toString());
            }
            SignPayResultCallback callback = mSignPayCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(resultCode, message);
            }
        }
    }

    public String getSdkSetting() {
        return SdkSettings.getInstance(mContext).getSettingValue();
    }

    /**
     * A one-shot reply: the callback is cleared after its first status, so later statuses are
     * ignored until queryVibrateStatus stores a new one.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback callback = mVibrateCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            mVibrateCallback = null;
        }
    }

    public void clearSdkPluginCallback() {
        mSdkPluginCallback = null;
    }

    /**
     * Shows a toast to the user when the connector is not ready.
     */
    private boolean checkEnvironment() {
        return checkEnvironmentFor(true);
    }

    /**
     * Ignored until startMissOrderHandler has created the manager.
     */
    public void onMissOrderReceived(String orderNo) {
        MissOrderManager handler = mPayOrderHandler;
        if (handler != null) {
            handler.processOrderResults(orderNo);
        }
    }

    /**
     * Only the first call takes effect, because later calls find mContext set and return, until
     * release clears it. The Handler must exist before the receiver and listeners are registered,
     * because their code posts to it.
     */
    public void init(Context context, String appId, boolean flag, VivoConfigInfo configInfo) {
        if (mContext != null) {
            LOG.w(ByteStringDecoder.decode(new byte[]{},
                    45),
                    ByteXorDecoder.decode(new byte[]{}, 220));
            return;
        }
        mContext = context.getApplicationContext();
        mIsInitialized = true;
        SdkConfigManager.getInstance().init(context, appId, configInfo);
        mSelfCheck = configInfo.isSelfCheck();
        mAppType = configInfo.getAppType();
        mPackageName = mContext.getPackageName();
        String message = ByteStringDecoder.decode(new byte[]{}, 8) + mPackageName;
        LOG.i(ByteStringDecoder.decode(new byte[]{}, 20), message);
        // Bound to the main looper, so every runnable given to post, and every delayed task, runs
        // on the main thread.
        mHandler = new Handler(mContext.getMainLooper());
        mSessionManager = new SessionManager(mContext, mAppType);
        registerPackageReceiver();
        mSecretaryController = new PayController(mContext);
        mStateMachine = new UnionConnector(mContext, appId, mAppType);
        // Connects only when InitState is ready. Otherwise the connection waits, and a launch
        // result that arrives early is stored by onLaunchResult.
        if (InitState.getInstance().isReady()) {
            mStateMachine.connect();
        }
        registerListeners();
    }

    /**
     * Fires the cancel callback once and clears it. Unlike onExitConfirmed, it does not log out or
     * reset flags.
     */
    public void onExitCanceled(String message) {
        String exitDesc = ByteStringDecoder.decode(new byte[]{}, 150) + message;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 37), exitDesc);
        VivoExitCallback callback = mExitCallback;
        if (callback != null) {
            callback.onExitCancel();
            mExitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String message = ByteXorDecoder.decode(new byte[]{}, 75) + payInfo;
        LOG.d(ByteStringDecoder.decode(new byte[]{},
                247), message);
    }

    /**
     * Forwarded only if a secretary handler has been registered.
     */
    public void onSecretaryEnable(boolean enable, int reason) {
        SecretaryHandler handler = mSecretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enable, reason);
        }
    }

    /**
     * Dismisses any earlier dialog, then shows one that cannot be cancelled by touch or back.
     * After 3000 ms it dismisses itself, and if the connector is still not in state 0 a toast is
     * shown. Finishing activities get no dialog.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dismissProgressDialog(activity);
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(SdkStrings.get(ByteStringDecoder.decode(new byte[]{}, 81)));
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog(activity);
                    if (mStateMachine != null && mStateMachine.getState() != 0) {
                        Toast.makeText(mContext,
                                SdkStrings.get(ByteStringDecoder.decode(new byte[]{}, 204)), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Needs a ready connector (with toast) and the controller's sign ability; otherwise it logs a
     * warning and sends nothing.
     */
    public void gameVibrate(final int effectId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    if (!mSecretaryController.hasSignAbility()) {
                        LOG.w(ByteStringDecoder.decode(new byte[]{}, 133),
                                ByteStringDecoder.decode(new byte[]{}, 189));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Same checks as gameVibrate, with no parameters.
     */
    public void cancelVibrate() {
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    if (!mSecretaryController.hasSignAbility()) {
                        LOG.w(ByteXorDecoder.decode(new byte[]{}, 117),
                                ByteXorDecoder.decode(new byte[]{}, 93));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The callback is not cleared after use. It receives every result until clearSdkPluginCallback
     * runs or sendPluginCommand replaces it.
     */
    public void onSdkPluginResult(int result) {
        ResultCallback callback = mSdkPluginCallback;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Without cashier support the feature is marked not ready, reported and logged. This return
     * comes before the null checks, so a null handler does not throw in that case.
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        if (!mSecretaryController.isCashierSupported(context)) {
            Context appContext = mContext;
            String[] args = new String[0];
            StatsReporter.sendReport(appContext, ByteXorDecoder.decode(new byte[]{}, 147), args);
            mMissOrderReady = false;
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 69),
                    ByteXorDecoder.decode(new byte[]{}, 59));
            return;
        }
        if (mContext == null) {
            throw new RuntimeException(ByteXorDecoder.decode(new byte[]{}, 55));
        }
        if (handler == null) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 222));
        }
        // When ready, an already-stored handler is kept and the new one is ignored. When not
        // ready, the new handler overwrites the stored one and startMissOrderHandler is deferred
        // as pending action 6.
        if (checkEnvironment()) {
            mPendingAction = -1;
            if (mMissOrderHandler == null) {
                mMissOrderHandler = handler;
            }
            startMissOrderHandler();
        } else {
            mPendingAction = 6;
            mMissOrderHandler = handler;
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 70),
                    ByteStringDecoder.decode(new byte[]{}, 132));
        }
    }

    /**
     * A null or empty list only logs. Otherwise the report is posted to the main thread, and a
     * stats entry is sent at once. That entry holds the orders joined by a separator and a flag
     * saying whether any of them is known to the manager: ["a","b"] becomes "a", separator, "b".
     */
    public void reportOrderComplete(final List<String> orders) {
        if (orders != null && !orders.isEmpty()) {
            if (!mMissOrderReady) {
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 133),
                        ByteXorDecoder.decode(new byte[]{}, 230));
                return;
            }
            if (mPayOrderHandler == null) {
                throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 107));
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mPayOrderHandler.reportCompleteOrders(orders);
                }
            });
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orders.size(); i++) {
                builder.append(orders.get(i));
                if (i < orders.size() - 1) {
                    builder.append(ByteXorDecoder.decode(new byte[]{}, 109));
                }
            }
            // Runs on the caller's thread, before the posted report has necessarily run.
            boolean pending = mPayOrderHandler.containsKnownOrder(orders);
            if (!TextUtils.isEmpty(builder.toString())) {
                StatsReporter.sendReport(mContext,
                        ByteStringDecoder.decode(new byte[]{}, 3),
                        pending ? ByteStringDecoder.decode(new byte[]{}, 53)
                                : ByteStringDecoder.decode(new byte[]{}, 164), builder.toString());
            }
            return;
        }
        LOG.e(ByteStringDecoder.decode(new byte[]{}, 146),
                ByteStringDecoder.decode(new byte[]{}, 140));
    }

    /**
     * Notifies the account callbacks of a login cancel (type 1) and sends a stats report; the
     * message argument is not passed on.
     */
    public void onLoginCancel(String message) {
        LOG.i(ByteStringDecoder.decode(new byte[]{},
                225),
                ByteXorDecoder.decode(new byte[]{},
                82));
        notifyAccountResult(1, null, -1);
        Context context = mContext;
        String[] args = {};
        StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 45), args);
    }

    public void clearCommandCallback() {
        mCommandCallback = null;
    }

    /**
     * Stores the callback on the main thread. For a ServiceConnector, the exit is either confirmed
     * at once or handed to the service with jump type 31, and the answer then arrives through
     * onExitConfirmed or onExitCanceled. Any other connection confirms at once.
     */
    public void exitSdk(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mExitCallback = callback;
                Connection connection = mStateMachine.getConnection();
                if (connection instanceof ServiceConnector) {
                    if (((ServiceConnector) connection).shouldExitDirectly()) {
                        mExitCallback.onExitConfirm();
                        mExitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    return;
                }
                mExitCallback.onExitConfirm();
                mExitCallback = null;
            }
        });
    }

    /**
     * Callers must check that mFillRealNameCallback is non-null. The callback is cleared after one
     * status.
     */
    private void onRealNameStatus(int status) {
        Context context = mContext;
        String[] args = {String.valueOf(status)};
        StatsReporter.sendReport(context, ByteXorDecoder.decode(new byte[]{}, 4), args);
        mFillRealNameCallback.onRealNameStatus(status);
        mFillRealNameCallback = null;
    }

    /**
     * The callback is added on the main thread, so it is not yet in the set when this method
     * returns. A null callback is ignored.
     */
    public void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mAccountCallbacks == null) {
                    mAccountCallbacks = new HashSet<>();
                }
                mAccountCallbacks.add(callback);
            }
        });
    }

    /**
     * Needs a ready connector. A disconnected ServiceConnector answers false with null data at
     * once; otherwise the result arrives later through onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (mContext == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    mCommunityCallback = callback;
                    Connection connection = mStateMachine.getConnection();
                    if (connection instanceof ServiceConnector && ((ServiceConnector) connection).isDisconnected()) {
                        mCommunityCallback.onCommunityResult(false, null, null);
                        mCommunityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A one-shot reply that clears the stored callback.
     */
    public void onCommunityResult(boolean success, String data, String extra) {
        VivoCommunityCallback callback = mCommunityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, data, extra);
            mCommunityCallback = null;
        }
    }

    /**
     * When not ready, the report is dropped. A toast is shown and a reconnect may be scheduled,
     * but nothing is queued for replay.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (mContext == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null payInfo or activity is ignored with no callback. For app type 2 the plugin id is set
     * from the external uid before posting; the four-argument overload does not do this.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (mAppType == 2) {
            PluginManager.getInstance().setPluginId(payInfo.getExtUid());
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean ready = checkEnvironment();
                int payMode = 1;
                if (ready) {
                    mPendingAction = -1;
                    // If the info has a second number and the controller's base-version check
                    // fails, the request ends here and no result is delivered to the callback.
                    if (payInfo.hasSecondNum() && !mSecretaryController.checkPayBaseVersion(activity)) {
                        return;
                    }
                    // The callback is registered under the info's callback key before the command
                    // goes out, so a quick result can still find it.
                    if (mSecretaryController.startPayOrder(activity, payInfo, callback, mAppType)) {
                        sendStatusBroadcast();
                        mPayCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand command = null;
                        int serviceVersionCode = Helpers.getAppVersionCode(mContext,
                                ByteXorDecoder.decode(new byte[]{}, 119));
                        // The command type is chosen in order. Withhold payments use type 45 with
                        // filled params. Requests with neither an external uid nor an access open
                        // id use type 27 when the service version is below 1500 (after unit
                        // conversion and registering client type 0), or type 39 at 1500 and above.
                        // Everything else uses type 3.
                        if (payInfo.isWithHoldPay()) {
                            command = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid())
                                && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (serviceVersionCode < 1500) {
                                payInfo.unitConvert();
                                Connection connection = mStateMachine.getConnection();
                                if (connection instanceof ServiceConnector) {
                                    ((ServiceConnector) connection).registerClientWithType(0);
                                    command = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            // Below version 1500 the client is registered with the app type as pay
                            // mode, or with 1 when the app type is -1. Example: app type 2
                            // registers mode 2.
                            if (serviceVersionCode < 1500) {
                                if (mAppType != -1) {
                                    payMode = mAppType;
                                }
                                Connection connection = mStateMachine.getConnection();
                                if (connection instanceof ServiceConnector) {
                                    ((ServiceConnector) connection).registerClientWithType(payMode);
                                }
                            }
                            Map<String, String> params = buildPayParams(payInfo);
                            command = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        StatsReporter.reportPayOrder(activity, payInfo);
                    }
                } else {
                    mPendingAction = 1;
                    mActivity = activity;
                    mPayInfo = payInfo;
                    mPayCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Same flow as the three-argument pay, with the style added to the params. Identified requests
     * use type 40, which is built only for a ServiceConnector. A request that is not ready is
     * stored as pending action 2 together with the style.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payStyle) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    mPendingAction = -1;
                    // Computed before the version check and passed to startPayViaClient. The
                    // branch below tests the external uid again, together with the access open id.
                    boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !mSecretaryController.checkPayBaseVersion(activity)) {
                        return;
                    }
                    if (mSecretaryController.startPayViaClient(activity, payInfo, callback, payStyle, mAppType, hasExtUid)) {
                        sendStatusBroadcast();
                        mPayCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand command = null;
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(mContext,
                                    ByteXorDecoder.decode(new byte[]{}, 224)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(ByteStringDecoder.decode(new byte[]{}, 231), String.valueOf(payStyle));
                                Connection connection = mStateMachine.getConnection();
                                if (connection instanceof ServiceConnector) {
                                    ((ServiceConnector) connection).registerClientWithType(0);
                                    command = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(ByteXorDecoder.decode(new byte[]{}, 55),
                                        String.valueOf(payStyle));
                                command = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            Connection connection = mStateMachine.getConnection();
                            Map<String, String> params = buildPayParams(payInfo);
                            params.put(ByteXorDecoder.decode(new byte[]{}, 224), String.valueOf(payStyle));
                            if (connection instanceof ServiceConnector) {
                                command = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        StatsReporter.reportPayOrder(activity, payInfo);
                    }
                } else {
                    mPendingAction = 2;
                    mActivity = activity;
                    mPayInfo = payInfo;
                    mPayCallback = callback;
                    mPayStyle = payStyle;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * A null callback is ignored. A null info gets -3 at once, and a null activity is ignored. The
     * remaining checks run on the main thread: invalid info gives -3, and a failed pay-version
     * check gives -1. Only then is the callback stored under the agreement number and the type-49
     * command sent.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    mPendingAction = -1;
                    if (!signPayInfo.check()) {
                        LOG.d(ByteXorDecoder.decode(new byte[]{}, 42), signPayInfo.toString());
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!mSecretaryController.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    mSignPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    // A missing uid is filled from the registered account, if there is one.
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        AccountInfo account = PluginManager.getInstance().findPlugin(mPackageName);
                        if (account != null) {
                            signPayInfo.setUid(account.getUid());
                        }
                    }
                    JumpCommand command = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    mPendingAction = 5;
                    mActivity = activity;
                    mSignPayInfo = signPayInfo;
                    mSignPayCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Each recharge gets a new transaction number from nextTransNo. That number keys the callback,
     * so onPaySuccess and the other result methods must be called with byCpOrder false to find it.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    mPendingAction = -1;
                    rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    mPayCallbacks.put(rechargeInfo.getTransNo(), callback);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 206), String.valueOf(true));
                    // A service below version 622 cannot recharge, so the just-stored callback
                    // gets -1 at once and is removed.
                    if (Helpers.getAppVersionCode(activity,
                            ByteXorDecoder.decode(new byte[]{}, 179)) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, resultInfo, mPayCallbacks.get(transNo));
                        mPayCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    mPendingAction = 3;
                    mActivity = activity;
                    mRechargeInfo = rechargeInfo;
                    mPayCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Sends only when the connector is ready, with no toast.
     */
    private void sendShowAssistView(String packageName, int x, int y, boolean fullScreen, String reason) {
        if (checkEnvironmentFor(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * Same readiness rule as sendShowAssistView; the delay is passed through to the service.
     */
    private void sendHideAssistView(String packageName, long delay, String reason) {
        if (checkEnvironmentFor(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * With no registered account, nothing is shown when the service version is below 1500 or
     * mIsInitialized is false. Example: no account and version 1600 with the flag set still shows.
     * After that check, the command is sent only while the lifecycle state is 4, at the cached
     * position. When there is no current activity, the view is treated as full screen.
     */
    private void showAssistView(String reason) {
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 63),
                ByteXorDecoder.decode(new byte[]{}, 39));
        boolean loggedIn = PluginManager.getInstance().findPlugin(mContext.getPackageName()) != null;
        boolean oldService = Helpers.getAppVersionCode(mContext,
                ByteXorDecoder.decode(new byte[]{}, 246)) < 1500;
        if (!loggedIn && (oldService || !mIsInitialized)) {
            String message = ByteStringDecoder.decode(new byte[]{}, 110) + loggedIn
                    + ByteXorDecoder.decode(new byte[]{}, 102) + oldService
                    + ByteXorDecoder.decode(new byte[]{}, 230) + mIsInitialized;
            LOG.i(ByteStringDecoder.decode(new byte[]{},
                    136), message);
            return;
        }
        if (LifecycleManager.getInstance().getState() == 4) {
            if (mAssistViewPosition == null) {
                mAssistViewPosition = ClientConfig.getInstance(mContext).getAssistViewPosition();
            }
            Activity activity = getCurrentActivity();
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            String packageName = mContext.getPackageName();
            int[] position = mAssistViewPosition;
            sendShowAssistView(packageName, position[0], position[1], fullScreen, reason);
        }
    }

    /**
     * Hides only when the lifecycle state is not 4, so a hide asked for during the state that
     * shows the view is skipped.
     */
    private void hideAssistViewIfNeeded(long delay, String reason) {
        String message = ByteXorDecoder.decode(new byte[]{}, 54) + reason;
        LOG.d(ByteStringDecoder.decode(new byte[]{},
                158), message);
        if (LifecycleManager.getInstance().getState() != 4) {
            sendHideAssistView(mContext.getPackageName(), delay, reason);
        }
    }

    /**
     * Throws if init has not run or if the context belongs to another package. Returns true only
     * for state 0. For any state other than 0 or 2 it logs a warning with a stack trace, and shows
     * a toast when asked. For any state other than 0, 1 or 2 it also posts a reconnect. Example:
     * state 3 gives toast, log, reconnect and false; state 1 gives toast, log and false; state 2
     * gives only false.
     */
    private boolean checkEnvironmentFor(boolean showToast) {
        if (mContext == null) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 130));
        }
        final int state = mStateMachine.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(mContext,
                        SdkStrings.get(ByteXorDecoder.decode(new byte[]{}, 148)), Toast.LENGTH_SHORT).show();
            }
            String message = ByteXorDecoder.decode(new byte[]{}, 190) + state;
            LOG.w(ByteXorDecoder.decode(new byte[]{}, 162), message, new Throwable());
        }
        if (!isCurrentPackage(mContext)) {
            throw new IllegalArgumentException(ByteXorDecoder.decode(new byte[]{},
                    5));
        }
        if (state != 0 && state != 2 && state != 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    String message = ByteXorDecoder.decode(new byte[]{}, 27) + state;
                    LOG.i(ByteXorDecoder.decode(new byte[]{}, 178),
                            message);
                    mStateMachine.connect();
                }
            });
        }
        return state == 0;
    }

    /**
     * Before init there is no Handler, so the runnable is dropped without running.
     */
    private void post(Runnable runnable) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The normal login path, which notifies the callbacks.
     */
    public void onLoginSuccess(AccountInfo account) {
        onLoginResult(account, false, ByteXorDecoder.decode(new byte[]{}, 223));
    }

    /**
     * Shows the assist view and sends the login parameters to the service. Unless skipNotify is
     * set, it also tells the account callbacks about the login and reports the source. Nothing
     * runs after release.
     */
    public void onLoginResult(AccountInfo account, boolean skipNotify, String source) {
        String message = ByteStringDecoder.decode(new byte[]{}, 159) + skipNotify;
        LOG.i(ByteXorDecoder.decode(new byte[]{}, 233), message);
        if (mContext == null) {
            return;
        }
        showAssistView(ByteXorDecoder.decode(new byte[]{}, 67));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(ClientConfig.getInstance(mContext).getLoginParams(), skipNotify);
        CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
        if (!skipNotify) {
            notifyAccountResult(0, account, -1);
            Context context = mContext;
            String[] args = {ByteXorDecoder.decode(new byte[]{}, 193), source};
            StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 149), args);
        }
    }

    /**
     * byCpOrder picks the CP order number or the transaction number as the lookup key; it must
     * match the key the request was stored under. The callback gets 0 and is removed, and a
     * missing callback is skipped by notifyPayResult.
     */
    public void onPaySuccess(OrderResultInfo resultInfo, boolean byCpOrder) {
        String message = ByteXorDecoder.decode(new byte[]{}, 12)
                + resultInfo.toString();
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 104),
                message);
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }
        notifyPayResult(0, resultInfo, mPayCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * The code is parsed as in onSignPayResult and stays -100 when it is empty or not numeric. The
     * entry is removed even when no callback was found.
     */
    public void onPayFailed(OrderResultInfo resultInfo, String code, boolean byCpOrder) {
        String message = ByteStringDecoder.decode(new byte[]{}, 121) + resultInfo.toString()
                + ByteStringDecoder.decode(new byte[]{}, 3) + code;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 46), message);
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }
        VivoPayCallback callback = mPayCallbacks.get(orderKey);
        if (callback != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(ByteXorDecoder.decode(new byte[]{}, 165), e.toString());
            }
            notifyPayResult(resultCode, resultInfo, callback);
        }
        removePayCallback(orderKey);
    }

    /**
     * Always reports -1, whatever cancelFlag says; the flag is only logged.
     */
    public void onPayError(OrderResultInfo resultInfo, boolean cancelFlag, boolean byCpOrder) {
        String message = ByteStringDecoder.decode(new byte[]{}, 39) + resultInfo.toString()
                + ByteXorDecoder.decode(new byte[]{}, 144) + cancelFlag;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 81), message);
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }
        notifyPayResult(-1, resultInfo, mPayCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Updates the cached position and stores it in ClientConfig, so later shows and later runs use
     * the new x and y.
     */
    public void setAssistViewPosition(int x, int y) {
        if (mAssistViewPosition == null) {
            mAssistViewPosition = new int[2];
        }
        int[] position = mAssistViewPosition;
        position[0] = x;
        position[1] = y;
        ClientConfig.getInstance(mContext).saveAssistViewPosition(x, y);
    }

    /**
     * Passes straight to the controller.
     */
    public void setControllerState(int state, boolean enabled) {
        mSecretaryController.handlePayExit(state, enabled);
    }

    /**
     * Passes straight to the controller.
     */
    public void setControllerFlags(boolean first, boolean second, int value) {
        mSecretaryController.onPayResume(first, second, value);
    }

    /**
     * Does nothing without a fill-real-name callback. The string "true", in any letter case, gives
     * status 1; anything else, including null, gives 2.
     */
    public void onRealNameResult(String code, String verified) {
        String message = ByteStringDecoder.decode(new byte[]{},
                13) + code + ByteXorDecoder.decode(new byte[]{}, 83) + verified;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 159), message);
        if (mFillRealNameCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    onRealNameStatus(1);
                } else {
                    onRealNameStatus(2);
                }
            } else {
                onRealNameStatus(2);
            }
        }
    }

    /**
     * Needs both the result info and the callback; otherwise nothing is called or reported. The
     * stats report carries the result code and the transaction number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo, VivoPayCallback callback) {
        if (resultInfo != null && callback != null) {
            callback.onVivoPayResult(resultCode, resultInfo);
            Context context = mContext;
            String[] args = {null, String.valueOf(resultCode), resultInfo.getTransNo()};
            StatsReporter.sendReport(context, ByteXorDecoder.decode(new byte[]{}, 122), args);
        }
    }

    /**
     * Type 0 means login, 2 means logout and any other type means cancel. The stored preference
     * flag is true only for type 0 with an account, and a non-null account's uid is saved. For
     * type 0 each callback gets the masked account name, the open id and the token, and
     * LoginTracker records the login. Type 0 therefore needs a non-null account.
     */
    private void notifyAccountResult(int type, AccountInfo account, int logoutCode) {
        Context context = mContext;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = type == 0 && account != null;
            preferences.edit()
                    .putBoolean(ByteXorDecoder.decode(new byte[]{}, 136), loggedIn).commit();
            if (account != null) {
                ClientConfig.getInstance(mContext).saveUid(account.getUid());
            }
        }
        HashSet<VivoAccountCallback> callbacks = mAccountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                String message = ByteStringDecoder.decode(new byte[]{}, 65) + callback.toString();
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 144),
                        message);
                if (type == 0) {
                    String authToken = account.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(ByteStringDecoder.decode(new byte[]{}, 210),
                                ByteStringDecoder.decode(new byte[]{},
                                186));
                        authToken = account.getAuthToken();
                    }
                    callback.onVivoAccountLogin(DataMasker.maskValue(account.getAccountName()), account.getOpenId(), authToken);
                    LoginTracker.getInstance().onLogin(account);
                    continue;
                }
                if (type == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * For the host package, returns this instance's configured type; for any other package, asks
     * CommandServer.
     */
    public static int getAppType(Context context, String packageName) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * False before init, when mPackageName is still empty.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = getInstance().getHostPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Versions 1 to 639 fail at once. A version code of 0 or below is not treated as old, so the
     * command is still sent. The answer arrives through onRealNameInfo.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    mRealNameCallback = callback;
                    int serviceVersionCode = Helpers.getAppVersionCode(activity,
                            ByteStringDecoder.decode(new byte[]{}, 215));
                    if (serviceVersionCode > 0 && serviceVersionCode < 640) {
                        if (mRealNameCallback != null) {
                            mRealNameCallback.onGetRealNameInfoFailed();
                            mRealNameCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * An age of -1 means failure; any other value is passed on with the real-name flag. The
     * callback is cleared either way.
     */
    public void onRealNameInfo(boolean realName, int age) {
        VivoRealNameInfoCallback callback = mRealNameCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(realName, age);
            }
            mRealNameCallback = null;
        }
    }

    /**
     * A service at version 640 or below answers at once with a fixed code and empty data.
     * Otherwise the callback is stored under the command name and the command is sent; a request
     * that is not ready is dropped.
     */
    public void sendUnionCommand(final Context context, final String command, final String params, final VivoCallback callback) {
        String message = ByteXorDecoder.decode(new byte[]{}, 131) + command;
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 0),
                message);
        if (context == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (checkEnvironment()) {
                    if (Helpers.getAppVersionCode(context,
                            ByteStringDecoder.decode(new byte[]{}, 227)) <= 640) {
                        callback.onCallbackResult(command, ByteXorDecoder.decode(new byte[]{}, 91), "");
                        return;
                    }
                    mPendingCallbacks.put(command, callback);
                    VivoUnionCommand unionCommand = new VivoUnionCommand();
                    unionCommand.setCommandParams(command, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), unionCommand);
                }
            }
        });
    }

    /**
     * Removes the entry even when no callback was found, so a result with the same name arriving
     * later finds nothing.
     */
    public void onUnionCommandResult(String command, String code, String data) {
        VivoCallback callback = mPendingCallbacks.get(command);
        if (callback != null) {
            callback.onCallbackResult(command, code, data);
        }
        mPendingCallbacks.remove(command);
    }

    /**
     * Skips finishing activities. It does not null the field, so a later dismiss can reach the
     * same dialog again.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = mProgressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike the other requests, the readiness check runs on the caller's thread. Only the account
     * registration and the command are posted. When not ready, the four strings and the activity
     * are stored as pending action 4.
     */
    public void registerLogin(Activity activity, final String userId, final String openId, final String token, final String extra) {
        if (mContext == null) {
            return;
        }
        if (checkEnvironment()) {
            mPendingAction = -1;
            final AccountInfo account = new AccountInfo();
            account.setAppKey(userId);
            account.setOpenId(openId);
            account.setAccountToken(token);
            account.setDescription(extra);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Registering the account with PluginManager first means findPlugin finds it
                    // afterwards, which affects showAssistView, requestLogout and getAccountId.
                    PluginManager.getInstance().register(mContext.getPackageName(), account, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(userId, openId, token, extra);
                    CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
                }
            });
        } else {
            mPendingAction = 4;
            showProgressDialog(activity);
            mLoginUserId = userId;
            mActivity = activity;
            mLoginOpenId = openId;
            mLoginToken = token;
            mLoginExtra = extra;
        }
    }

    /**
     * Null types and calls before init are logged and ignored. Only FORUM and SECRETARY do
     * anything; other types fall through with no effect.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 170),
                    ByteXorDecoder.decode(new byte[]{}, 39));
            return;
        }
        if (mContext == null) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 50),
                    ByteStringDecoder.decode(new byte[]{}, 43));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * A null handler throws. A stored handler is told the feature is off with reason 2 when the
     * pay ability is missing, or reason 1 when the connector is not ready; otherwise the service
     * registration is sent.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 56));
        }
        mSecretaryHandler = handler;
        if (checkEnvironmentFor(false)) {
            if (!mSecretaryController.hasPayAbility()) {
                mSecretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            mSecretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored first, so failures can be reported through onVibrateStatus: 1 when
     * not ready, 2 without sign ability. Otherwise the service's answer arrives later through the
     * same method.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                mVibrateCallback = callback;
                if (!checkEnvironment()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!mSecretaryController.hasSignAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(mContext.getPackageName(), command);
            }
        });
    }

    /**
     * Only one result callback is kept, so a second call replaces the first before its result
     * arrives.
     */
    public void sendPluginCommand(BaseCommand command, ResultCallback callback, String key) {
        mSdkPluginCallback = callback;
        AuthSession.getInstance().sendCommand(key, command);
    }

    /**
     * Same single-slot rule, for the listener that onPayInfoReceived uses.
     */
    public void sendPluginCommand(BaseCommand command, PayResultListener listener, String key) {
        mCommandCallback = listener;
        AuthSession.getInstance().sendCommand(key, command);
    }

    /**
     * The listener is not cleared after use; clearCommandCallback or a later sendPluginCommand
     * replaces it.
     */
    public void onPayInfoReceived(VivoPayInfo payInfo) {
        PayResultListener listener = mCommandCallback;
        if (listener != null) {
            listener.onResult(payInfo);
        }
    }

    /** The logged-in account's uid, "" when no one is logged in. */
    public String getAccountId() {
        AccountInfo account = PluginManager.getInstance().findPlugin(mPackageName);
        return account == null ? "" : account.getUid();
    }

    public void onRemoteNotify(String message) {
    }
}
