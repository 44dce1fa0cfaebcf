package com.vivo.unionsdk.loader;

import android.content.Context;

/** A component named in the init params, started with the SDK. */
public interface AdMapFiller {
    void start(Context context);
}
