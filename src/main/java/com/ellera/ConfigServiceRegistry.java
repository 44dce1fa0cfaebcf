/*
 * A fixed registry that maps NetworkApi to one ConfigServiceImpl at key 0. SdkCompat.install loads
 * it by name and puts that instance in the adConfigManager slot.
 */
package com.ellera;

import android.util.SparseArray;

import java.util.HashMap;

import ads.sdk.api.NetworkApi;
import app.ads.limit.ConfigServiceImpl;
import app.sdk.base.common.registry.EncodedStringDecoder;

public final class ConfigServiceRegistry implements EncodedStringDecoder {
   // Maps each service interface to its registered implementation instances
   private static final HashMap<Class, SparseArray<Object>> classArrays = new HashMap<Class, SparseArray<Object>>();
   static {
        // Built once in the static initializer, so every instance returns the same map and the
        // same ConfigServiceImpl.
        SparseArray<Object> sConfigServiceImplClass_0 = new SparseArray<Object>();
        sConfigServiceImplClass_0.put(0, new ConfigServiceImpl());
        classArrays.put(NetworkApi.class, sConfigServiceImplClass_0);
    }

   @Override
   public HashMap<Class, SparseArray<Object>> classArrays() {
       // Returns the shared map itself; install copies its entries out with putAll.
       return classArrays;
    }
}
