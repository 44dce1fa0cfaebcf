/*
 * Reads the status code and message from a response and throws a RequestException for any code
 * other than 1. Otherwise it hands the data object to the AdModelFactory singleton to build an
 * AdModel. A null body gives null instead of an error.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.util.LogUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析器，返回AdModel
 */
public class AdObjectParser extends BaseParser {

	@Override
	public Object parseBody(JSONObject body) throws RequestException, JSONException {
		AdModel model = null;
		if (body != null) {
			LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 165) + body);

			int code = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 78), body);
			String message = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 139), body);
			LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 169),
					ByteStringDecoder.decode(new byte[]{}, 238) + code + ByteXorDecoder.decode(new byte[]{}, 182) + message);
			// Failure codes become the exception's code and message through ErrorMessages, the
			// same way as in AdListParser.
			if (code != 1) {
				throw new RequestException(
					ErrorMessages.decodeCodeA(code),
					ErrorMessages.getMessageOrDefault(code, message)
				);
			}

			JSONObject dataObject = JsonParserUtil.getObject(ByteXorDecoder.decode(new byte[]{}, 177), body);
			// Both branches only log, so a null data object is still passed to createModel below.
			if (dataObject == null) {
				LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 219), ByteXorDecoder.decode(new byte[]{}, 43));
			} else {
				LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 146));
			}

			AdModelFactory adModelFactory = AdModelFactory.getInstance();
			model = adModelFactory.createModel(dataObject);
		}
		// This is null when body was null; otherwise it is whatever createModel returned.
		return model;
	}

}
