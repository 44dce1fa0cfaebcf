package com.vivo.sdkplugin.params;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/** Asks the store app to verify an account session. */
public class VerifyParams extends BaseCommand {
    public VerifyParams() {
        super(50202);
    }

    public void setParams(HashMap<String, String> values) {
        params.putAll(values);
    }
}
