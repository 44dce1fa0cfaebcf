/*
 * Builds a static table, once at class load, that maps a service interface to its implementation
 * instances keyed by slot number, and returns that same table from classArrays() rather than a
 * copy.
 */
package com.lannolin;

import android.util.SparseArray;

import java.util.HashMap;

import ads.sdk.api.InitializerService;
import app.modules.SdkInitializer;
import app.sdk.base.common.registry.EncodedStringDecoder;

public final class InitializerServiceRegistry implements EncodedStringDecoder {
   // Maps each service interface to its registered implementation instances
   private static final HashMap<Class, SparseArray<Object>> classArrays = new HashMap<Class, SparseArray<Object>>();
   static {
        SparseArray<Object> sSdkInitializerClass_0 = new SparseArray<Object>();
        // Slot 0 holds the one SdkInitializer registered for InitializerService; a second put
        // under 0 would replace it.
        sSdkInitializerClass_0.put(0, new SdkInitializer());
        classArrays.put(InitializerService.class, sSdkInitializerClass_0);
    }

   @Override
   public HashMap<Class, SparseArray<Object>> classArrays() {
       return classArrays;
    }
}
