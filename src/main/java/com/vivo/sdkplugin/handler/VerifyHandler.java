/*
 * Sends the login request's client id, user id, open id and session token to VivoUnionManager as a
 * plugin command, then acts on the result code in a callback. Code 0 marks the request successful.
 * Code -500 opens a client screen through JumpUtils, building its parameters and URL the same way
 * LoginJumpHandler does. Any other code goes to the request callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.LoginRequest;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.params.VerifyParams;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class VerifyHandler implements ActionHandler {
    @Override
    public void handle(Request2 request) {
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 234), ByteXorDecoder.decode(new byte[]{}, 39));
        // The variable is final so the anonymous callback below can reach the request after the
        // command returns.
        final LoginRequest loginRequest = (LoginRequest) request;
        // getActivity is dereferenced without a null check, so this step depends on a non-null
        // activity, which ParamCheckHandler requires.
        String packageName = loginRequest.getActivity().getPackageName();
        VerifyParams verifyParams = new VerifyParams();
        HashMap<String, String> params = new HashMap<String, String>();
        String clientId = loginRequest.getClientId();
        params.put(ByteStringDecoder.decode(new byte[]{}, 60), clientId);
        String userId = loginRequest.getUserId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 92), userId);
        String openId = loginRequest.getOpenId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 220), openId);
        String sessionToken = loginRequest.getSessionToken();
        params.put(ByteStringDecoder.decode(new byte[]{}, 48), sessionToken);
        verifyParams.setParams(params);
        VivoUnionManager.getInstance().sendPluginCommand(verifyParams, new ResultCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    loginRequest.onSuccess();
                } else if (code == -500) {
                    Activity activity = loginRequest.getActivity();
                    // This local map shadows the outer params, which was already put into
                    // verifyParams, so the jump parameters stay apart from the verify parameters.
                    HashMap<String, String> params = new HashMap<>();
                    String targetClient = String.valueOf(1002);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 183), targetClient);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 247));
                    JumpUtils.jumpToClientActivity(activity,
                            UrlHelpers.appendParams(ByteXorDecoder.decode(new byte[]{}, 149), params),
                            activity.getPackageName(), params);
                } else {
                    // The code is passed to verifyFailed unchanged, so the caller sees the same
                    // value the plugin command returned.
                    loginRequest.getCallback().verifyFailed(code);
                }
            }
        }, packageName);
    }
}
