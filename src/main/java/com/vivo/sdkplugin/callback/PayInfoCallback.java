/*
 * Handles the pay-info callback by reading order fields from the callback's parameters, assembling
 * a VivoPayInfo through its builder and handing the result to the VivoUnionManager singleton. The
 * info is only built when the pay serial parameter matches an expected value; otherwise null is
 * handed on.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // The success flag is not consulted, so the manager is called on every execution, and it
        // receives null when buildPayInfo rejects the serial.
        VivoPayInfo payInfo = buildPayInfo();
        VivoUnionManager.getInstance().onPayInfoReceived(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        VivoPayInfo.Builder builder;
        String paySerial = getParam(ByteStringDecoder.decode(new byte[]{}, 231));
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 185), ByteXorDecoder.decode(new byte[]{}, 33) + paySerial);
        // TextUtils.equals tolerates null, so a missing serial parameter fails the match instead
        // of throwing.
        if (TextUtils.equals(paySerial, ByteXorDecoder.decode(new byte[]{}, 218))) {
            builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(ByteXorDecoder.decode(new byte[]{}, 60)));
            builder.setCpOrderNo(getParam(ByteXorDecoder.decode(new byte[]{}, 4)));
            builder.setProductName(getParam(ByteXorDecoder.decode(new byte[]{}, 179)));
            builder.setProductDesc(getParam(ByteXorDecoder.decode(new byte[]{}, 172)));
            builder.setOrderAmount(getParam(ByteXorDecoder.decode(new byte[]{}, 26)));
            builder.setVivoSignature(getParam(ByteXorDecoder.decode(new byte[]{}, 19)));
            builder.setExtUid(getParam(ByteXorDecoder.decode(new byte[]{}, 70)));
            builder.setNotifyUrl(getParam(ByteXorDecoder.decode(new byte[]{}, 55)));
            builder.setExpireTime(getParam(ByteXorDecoder.decode(new byte[]{}, 237)));
            builder.appendExtParams(ByteXorDecoder.decode(new byte[]{}, 157), ByteXorDecoder.decode(new byte[]{}, 161));
            // Reads the same parameter key as the expire time above, so that one value is stored
            // twice: once as the expire time and once as an ext param.
            String extParam = getParam(ByteXorDecoder.decode(new byte[]{}, 237));
            builder.appendExtParams(ByteStringDecoder.decode(new byte[]{}, 145), extParam);
            builder.setExtInfo(getParam(ByteXorDecoder.decode(new byte[]{}, 174)));
            return builder.build();
        }
        return null;
    }
}
