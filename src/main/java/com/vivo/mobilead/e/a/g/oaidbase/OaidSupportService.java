/*
 * Binder client for a remote service with two calls: one returns an OAID string and one tells
 * whether the service supports it. asInterface either reuses a same-process OaidSupportService or
 * wraps the binder in Proxy. Proxy writes an interface token into a fresh Parcel, sends it with
 * transact under a per-method code, and reads an exception header and then the result from the
 * reply. When transact reports the code as unhandled, the shared static defaultImpl answers
 * instead, if one is set.
 */
package com.vivo.mobilead.e.a.g.oaidbase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public interface OaidSupportService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class OaidSupportServiceStub extends Binder implements OaidSupportService {

        public static OaidSupportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(ByteStringDecoder.decode(new byte[]{}, 254));
                return localInterface != null && localInterface instanceof OaidSupportService ? (OaidSupportService) localInterface : new Proxy(binder);
            }
        }

        public static OaidSupportService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        // Forwards calls to the remote service, falling back to the default implementation when the transaction is not handled.
        public static class Proxy implements OaidSupportService {
            private IBinder remote;
            /**
             * Static, so every Proxy shares one fallback. It is used only after transact returns
             * false.
             */
            public static OaidSupportService defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(ByteXorDecoder.decode(new byte[]{}, 87));
                    // Transaction code 1 means getOAID here and 3 means isSupport. These numbers
                    // must match the numbering used by the service being called.
                    if (!this.remote.transact(1, data, reply, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        result = OaidSupportServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    reply.readException();
                    result = reply.readString();
                } finally {
                    // This finally also runs on the fallback return above, so both pooled Parcels
                    // are recycled on every path, including a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{65, 109, 48, 65, 76, 108, 81, 104, 83, 71, 89, 67, 90, 120, 70, 52, 71, 51, 52, 88, 99, 119, 66, 108, 70, 50, 69, 73, 97, 119, 52, 103, 97, 83, 49, 73, 80, 108, 99, 48, 85, 84, 104, 99, 70, 88, 115, 80, 97, 104, 104, 43, 72, 51, 119, 90, 10}, 97));
                    // transact returns false when the remote side does not recognise code 3. Only
                    // then is defaultImpl tried. Without a default, the code goes on to read the
                    // reply.
                    if (!this.remote.transact(3, data, reply, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        result = OaidSupportServiceStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The boolean travels as an int: any non-zero value reads as true, and 0 reads
                    // as false.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
