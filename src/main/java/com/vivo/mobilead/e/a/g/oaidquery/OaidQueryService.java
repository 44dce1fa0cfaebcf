/*
 * Binder client for a remote service that reports whether it supports OAID and returns the OAID
 * string. asInterface gives back the in-process OaidQueryService when the binder has one, and
 * otherwise wraps the binder in Proxy. Each Proxy method writes an interface token, makes a
 * blocking transact under its own code, reads any remote exception, and then reads the result. A
 * static defaultImpl, shared by all proxies, stands in when transact reports an unhandled code.
 */
package com.vivo.mobilead.e.a.g.oaidquery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public interface OaidQueryService extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class OaidQueryServiceStub extends Binder implements OaidQueryService {

        public static OaidQueryService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A non-null result means the service object is in this process, so its methods
                // are called directly with no marshalling.
                IInterface localInterface = binder.queryLocalInterface(ByteStringDecoder.decode(new byte[]{}, 56));
                return localInterface != null && localInterface instanceof OaidQueryService ? (OaidQueryService) localInterface : new Proxy(binder);
            }
        }

        public static OaidQueryService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        // Forwards calls to the remote service, falling back to the default implementation when the transaction is not handled.
        public static class Proxy implements OaidQueryService {
            private IBinder remote;
            /**
             * Static and public, so one fallback set anywhere applies to every Proxy. It is
             * consulted only after a failed transact.
             */
            public static OaidQueryService defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(ByteXorDecoder.decode(new byte[]{-103, -10, -101, -75, -64, -81, -53, -94, -47, -1, -112, -32, -123, -21, -113, -22, -100, -11, -106, -13, -35, -68, -43, -79, -35, -13, -68, -52, -87, -57, -125, -26, -112, -7, -102, -1, -74, -46, -73, -39, -83, -60, -94, -53, -82, -36, -113, -22, -104, -18, -121, -28, -127}, 250));
                    // Code 2 means isSupport here and code 1 means getOaid. Flag 0 makes the call
                    // wait for the reply.
                    if (!this.remote.transact(2, data, reply, 0) && OaidQueryServiceStub.getDefaultImpl() != null) {
                        result = OaidQueryServiceStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The reply carries the boolean as an int, and any non-zero value counts as
                    // true.
                    result = 0 != reply.readInt();
                } finally {
                    // This finally still runs after the early fallback return, so the reply and
                    // data Parcels go back to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 91));
                    if (!this.remote.transact(1, data, reply, 0) && OaidQueryServiceStub.getDefaultImpl() != null) {
                        result = OaidQueryServiceStub.getDefaultImpl().getOaid();
                        return result;
                    }

                    // The exception header comes first in the reply and must be consumed before
                    // the string, or the string read would start at the wrong position.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
