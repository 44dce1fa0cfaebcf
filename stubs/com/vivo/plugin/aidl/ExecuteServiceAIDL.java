// Stand-in for the store service app's AIDL service. The service app can't be had here: asInterface
// hands out an in-process service; the store app's answers
// to commands come from the CommandClient stand-in.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.vivo.unionsdk.cmd.CommandClient;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String key, int clientType, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    void doCommand(int key, String json, String pkg, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub {
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return LocalService.INSTANCE;
        }
    }

    class LocalService implements ExecuteServiceAIDL {
        static final LocalService INSTANCE = new LocalService();

        @Override
        public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) {
        }

        @Override
        public void registerClient(IClient client, String pkg, String key, int clientType, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String pkg) {
        }

        @Override
        public void doCommand(int key, String json, String pkg, int sdkVersion) {
            // plugin commands (account verify, pay info) are not answered by this stand-in
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) {
            return CommandClient.getInstance().checkApkAbility(ability);
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
