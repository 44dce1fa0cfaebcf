package com.vivo.unionsdk.connection;

import android.content.Context;

/** A link to the store's service app; reports through its callback whether it came up (0) or not. */
public abstract class Connection {
    protected Context context;
    protected String packageName;
    protected int clientType;
    protected ConnectionCallback callback;

    public Connection(Context context, String packageName, int clientType, ConnectionCallback callback) {
        this.context = context;
        this.packageName = packageName;
        this.clientType = clientType;
        this.callback = callback;
    }

    public abstract void start();

    public void disconnect() {
    }

    public interface ConnectionCallback {
        void onConnectResult(int code);
    }
}
