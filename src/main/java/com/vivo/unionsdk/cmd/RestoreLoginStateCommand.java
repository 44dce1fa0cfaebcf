/*
 * Command 20014 that restores a login in the store app from an account's open id, auth token and
 * name.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.AccountInfo;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(20014);
    }

    public void setCommandPrams(AccountInfo account) {
        params.put("openId", account.getOpenId());
        params.put("authToken", account.getAuthToken());
        params.put("name", account.getAccountName());
    }

    /**
     * Adds the parent account's open id and token under their own keys, so both accounts travel in
     * one command.
     */
    public void addParentParam(AccountInfo parent) {
        params.put("parentOpenId", parent.getOpenId());
        params.put("parentAuthToken", parent.getAuthToken());
    }
}
