/*
 * Checks a login request before it goes further. Required fields are tested in a fixed order, and
 * the first one that is null or empty picks the error message. With no error, the request's
 * onSuccess is called. Otherwise the message is logged with a prefix and AuthSession is told that
 * verification failed with code 100.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.LoginRequest;
import com.vivo.unionsdk.account.AuthSession;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ParamCheckHandler implements ActionHandler {
    @Override
    public void handle(Request2 request) {
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 205), ByteXorDecoder.decode(new byte[]{}, 240));
        LoginRequest loginRequest = (LoginRequest) request;
        // An empty string here means that no check failed. The else-if chain stops at the first
        // failure, so a request missing both client id and user id reports only the client id.
        String verifyErrMsg = "";
        if (TextUtils.isEmpty(loginRequest.getClientId())) {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 91);
        } else if (loginRequest.getActivity() == null) {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 194);
        } else if (loginRequest.getCallback() == null) {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 5);
        } else if (TextUtils.isEmpty(loginRequest.getUserId())) {
            verifyErrMsg = ByteStringDecoder.decode(new byte[]{}, 220);
        } else if (TextUtils.isEmpty(loginRequest.getOpenId())) {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 186);
        } else if (TextUtils.isEmpty(loginRequest.getSessionToken())) {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 181);
        }
        if (TextUtils.isEmpty(verifyErrMsg)) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 145));
            request.onSuccess();
        } else {
            verifyErrMsg = ByteXorDecoder.decode(new byte[]{}, 161) + verifyErrMsg;
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 16), verifyErrMsg);
            // onSuccess is not called on this path, so a request that fails a check does not go
            // on.
            AuthSession.getInstance().onVerifyFailed(100);
        }
    }
}
