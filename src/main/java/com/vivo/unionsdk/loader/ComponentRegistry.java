/*
 * Holds one process-wide list of AdMapFiller components and starts them in the order they were
 * registered. The single instance lives in the nested holder class, so it is created when
 * getInstance first loads that class.
 */
package com.vivo.unionsdk.loader;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteXorDecoder;

/**
 * 组件注册器：维护所有组件的注册列表，启动时调用所有组件的初始化方法。
 */
public class ComponentRegistry {

    /**
     * Duplicates are kept, so a filler registered twice is started twice.
     */
    private List<AdMapFiller> listeners = new ArrayList<>();

    public static class SingletonHolder {
        private static final ComponentRegistry instance = new ComponentRegistry();

        public static ComponentRegistry getInstance() {
            return instance;
        }
    }

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 注册一个组件。
     */
    public void register(AdMapFiller listener) {
        listeners.add(listener);
    }

    /**
     * 调用所有注册过的组件的初始化方法。
     */
    public void startAll(Context context) {
        for (AdMapFiller filler : listeners) {
            try {
                // Any Throwable from one filler is logged and reported here, so the remaining
                // fillers still start.
                filler.start(context);
            } catch (Throwable e) {
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 91), ByteXorDecoder.decode(new byte[]{}, 63), e);
                ExceptionReporter.getInstance().report(e, false);
            }
        }
    }

    /**
     * Returns the live list itself, so any change the caller makes also changes what a later
     * startAll runs.
     */
    public List<AdMapFiller> getListeners() {
        return listeners;
    }

}
