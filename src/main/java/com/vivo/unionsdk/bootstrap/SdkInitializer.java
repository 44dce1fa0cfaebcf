/*
 * Performs two startup checks. initAsync hands a ConfigValidator to a worker thread when
 * self-check is on and the environment is not dynamic, so the caller is not blocked.
 * verifyClientInterfaces compares the canonical names of ISdkClient and IClientPolicy against
 * decoded expected names. It throws when either differs, so renaming or moving either interface
 * makes it fail.
 */
package com.vivo.unionsdk.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * SDK 启动阶段的自检入口。
 */
public class SdkInitializer {

    /**
     * 在后台线程执行 {@link ConfigValidator}。
     * 仅在 isSelfCheck 为真且当前不是动态环境时执行。
     *
     * @param context 上下文对象，传给 ConfigValidator
     */
    public static void initAsync(Context context) {
        if (VivoUnionManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 0),
                    ByteStringDecoder.decode(new byte[]{}, 102) + Helpers.isDynamicEnv());
            // The validator keeps the given context and runs later on the worker thread, so
            // initAsync returns before validation finishes.
            ThreadUtils.runOnWorkerThread(new ConfigValidator(context));
        }
    }

    /**
     * 比对 ISdkClient 和 IClientPolicy 的规范类名与预期值。
     *
     * @throws RuntimeException 任一类名不一致时抛出
     */
    public static void verifyClientInterfaces() {
        final String actualSdkClientClassName = ISdkClient.class.getCanonicalName();
        boolean sdkClientInterfaceValid = TextUtils.equals(
                ByteXorDecoder.decode(new byte[]{}, 249),
                actualSdkClientClassName);

        final String actualClientPolicyClassName = IClientPolicy.class.getCanonicalName();
        boolean clientPolicyInterfaceValid = TextUtils.equals(
                ByteXorDecoder.decode(new byte[]{}, 17),
                actualClientPolicyClassName);

        // Both comparisons are computed first, and a mismatch in either one alone is enough to
        // throw.
        if (!sdkClientInterfaceValid || !clientPolicyInterfaceValid) {
            throw new RuntimeException(ByteXorDecoder.decode(new byte[]{}, 177));
        }
    }
}
