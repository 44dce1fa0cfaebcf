package com.vivo.unionsdk.client.loader;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.codec.ByteXorDecoder;

/**
 * A custom {@link DexClassLoader} used in a plug-in architecture to handle module-specific 
 * loading logic and fallback to a parent loader when necessary.
 */
public class PluginClassLoader extends DexClassLoader {
    /** The loader set through {@link #setParentLoader}, used for delegated and unresolved classes. */
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, parentLoader);
    }

    /**
     * Sets the explicitly configured parent loader.
     *
     * @param loader The parent class loader to use for fallback.
     */
    public void setParentLoader(ClassLoader loader) {
        this.parentLoader = loader;
    }

    /**
     * Loads the class with the specified name.
     * If the class name starts with a certain prefix, it is 
     * delegated directly to {@link #parentLoader}.
     */
    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (parentLoader != null && !TextUtils.isEmpty(className) && className.startsWith(ByteXorDecoder.decode(new byte[]{}, 246))) {
            return (Class<?>) parentLoader.loadClass(className);
        }

        Class<?> clazz = null;

        try {
            clazz = super.loadClass(className, resolve);
        } catch (Throwable tr) {
            String reason = ByteXorDecoder.decode(new byte[]{}, 141) + className;
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 93), reason);
            clazz = parentLoader.loadClass(className);
        }

        return clazz;
    }
}
