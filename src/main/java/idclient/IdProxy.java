package idclient;

import android.os.IBinder;

// The id service's binder, as the client holds it once connected
public class IdProxy {
    public final IBinder remote;

    public IdProxy(IBinder remote) {
        this.remote = remote;
    }
}
