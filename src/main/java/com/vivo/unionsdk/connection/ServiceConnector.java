/*
 * Binds this app to a remote service over AIDL, registers callbacks that carry account, payment
 * and command results back, and rebinds when the link fails. start() may launch the service's app
 * first, then binds after a 100 ms delay on the main thread. A failed bind goes through
 * retryBind(), which tries up to three times before reporting result 3 to the callback. Once
 * connected, a service below version 600 gets the legacy callback stubs and a newer one gets the
 * IClient stub. After a disconnect, the next connection restores login state and sends the command
 * saved by sendCommand() instead of reporting result 0.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ServiceConnector extends Connection {

    /**
     * 服务版本号
     */
    private int sdkVersion = 0;
    /**
     * 远程服务的aidl接口
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * 定义一个全局boolean字段，该字段会在服务断开的时候设置为true，作为是否正在重连的标记字段
     */
    private boolean reconnecting = false;
    /**
     * Command saved by sendCommand() while the service is gone; it is sent and cleared only in the
     * reconnect branch of onServiceConnected.
     */
    private BaseCommand pendingCommand = null;
    /**
     * 是否已经拉起过一次应用
     */
    private boolean appLaunched = false;
    /**
     * 重连次数
     */
    private int reconnectCount;

    /**
     * 主线程handler, 用于进行回调
     */
    private Handler mainHandler;

    /**
     * 绑定服务回调
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A non-null aidlService is what isDisconnected() and getAidlService() reflect.
            aidlService = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Version gate: below 600 the service takes the legacy per-event callbacks plus
                // the current screen orientation; 600 and above takes the single IClient stub,
                // e.g. sdkVersion 610 goes to the else branch.
                if (sdkVersion < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientStub, context.getPackageName(), packageName, clientType, 4771);
                    // The fresh Binder lives in this process and is handed over with the package
                    // name, so the remote side holds a reference tied to this process.
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 89), ByteXorDecoder.decode(new byte[]{}, 127)+appLaunched+ByteXorDecoder.decode(new byte[]{}, 12)+reconnectCount);
                // A failed registration starts a rebind and returns early, so neither the connect
                // result nor the reconnect reporting runs and reconnecting keeps its value.
                retryBind();
                e.printStackTrace();
                return;
            }
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 56), ByteXorDecoder.decode(new byte[]{}, 51)+reconnecting);

            // The first connection reports success code 0; after onServiceDisconnected has set
            // reconnecting, the callback is not called and this process's state is replayed to the
            // service instead.
            if (!reconnecting) {
                callback.onConnectResult(0);

            } else {
                //上报客户端重连信息
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                //上报登录信息
                AccountInfo info = PluginManager.getInstance().findPlugin(context.getPackageName());
                // If an account is registered under this package it is sent in a
                // RestoreLoginStateCommand; with none registered this step is skipped.
                if (info != null) {
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 195), ByteXorDecoder.decode(new byte[]{}, 55) + info.getAccountName());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(info);
                    // When the account has a slot id, the account registered at that slot is
                    // attached as the parent, if one exists.
                    if (info.hasSlotId()) {
                        AccountInfo parentInfo = PluginManager.getInstance().getPlugin(info.getSlotId());
                        if (parentInfo != null) {
                            LOG.d(ByteStringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 123) + parentInfo.getAccountName());
                            command.addParentParam(parentInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // The saved command goes out after the login-restore command and is cleared so it
                // is sent once.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared after every successful registration, so the next connection reports result 0
            // unless another disconnect happens first.
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 78), ByteStringDecoder.decode(new byte[]{}, 68)+componentName);
            // Nulling the proxy makes isDisconnected() true and getAidlService() return null until
            // the next connection.
            aidlService = null;
            reconnecting = true;
            VivoUnionManager.getInstance().checkPendingObjects();
        }
    };

    //客户端进程的回调执行
    private IClient clientStub = new IClient.Stub() {
        @Override
        public void doCommandCallback(int command, String commandData) {
            // Forwards commands pushed by the service to CommandClient directly on the binder
            // thread, without posting to mainHandler as the legacy callbacks do.
            CommandClient.getInstance().onReceiveServerCommand(command, commandData, true);
        }
    };

    //600以前的账号回调
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginCancel() {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 47), ByteStringDecoder.decode(new byte[]{}, 59));
            // Binder calls arrive on a binder-pool thread, so each result is posted to mainHandler
            // before it reaches VivoUnionManager.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    VivoUnionManager.getInstance().onLoginCancel(ByteXorDecoder.decode(new byte[]{}, 198));
                }
            });
        }

        @Override
        public void loginResult(String s, String s1, String s2) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 155), ByteXorDecoder.decode(new byte[]{}, 147));
            // The three strings map in order to app key, account token and title.
            final AccountInfo info = new AccountInfo();
            info.setAppKey(s);
            info.setAccountToken(s1);
            info.setTitle(s2);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Registering under the host package before reporting success creates the
                    // entry onServiceConnected looks up to restore login after a reconnect.
                    PluginManager.getInstance().register(context.getPackageName(), info, null);
                    VivoUnionManager.getInstance().onLoginSuccess(info);
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 248), ByteStringDecoder.decode(new byte[]{}, 209));
            // An update cancel is reported to VivoUnionManager as a login cancel.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    VivoUnionManager.getInstance().onLoginCancel(ByteXorDecoder.decode(new byte[]{}, 239));
                }
            });
        }
    };

    //600以前的支付回调
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        // Parameters are final because the posted Runnable captures them; signMsg and signType are
        // not used.
        @Override
        public void payResult(final String transNo, final boolean success, final String code, String signMsg, String signType) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 92), ByteXorDecoder.decode(new byte[]{}, 232) + transNo + ByteXorDecoder.decode(new byte[]{}, 216) + code);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        VivoUnionManager.getInstance().onPaySuccess(resultInfo, false);
                    } else {
                        // A failed payment splits two ways: a code equal to one fixed string goes
                        // to onPayError, any other code, including null, goes to onPayFailed along
                        // with the code.
                        if (ByteXorDecoder.decode(new byte[]{}, 188).equals(code)) {
                            VivoUnionManager.getInstance().onPayError(resultInfo, false, false);
                        } else {
                            VivoUnionManager.getInstance().onPayFailed(resultInfo, code, false);
                        }
                    }
                }
            });
        }

        // No OrderResultInfo is built here, so success, error and failure all pass null; transNo
        // is not used.
        @Override
        public void rechargeResult(String transNo, final boolean success, final String code, String signMsg, String signType) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 22), ByteXorDecoder.decode(new byte[]{}, 179) + code);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        VivoUnionManager.getInstance().onPaySuccess((OrderResultInfo) null, false);
                    } else {
                        if (ByteXorDecoder.decode(new byte[]{}, 225).equals(code)) {
                            VivoUnionManager.getInstance().onPayError(null, false, false);
                        } else {
                            VivoUnionManager.getInstance().onPayFailed(null, code, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Same result mapping as the legacy payResult, but registered separately as the single-pay
     * callback in registerCallBack.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String code, String signMsg, String signType) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 155), ByteXorDecoder.decode(new byte[]{}, 175) + transNo + ByteStringDecoder.decode(new byte[]{}, 131) + code);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        VivoUnionManager.getInstance().onPaySuccess(resultInfo, false);
                    } else {
                        if (ByteXorDecoder.decode(new byte[]{}, 80).equals(code)) {
                            VivoUnionManager.getInstance().onPayError(resultInfo, false, false);
                        } else {
                            VivoUnionManager.getInstance().onPayFailed(resultInfo, code, false);
                        }
                    }
                }
            });
        }
    };

    public ServiceConnector(Context context, String packageName, int engineType, int sdkVersion, ConnectionCallback cb) {
        super(context, packageName, engineType, cb);
        this.sdkVersion = sdkVersion;

        // Handler on the main looper, so posted callbacks and the delayed bind in start() run on
        // the main thread whatever thread builds the connector.
        mainHandler = new Handler(context.getMainLooper());
    }


    /**
     * 绑定远程服务
     */
    private boolean bindRemoteService() {
        // Explicit intent with action, package and component set; BIND_AUTO_CREATE creates the
        // service if it is not running.
        Intent intent = new Intent(ByteXorDecoder.decode(new byte[]{}, 247));
        intent.setPackage(ByteXorDecoder.decode(new byte[]{}, 202));
        intent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, 16), ByteXorDecoder.decode(new byte[]{}, 113)));
        // Returns only whether the bind request was accepted; the proxy arrives later in
        // onServiceConnected.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 尝试重新bind服务
     */
    private void retryBind() {
        // The service app is launched at most once per retry sequence, because appLaunched is set
        // only when startActivity did not throw and is reset when the sequence ends.
        if (!appLaunched) {
            launchServiceApp();
        }
        reconnectCount++;
        //如果已经进行过APP的启动, 就不再进行启动了
        if (bindRemoteService()) {
            appLaunched = false;
            reconnectCount = 0;
            return;
        }

        // Recursion bounds the attempts: starting from 0, three failed binds take reconnectCount
        // to 1, 2 and 3, and at 3 both counters reset and result 3 is reported.
        if (reconnectCount < 3) {
            retryBind();
        } else {
            appLaunched = false;
            reconnectCount = 0;
            if (callback != null) {
                callback.onConnectResult(3);
            }
        }
    }

    public boolean isDisconnected() {
        // Null before the first connection and after a disconnect.
        return aidlService == null;
    }

    /** Store apps before 600 have no exit screen: the game exits at once. */
    public boolean shouldExitDirectly() {
        return isBelow600();
    }

    /**
     * For example, sdkVersion 610 is below 620 but not below 600.
     */
    public boolean isBelow620() {
        return sdkVersion < 620;
    }

    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        //非vivo手机先尝试拉起一次应用
        if(!Helpers.isVivoMobile()){
            launchServiceApp();
        }
        // The bind runs 100 ms later on the main thread; a failed bind starts retryBind() only
        // while reconnectCount is under 3.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean boundResult = bindRemoteService();
                LOG.i(ByteStringDecoder.decode(new byte[]{}, 96), ByteXorDecoder.decode(new byte[]{}, 234) + sdkVersion + ByteStringDecoder.decode(new byte[]{}, 240) + boundResult);
                if (!boundResult && reconnectCount < 3) {
                    retryBind();
                }
            }
        }, 100);

    }

    private void launchServiceApp() {
        try {
            Intent launcherIntent = new Intent();
            launcherIntent.setComponent(
                    new ComponentName(ByteStringDecoder.decode(new byte[]{}, 248),
                            ByteStringDecoder.decode(new byte[]{}, 251)
                    ));
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherIntent);
            appLaunched = true;
        } catch (Exception e) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 243), ByteXorDecoder.decode(new byte[]{}, 90));
        }
    }


    public int getSdkVersion() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getAidlService() {
        // May be null; see isDisconnected().
        return aidlService;
    }

    public boolean isBelow600() {
        return sdkVersion < 600;
    }

    public void sendCommand(BaseCommand cmd) {
        LOG.i(ByteStringDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 76) + cmd);
        // Only the latest command is kept, and it is sent only when onServiceConnected runs with
        // reconnecting set; a second call before that replaces the first.
        pendingCommand = cmd;
        retryBind();
    }

    public void registerClientWithType(int clientType) {
        try {
            // clientType is stored before the call so a later onServiceConnected registers with
            // the same type; any failure, including a null aidlService before connection, is
            // logged rather than thrown.
            this.clientType = clientType;
            aidlService.registerClient(clientStub, context.getPackageName(), packageName, this.clientType, 4771);
        } catch (Exception e) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 166), ByteXorDecoder.decode(new byte[]{}, 95) + e);
        }
    }
}
