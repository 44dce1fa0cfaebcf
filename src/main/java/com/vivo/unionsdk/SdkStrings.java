package com.vivo.unionsdk;

import android.content.Context;

/** A string resource of the app, looked up by name; the name itself when there is none. */
public class SdkStrings {
    public static String get(String name) {
        Context context = GlobalContext.get();
        if (context == null || name == null || name.isEmpty()) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
