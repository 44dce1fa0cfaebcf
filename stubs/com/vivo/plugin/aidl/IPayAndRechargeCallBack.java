// Stand-in for an AIDL pay callback of store apps before 600 (normally generated from .aidl).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String code, String signMsg, String signType) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String code, String signMsg, String signType) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
