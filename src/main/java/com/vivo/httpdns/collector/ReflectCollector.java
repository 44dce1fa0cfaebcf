/*
 * Forwards event strings to an external reporting library that is reached only through reflection,
 * with every class and member name produced at run time by the two decoder classes. init stores
 * the Android Context. The first onEvent after that runs a one-time setup under a lock: it builds
 * a configuration object by calling its setters, passes the built result and the Context to static
 * methods of a second class, then makes one more static call. Each later onEvent with a Context
 * wraps the event in a map, builds an event object through a cached constructor and hands it to a
 * cached static method. Checked reflection failures are logged rather than thrown.
 */
package com.vivo.httpdns.collector;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.logging.HttpDnsLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ReflectCollector extends BaseCollector {
    /**
     * Guards the one-time setup and doubles as the lock monitor. It is set only after both setup
     * blocks finish, even when a step failed with a caught exception, so a failed setup is never
     * retried.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * onEvent drops every event while this is null, so init must be called before any event is
     * reported.
     */
    private Context context;
    /**
     * Filled by the first successful lookup in onEvent so that later events skip Class.forName and
     * getConstructor.
     */
    private Constructor<?> eventConstructor = null;
    /**
     * Cached the same way as the constructor; it is a static target, so it is always invoked with
     * a null receiver.
     */
    private Method eventMethod = null;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(String event) {
        // An event that arrives before init, or after init(null), is logged and dropped, and setup
        // is not attempted.
        if (context == null) {
            Log.i(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 61));
            return;
        }

        // Double-checked locking: the outer check avoids the lock once setup is done, and the
        // inner check stops a thread that waited on the lock from repeating setup.
        if (!initialized.get()) {
            synchronized (initialized) {
                if (!initialized.get()) {
                    // One-time configuration of the SDK through reflection
                    try {
                        Class<?> sdkClass = Class.forName(ByteXorDecoder.decode(new byte[]{2, 109, 0, 46, 88, 49, 71, 40, 6, 103, 9, 104, 4, 125, 9, 96, 3, 112, 94, 61, 82, 60, 90, 51, 84, 122, 57, 86, 56, 94, 55, 80, 116, 54, 67, 42, 70, 34, 71, 53}, 97));
                        // This needs an accessible no-argument constructor; if it fails, control
                        // jumps to the catch clauses and every later step in this block is
                        // skipped.
                        Object instance = sdkClass.newInstance();
                        Method method1 = sdkClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 125), String.class);
                        method1.setAccessible(true);
                        method1.invoke(instance, ByteXorDecoder.decode(new byte[]{}, 96));

                        Method method2 = sdkClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 144), String.class);
                        method2.setAccessible(true);
                        method2.invoke(instance, ByteStringDecoder.decode(new byte[]{}, 14));

                        Method method3 = sdkClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 37), String.class);
                        method3.setAccessible(true);
                        method3.invoke(instance, ByteStringDecoder.decode(new byte[]{}, 126));

                        Method method4 = sdkClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 199), String.class);
                        method4.setAccessible(true);
                        method4.invoke(instance, ByteStringDecoder.decode(new byte[]{}, 32));

                        // Both int setters receive 0.
                        Method method5 = sdkClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 136), int.class);
                        method5.setAccessible(true);
                        method5.invoke(instance, 0);

                        Method method6 = sdkClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 85), int.class);
                        method6.setAccessible(true);
                        method6.invoke(instance, 0);

                        // This setter is optional: if it is absent, the NoSuchMethodException is
                        // logged here and setup goes on to the build step instead of aborting.
                        try {
                            Method method7 = sdkClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 255), boolean.class);
                            method7.setAccessible(true);
                            method7.invoke(instance, false);
                            if(HttpDnsLog.isInternalLogEnabled) {
                                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 129), ByteXorDecoder.decode(new byte[]{}, 239));
                            }
                        } catch (NoSuchMethodException e) {
                            HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 41), ByteXorDecoder.decode(new byte[]{}, 52) + e.getMessage());
                        }

                        // This is a no-argument call whose return value becomes the second
                        // argument of the static call below, so it must be an instance of
                        // argumentClass.
                        Method method8 = sdkClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 252));
                        method8.setAccessible(true);
                        Object sdkResult = method8.invoke(instance);

                        Class<?> targetClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 188));
                        Class<?> argumentClass = Class.forName(ByteXorDecoder.decode(new byte[]{}, 211));

                        Method targetMethod = targetClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 230), String.class, argumentClass);
                        // A null receiver means both targetMethod and method9 must be static.
                        targetMethod.invoke(null, ByteXorDecoder.decode(new byte[]{}, 251), sdkResult);

                        Method method9 = targetClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 135), Context.class, String.class, String.class);
                        // This is the only place the stored Context reaches the library during
                        // setup.
                        method9.invoke(null, context, ByteStringDecoder.decode(new byte[]{}, 148), ByteXorDecoder.decode(new byte[]{}, 0));
                        if(HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 156));
                        }


                    } catch (InvocationTargetException e) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 2) + e.getMessage());
                    } catch (IllegalAccessException e) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 133), ByteXorDecoder.decode(new byte[]{}, 205) + e.getMessage());
                    } catch (InstantiationException e) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 27) + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 109), ByteXorDecoder.decode(new byte[]{}, 155) + e.getMessage());
                    } catch (ClassNotFoundException e) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 90), ByteXorDecoder.decode(new byte[]{}, 199) + e.getMessage());
                    }

                    // This sits in its own try, so the static call is attempted whether or not the
                    // configuration above succeeded. Throwable is caught, and the failure is
                    // logged only when internal logging is on.
                    try {
                        Class<?> staticClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 211));
                        staticClass.getMethod(ByteXorDecoder.decode(new byte[]{}, 180), String.class)
                                .invoke(null, ByteXorDecoder.decode(new byte[]{}, 193));
                    } catch (Throwable e) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 172), ByteXorDecoder.decode(new byte[]{}, 172) + e);
                        }
                    }

                    initialized.set(true);
                }
            }
        }

        // A fresh map is built for each event, holding the event under one fixed key; a null event
        // becomes a null value, which HashMap accepts.
        Map<java.lang.String, java.lang.String> params = new HashMap<java.lang.String, java.lang.String>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 85), event);
        try {
            if (eventConstructor == null) {
                Class<?> eventClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 207));
                eventConstructor = eventClass.getConstructor(String.class, String.class, String.class, Map.class);
            }
            // A new event object is built for each call, with empty strings as its two middle
            // arguments.
            Object eventInstance = eventConstructor.newInstance(ByteXorDecoder.decode(new byte[]{}, 231), "", "", params);

            if (eventMethod == null) {
                Class<?> receiverClass = Class.forName(ByteXorDecoder.decode(new byte[]{}, 245));
                Class<?> eventType = Class.forName(ByteXorDecoder.decode(new byte[]{}, 44));
                eventMethod = receiverClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 181), String.class, eventType);
            }
            eventMethod.invoke(null, ByteStringDecoder.decode(new byte[]{}, 91), eventInstance);
            if(HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 83) + event);
            }
        } catch (Exception e) {
            if(HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 141) + e);
            }
        }
    }
}
