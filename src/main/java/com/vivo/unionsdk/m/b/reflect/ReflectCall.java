package com.vivo.unionsdk.m.b.reflect;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * A recorded method call that is replayed later on the SDK client.
 */
public class ReflectCall {
    private Method method;
    private Object[] args;

    public ReflectCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object object) {
        try {
            this.method.invoke(object, this.args);
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 245), ByteXorDecoder.decode(new byte[]{}, 22) + this.method.getName());
        } catch (Throwable throwable) {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 246), ByteStringDecoder.decode(new byte[]{}, 79) + this.method.getName());
            // failures of one specific method are not reported as crashes
            if (!ByteXorDecoder.decode(new byte[]{}, 71).equals(this.method.getName())) {
                SdkInitManager.getInstance().getProxyClient().onCrash(throwable);
            }
        }
    }
}
