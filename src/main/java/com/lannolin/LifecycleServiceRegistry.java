/*
 * Registers one LifecycleServiceImpl instance, at index 0, under the AppLifecycleCallback
 * interface when the class is first loaded. It then returns that map from classArrays().
 */
package com.lannolin;

import android.util.SparseArray;

import java.util.HashMap;

import ads.sdk.api.AppLifecycleCallback;
import app.ad.lifecycle.LifecycleServiceImpl;
import app.sdk.base.common.registry.EncodedStringDecoder;

public final class LifecycleServiceRegistry implements EncodedStringDecoder {
   // Maps each service interface to its registered implementation instances
   private static final HashMap<Class, SparseArray<Object>> classArrays = new HashMap < Class, SparseArray <Object>> ();
   static  {
        SparseArray<Object> sLifecycleServiceImplClass_0;
        sLifecycleServiceImplClass_0 = new SparseArray <Object> ();
        sLifecycleServiceImplClass_0.put(0, new LifecycleServiceImpl());
        classArrays.put(AppLifecycleCallback.class, sLifecycleServiceImplClass_0);
    }

   @Override
   public HashMap<Class, SparseArray<Object>> classArrays() {
       // The static field itself is returned, so every instance of this registry hands out the
       // same map, and any change a caller makes to it is seen by all of them.
       return classArrays;
    }
}
