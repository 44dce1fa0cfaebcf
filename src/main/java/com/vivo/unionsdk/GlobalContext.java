package com.vivo.unionsdk;

import android.content.Context;

/** The application context, kept from the SDK's init. */
public class GlobalContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
