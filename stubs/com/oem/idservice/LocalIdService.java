/*
 * Stand-in for the phone maker's device-id service that idclient.IdServiceClient binds to.
 * Its binder answers transaction 1 with the device's Android id (null when the device has none).
 */
package com.oem.idservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

public class LocalIdService extends Service {
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            reply.writeNoException();
            reply.writeString(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
