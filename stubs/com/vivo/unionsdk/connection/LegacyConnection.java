// Stand-in for the old-protocol link to the store's service app (store apps before 600, or none
// installed). No such app is here, so the link reports that it could not connect (code 1).
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LegacyConnection extends Connection {
    public LegacyConnection(Context context, String packageName, int type, ConnectionCallback callback) {
        super(context, packageName, type, callback);
    }

    @Override
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectResult(1);
            }
        });
    }
}
