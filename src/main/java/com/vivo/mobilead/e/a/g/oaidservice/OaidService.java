/*
 * Binder client for a remote service that reports whether it supports OAID and returns the OAID
 * string. asInterface reuses an OaidService living in the same process, and otherwise wraps the
 * binder in Proxy. Proxy packs each call into a pooled Parcel, sends it with a blocking transact,
 * reads any remote exception, and then reads the result. If the remote side rejects the
 * transaction code, the static defaultImpl shared by all proxies answers instead.
 */
package com.vivo.mobilead.e.a.g.oaidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.ByteXorDecoder;

public interface OaidService extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements OaidService {

        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A non-null, matching local interface is returned directly, so in-process callers
                // skip the Parcel round trip.
                IInterface localInterface = binder.queryLocalInterface(ByteXorDecoder.decode(new byte[]{}, 169));
                return localInterface != null && localInterface instanceof OaidService ? (OaidService) localInterface : new Proxy(binder);
            }
        }

        public static OaidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        // Forwards calls to the remote service, falling back to the default implementation when the transaction is not handled.
        public static class Proxy implements OaidService {
            private IBinder remote;
            public static OaidService defaultImpl;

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
                    data.writeInterfaceToken(ByteXorDecoder.decode(new byte[]{}, 110));
                    // Code 3 means getOAID here and code 1 means isSupport. These numbers must
                    // match the numbering of the service being called.
                    if (!this.remote.transact(3, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // The reply opens with an exception header, which must be consumed before the
                    // string. It rethrows what the remote method reported.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // This finally also runs when the fallback returns early, so both Parcels are
                    // always recycled.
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
                    data.writeInterfaceToken(ByteXorDecoder.decode(new byte[]{20, 123, 22, 56, 89, 42, 95, 44, 2, 111, 28, 125, 83, 0, 117, 5, 117, 25, 124, 17, 116, 26, 110, 15, 125, 4, 64, 9, 77, 99, 42, 110, 7, 99, 34, 75, 47, 67, 10, 100, 16, 117, 7, 97, 0, 99, 6}, 119));
                    if (!this.remote.transact(1, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The boolean arrives as an int: 0 is false and any other value is true.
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
