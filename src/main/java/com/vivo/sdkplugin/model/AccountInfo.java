/*
 * Holder for the account server's answer: setters store the user id, account name, open id, level
 * and type alongside BaseResponse's own fields.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.BaseResponse;

/** The account server's answer. */
public class AccountInfo extends BaseResponse {
    /**
     * The user id is an int here, while LoginRequest keeps its user id as a String.
     */
    private int userId;
    private String accountName;
    private String openId;
    private int level;
    private int type;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }
}
