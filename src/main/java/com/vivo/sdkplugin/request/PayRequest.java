package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the store app for the pay info of an authenticated session. */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(50203);
    }

    public void setPayParams(Map<String, String> values) {
        params.putAll(values);
    }
}
