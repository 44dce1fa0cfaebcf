/*
 * Turns a JSON response into an AccountInfo. It reads one nested object from the top-level JSON,
 * then copies code, message, user id, account name, open id, level and type from that object using
 * JsonParser getters.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.utils.JsonParser;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AccountInfoParser extends DataParser {

    @Override
    public BaseResponse parseData(JSONObject json) {
        AccountInfo accountInfo = new AccountInfo();
        JSONObject jsonObject = JsonParser.getJSONObject(json, ByteStringDecoder.decode(new byte[]{}, 65));
        // If the nested object is missing, the AccountInfo is returned with no fields set instead
        // of null, so callers always get a non-null response.
        if (jsonObject != null) {
            accountInfo.setCode(JsonParser.getInt(jsonObject, ByteStringDecoder.decode(new byte[]{}, 40)));
            accountInfo.setMessage(JsonParser.getString(jsonObject, ByteStringDecoder.decode(new byte[]{}, 178)));
            accountInfo.setUserId(JsonParser.getInt(jsonObject, ByteXorDecoder.decode(new byte[]{}, 59)));
            accountInfo.setAccountName(JsonParser.getString(jsonObject, ByteXorDecoder.decode(new byte[]{}, 2)));
            accountInfo.setOpenId(JsonParser.getString(jsonObject, ByteXorDecoder.decode(new byte[]{}, 129)));
            accountInfo.setLevel(JsonParser.getInt(jsonObject, ByteStringDecoder.decode(new byte[]{}, 112)));
            accountInfo.setType(JsonParser.getInt(jsonObject, ByteXorDecoder.decode(new byte[]{}, 209)));
        }
        return accountInfo;
    }
}
