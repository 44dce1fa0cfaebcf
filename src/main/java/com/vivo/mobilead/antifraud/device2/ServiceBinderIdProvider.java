/*
 * Gets a device identifier by binding to an external service and making one raw Binder
 * transaction. The connection callback pushes the received IBinder into a one-slot queue, and
 * getDeviceId blocks on that queue once bindService succeeds. The reply is read as an exception
 * marker followed by a string. After a successful bind, each exit path unbinds the service.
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

public final class ServiceBinderIdProvider extends IdProvider {
    private ServiceConnection connection;
    /**
     * Capacity 1 holds the binder of a single connection; a second put blocks until the first
     * binder has been taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;

    public ServiceBinderIdProvider(Context context) {
        final ServiceBinderIdProvider self = this;
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    ServiceBinderIdProvider.getBinderQueue(self).put(service);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    /**
     * Static accessor that lets the anonymous connection reach the queue of the captured instance.
     */
    public static LinkedBlockingQueue<IBinder> getBinderQueue(ServiceBinderIdProvider provider) {
        return provider.binderQueue;
    }

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(ByteXorDecoder.decode(new byte[] {}, 0x97),
                ByteXorDecoder.decode(new byte[] {}, 0x8e));
        intent.setAction(ByteStringDecoder.decode(new byte[] {}, 0x81));
        intent.putExtra(ByteXorDecoder.decode(new byte[] {}, 0x9f), context.getPackageName());
        // BIND_AUTO_CREATE starts the service if needed; when binding fails, nothing is unbound
        // and "" is returned.
        boolean bind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bind) {
            try {
                String id;
                // take has no timeout, so this waits until onServiceConnected delivers a binder.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token is the only data written; the remote side checks it
                    // before handling the call.
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[] {}, 0x16));
                    // Code 3 with flags 0 is a synchronous call, and readException rethrows any
                    // exception the service wrote into the reply, which lands in the catch below.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable ignore) {
                    // On any failure the parcels are recycled and the service is unbound before ""
                    // is returned.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                return id;
            } catch (Exception ignore) {
                context.unbindService(connection);
            }
        }
        return "";
    }
}
