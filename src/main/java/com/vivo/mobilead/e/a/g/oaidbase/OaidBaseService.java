/*
 * Binder client for a remote service that hands back an OAID string through one call. asInterface
 * turns an IBinder into an OaidBaseService: it returns the same-process object when the binder
 * holds one, and otherwise wraps the binder in Proxy, which packs each call into Parcels and sends
 * it with transact. A static defaultImpl, shared by every Proxy, answers calls that the remote
 * side does not handle.
 */
package com.vivo.mobilead.e.a.g.oaidbase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.ByteStringDecoder;

public interface OaidBaseService extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class OaidBaseServiceStub extends Binder implements OaidBaseService {

        public static OaidBaseService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface is non-null only when the binder lives in this process under
                // this descriptor, which skips the Parcel round trip.
                IInterface localInterface = binder.queryLocalInterface(ByteStringDecoder.decode(new byte[]{}, 211));
                return localInterface != null && localInterface instanceof OaidBaseService ? (OaidBaseService) localInterface : new Proxy(binder);
            }
        }

        public static OaidBaseService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        // Forwards calls to the remote service, falling back to the default implementation when the transaction is not handled.
        public static class Proxy implements OaidBaseService {
            private IBinder remote;
            public static OaidBaseService defaultImpl;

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
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 1));
                    // Code 1 picks getOAID on the remote side. Flag 0 makes the call synchronous,
                    // so it blocks until reply is filled.
                    if (!this.remote.transact(1, data, reply, 0) && OaidBaseServiceStub.getDefaultImpl() != null) {
                        result = OaidBaseServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // The reply starts with an exception header, so it must be read before the
                    // string. It rethrows any error the remote method reported.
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
