/*
 * Authentication request on Request2's handler chain: the constructor queues parameter check,
 * login jump and verify handlers, and a handler passes the request on by calling onSuccess. Once
 * the last one passes, onFinished tells AuthSession that the verify succeeded. The handlers read
 * the caller's activity, callback, client id, session token and account values through the
 * getters.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.LoginJumpHandler;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.sdkplugin.handler.Request2;
import com.vivo.sdkplugin.handler.VerifyHandler;
import com.vivo.unionsdk.account.AuthSession;
import com.vivo.unionsdk.open.AuthenticCallback;

/** An account authentication: parameters checked, store app ability checked, then verified by the store. */
public class LoginRequest extends Request2 {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String clientId;
    private final String sessionToken;
    private final String userId;
    private final String openId;

    private LoginRequest(AuthenticCallback callback, Activity activity, String clientId, String sessionToken, String userId, String openId) {
        this.callback = callback;
        this.activity = activity;
        this.clientId = clientId;
        this.sessionToken = sessionToken;
        this.userId = userId;
        this.openId = openId;
        // Order matters: execute runs handlers in the order added, so parameters are checked
        // before the jump and the verification.
        addHandler(new ParamCheckHandler());
        addHandler(new LoginJumpHandler());
        addHandler(new VerifyHandler());
    }

    /**
     * accountName is stored as userId and accountToken as openId, so getUserId and getOpenId
     * return those two arguments.
     */
    public static LoginRequest create(AuthenticCallback callback, Activity activity, String clientId, String sessionToken, String accountName, String accountToken) {
        return new LoginRequest(callback, activity, clientId, sessionToken, accountName, accountToken);
    }

    @Override
    protected void onFinished() {
        AuthSession.getInstance().onVerifyOk();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
