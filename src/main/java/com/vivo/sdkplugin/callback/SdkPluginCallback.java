/*
 * Receives the plugin result callback, parses the return code from its parameters and reports it
 * to the VivoUnionManager singleton; the package name read alongside is only logged.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class SdkPluginCallback extends Callback {
    public SdkPluginCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // A failed execution reports nothing at all to the manager.
        if (success) {
            // 103 is reported when an error escapes, 104 when the parameters cannot be read or parsed
            int resultCode = 103;
            try {
                String pkgName = getParam(ByteStringDecoder.decode(new byte[]{}, 52));
                String retCode = getParam(ByteXorDecoder.decode(new byte[]{}, 73));
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 239), ByteStringDecoder.decode(new byte[]{}, 30) + pkgName + ByteStringDecoder.decode(new byte[]{}, 252) + retCode);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric code,
                // which lands in the catch; a code of "0" is reported as 0.
                resultCode = Integer.valueOf(retCode).intValue();
            } catch (Exception e) {
                resultCode = 104;
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 165) + e);
            } finally {
                // Running in finally gives exactly one report for each successful execution,
                // whichever code was settled on.
                VivoUnionManager.getInstance().onSdkPluginResult(resultCode);
            }
        }
    }
}
