/*
 * Turns a server response into a list of AdConfig entries. parseBody checks the status code, turns
 * any failure into a RequestException, and builds one AdConfig per element of the data array. The
 * version numbers given at construction are read only to decide whether one error code also
 * disables the exit float.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdConfig;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告列表解析
 */
public class AdListParser extends BaseParser {
    private int majorVersion;
    private int minorVersion;

    public AdListParser(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    @Override
    public Object parseBody(JSONObject body) throws RequestException, JSONException {
        // This is reached only when parseBody is called directly, since BaseParser.parse already
        // rejects a null body with 402123.
        if (body == null) {
            throw new RequestException(402121, ByteStringDecoder.decode(new byte[]{}, 65));
        }

        int code = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 119), body);
        String message = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 181), body);
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 19),
                ByteXorDecoder.decode(new byte[]{}, 158) + code + ByteXorDecoder.decode(new byte[]{}, 104) + message);

        // Any status other than 1 fails, and ErrorMessages derives the exception's code and text
        // from the raw code and the server's message.
        if (code != 1) {
            // 该错误码下关闭退出浮层
            if (code == 20240401 && majorVersion == 5 && minorVersion == 43) {
                ExitFloatManager.getInstance().setEnabled(false);
            }
            throw new RequestException(
                ErrorMessages.decodeCodeA(code),
                ErrorMessages.getMessageOrDefault(code, message)
            );
        }

        JSONArray dataArray = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 108), body);
        List<com.vivo.ad.model.AdConfig> list = new ArrayList<>();
        // A missing array is an error, but an empty array yields an empty list.
        if (dataArray == null) {
            throw new RequestException(402121, ByteStringDecoder.decode(new byte[]{}, 65));
        } else {
            for (int i = 0; i < dataArray.length(); i++) {
                // getJSONObject throws JSONException for a non-object element, so one bad entry
                // abandons the whole list.
                list.add(new com.vivo.ad.model.AdConfig(dataArray.getJSONObject(i)));
            }
        }
        return list;
    }

}
