// Stand-in for the store service app's record of client apps; every app that asks is a game (type 1).
package com.vivo.unionsdk.cmd;

import android.content.Context;

public class CommandServer {
    private static final CommandServer sInstance = new CommandServer();

    public static CommandServer getInstance(Context context) {
        return sInstance;
    }

    public int getAppType(String packageName) {
        return 1;
    }
}
