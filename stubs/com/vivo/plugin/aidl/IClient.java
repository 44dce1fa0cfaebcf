// Stand-in for the AIDL interface the store's service app calls back on (normally generated from .aidl).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {
    void doCommandCallback(int command, String commandData) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
