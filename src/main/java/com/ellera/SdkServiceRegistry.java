/*
 * Registers one SdkServiceImpl instance, at index 0, under the SdkService interface when the class
 * is first loaded. It then returns that map from classArrays().
 */
package com.ellera;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.base.common.registry.EncodedStringDecoder;
import app.sdk.base.common.registry.api.SdkService;
import app.sdk.signing.service.SdkServiceImpl;

public final class SdkServiceRegistry implements EncodedStringDecoder {
   // Maps each service interface to its registered implementation instances
   private static final HashMap<Class, SparseArray<Object>> classArrays = new HashMap < Class, SparseArray <Object>> ();
   static  {
        SparseArray<Object> sSdkServiceImplClass_0;
        sSdkServiceImplClass_0 = new SparseArray <Object> ();
        sSdkServiceImplClass_0.put(0, new SdkServiceImpl());
        classArrays.put(SdkService.class, sSdkServiceImplClass_0);
    }

   @Override
   public HashMap<Class, SparseArray<Object>> classArrays() {
       // The static field itself is returned, so every instance of this registry hands out the
       // same map, and any change a caller makes to it is seen by all of them.
       return classArrays;
    }
}
