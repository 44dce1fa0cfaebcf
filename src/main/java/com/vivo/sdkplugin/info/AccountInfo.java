/*
 * Represents an account on top of the ad record type, reusing the inherited fields for account
 * data and adding a token and a login flag. toParams and fromMap convert it to and from a string
 * map; each handles the token and flag itself and delegates the inherited fields to fillParams and
 * parseParams.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AccountInfo extends AdInfo {
    private String accountToken;
    /**
     * Public and false by default; fromMap leaves it false when the login parameter is absent or
     * empty.
     */
    public boolean loggedIn = false;

    public AccountInfo() {
    }

    public boolean hasSlotId() {
        return !TextUtils.isEmpty(this.slotId);
    }

    // The account is kept in the record's fields: openId in appId (the registry key), uid in appKey,
    // name in title, token in accountToken, parent account key in slotId, extra in description,
    // account type in adType, open uid in link, channel in deeplink, package in appName.
    public String getOpenId() {
        return this.appId;
    }

    public void setOpenId(String openId) {
        this.appId = openId;
    }

    public String getUid() {
        return this.appKey;
    }

    public String getAccountName() {
        return this.title;
    }

    public String getAuthToken() {
        return this.accountToken;
    }

    public String getChannelInfo() {
        return this.deeplink;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        // The flag travels as "1" or "0", so fromMap can read it back by comparing with "1".
        String loggedInStr = String.valueOf(this.loggedIn ? 1 : 0);
        params.put(ByteXorDecoder.decode(new byte[]{}, 233), loggedInStr);
        // A null or empty token is left out of the map entirely rather than written as an empty
        // value.
        if (!TextUtils.isEmpty(this.accountToken)) {
            String str = this.accountToken;
            params.put(ByteXorDecoder.decode(new byte[]{}, 194), str);
        }
        fillParams(params);
        return params;
    }

    public String resolveId() {
        // The parent key wins when it is set; when slotId is null or empty, the openId held in
        // appId is returned.
        if (!TextUtils.isEmpty(this.slotId)) {
            return this.slotId;
        }
        return this.appId;
    }

    public void setAccountToken(String token) {
        this.accountToken = token;
    }

    public static AccountInfo fromMap(Map<String, String> params) {
        // A null or empty map is logged as an error and yields null, so callers must check for
        // null.
        if (params == null || params.size() <= 0) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 79), ByteStringDecoder.decode(new byte[]{}, 182));
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        String loggedInStr = params.get(ByteStringDecoder.decode(new byte[]{}, 222));
        if (!TextUtils.isEmpty(loggedInStr)) {
            // Only the exact string "1" means logged in; a value such as "true" sets the flag to
            // false.
            accountInfo.setLoggedIn(String.valueOf(1).equals(loggedInStr));
        }
        String token = params.get(ByteStringDecoder.decode(new byte[]{}, 205));
        if (!TextUtils.isEmpty(token)) {
            accountInfo.setAccountToken(token);
        }
        parseParams(params, accountInfo);
        return accountInfo;
    }

    @Override
    public String toString() {
        // Outside debug mode the inherited representation is returned; the debug form lists
        // openId, parent key, name, login flag and uid, but never the token.
        if (!LOG.DEBUG) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ByteXorDecoder.decode(new byte[]{}, 88)).append(this.appId).append(ByteXorDecoder.decode(new byte[]{}, 188)).append(this.slotId).append(ByteXorDecoder.decode(new byte[]{}, 145)).append(this.title).append(ByteStringDecoder.decode(new byte[]{}, 95)).append(this.loggedIn).append(ByteStringDecoder.decode(new byte[]{}, 173)).append(this.appKey).append(ByteStringDecoder.decode(new byte[]{}, 225));
        return sb.toString();
    }
}
