/*
 * Handles one login step: it asks the shared AuthSession whether the installed client supports a
 * given ability. If it does, onSuccess is called on the request so login can go on. If not, a
 * client screen is opened through JumpUtils instead and onSuccess is not called.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.LoginRequest;
import com.vivo.unionsdk.account.AuthSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class LoginJumpHandler implements ActionHandler {

    /**
     * 拉起客户端界面
     */
    private void jumpToClient(Request2 request) {
        // The cast assumes every request given to this handler is a LoginRequest; any other
        // Request2 throws ClassCastException.
        LoginRequest loginRequest = (LoginRequest) request;
        Activity activity = loginRequest.getActivity();
        HashMap<String, String> params = new HashMap<>();
        String targetClient = String.valueOf(1002);
        params.put(ByteXorDecoder.decode(new byte[]{}, 227), targetClient);
        params.put(ByteXorDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 6));
        String region = ByteStringDecoder.decode(new byte[]{}, 131);
        // The same params map is used twice: appendParams adds it to the URL, and the map itself
        // is also passed to jumpToClientActivity.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(region, params), activity.getPackageName(), params);
    }

    @Override
    public void handle(Request2 request) {
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 84));
        // 客户端支持该能力时继续，否则拉起客户端界面
        if (AuthSession.getInstance().checkApkAbility(ByteStringDecoder.decode(new byte[]{}, 79))) {
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 108));
            request.onSuccess();
        } else {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 197));
            // This branch gives the request no result here; it only opens the client screen.
            jumpToClient(request);
        }
    }
}
