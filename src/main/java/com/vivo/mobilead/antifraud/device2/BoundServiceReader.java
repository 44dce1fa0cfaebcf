/*
 * Reads a string identifier from a bound Android service. getIdentifier binds using an intent
 * built from decoded strings and then blocks on a one-slot queue. The anonymous ServiceConnection
 * fills that queue with the binder once the service connects. The reader then sends one raw Binder
 * transaction and returns the string in the reply, or an empty string if binding or the call
 * fails.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class BoundServiceReader extends IdentifierReader {
    // Hands the binder from the service callback over to the waiting reader
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // Goes through the static accessor; any exception from put, such as interruption,
                // is dropped and no binder is queued.
                BoundServiceReader.getBinderQueue(BoundServiceReader.this).put(iBinder);
            } catch (Exception e) {
            }
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Context context;

    public BoundServiceReader(Context context) {
        this.context = context;
    }

    public static LinkedBlockingQueue getBinderQueue(BoundServiceReader boundServiceReader) {
        return boundServiceReader.binderQueue;
    }

    @Override // com.vivo.mobilead.antifraud.device.vendor.IdentifierReader
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setAction(ByteStringDecoder.decode(new byte[0], 59));
        intent.setComponent(new ComponentName(ByteXorDecoder.decode(new byte[0], 40), ByteStringDecoder.decode(new byte[0], 231)));
        String result = "";
        // Flag 1 is Context.BIND_AUTO_CREATE; when bindService returns false nothing waits and the
        // empty result is returned.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // take waits without a timeout until onServiceConnected has queued the binder.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ByteXorDecoder.decode(new byte[0], 71));
                    // Code 3 with flags 0 is a synchronous call; readException rethrows any error
                    // the remote side wrote, landing in the Throwable catch with result still
                    // empty.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable th) {
                }
                // Reached whether the transaction succeeded or threw, so both parcels are always
                // returned to the pool once obtained.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return result;
    }
}
