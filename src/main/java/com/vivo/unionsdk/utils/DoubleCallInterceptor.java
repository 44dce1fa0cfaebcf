package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/** Lets each guarded method through once; a second call of the same method is dropped. */
public class DoubleCallInterceptor {
    private static final Set<String> sCalled = new HashSet<>();

    public static synchronized boolean intercept(String methodSignature) {
        return !sCalled.add(methodSignature);
    }
}
