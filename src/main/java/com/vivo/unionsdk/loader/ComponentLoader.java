/*
 * Registers and starts pluggable components named in a key-to-class-name map. Each entry whose key
 * passes the prefix test gives a class name, which is created by reflection, cast to AdMapFiller
 * and added to the shared ComponentRegistry. Only after the whole map has been walked does the
 * registry start the fillers it holds.
 */
package com.vivo.unionsdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 组件注册器：负责将模块中适配器类注册到框架中。
 */
public class ComponentLoader {

    /**
     * 将提供的组件注册到注册器中。
     */
    public static void registerComponents(Context context, Map<String, String> methodPaths) {
        // Components are registered in the order keySet returns them, and that is the order in
        // which they are later started.
        for (String path : methodPaths.keySet()) {
            // 仅处理带有指定前缀的键。
            if (TextUtils.isEmpty(path) || !path.startsWith(ByteXorDecoder.decode(new byte[]{}, 225))) {
                continue;
            }
            String className = methodPaths.get(path);
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                // The class needs a public no-argument constructor. A missing class, a failing
                // constructor or a class that is not an AdMapFiller throws; the error is logged
                // with the class name and reported, and the loop moves on to the next entry.
                AdMapFiller filler = (AdMapFiller) Class.forName(className).newInstance();
                ComponentRegistry.getInstance().register(filler);
            } catch (Exception e) {
                String message = ByteXorDecoder.decode(new byte[]{}, 125) + className + ByteStringDecoder.decode(new byte[]{}, 28);
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 167), message, e);
                ExceptionReporter.getInstance().report(e, false);
            }
        }
        // 注册完毕，初始化所有已注册的组件。
        ComponentRegistry.getInstance().startAll(context);
    }

}
