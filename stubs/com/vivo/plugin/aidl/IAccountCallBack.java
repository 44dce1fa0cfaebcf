// Stand-in for the AIDL account callback of store apps before 600 (normally generated from .aidl).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginCancel() throws RemoteException;

    void loginResult(String name, String openId, String authToken) throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
