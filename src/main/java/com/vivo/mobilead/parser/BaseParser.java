/*
 * Gives every parser a common entry point. parse rejects a null body with error 402123, then
 * delegates to the subclass's parseBody, so on this path a subclass always receives a non-null
 * body.
 */
package com.vivo.mobilead.parser;

import app.codec.ByteStringDecoder;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析的基类
 */
public abstract class BaseParser extends AdConstants {

	/**
	 * 解析
	 * @return   返回解析结果
	 * @throws RequestException 请求错误
	 * @throws JSONException Json解析错误
	 */
	public Object parse(JSONObject body) throws RequestException, JSONException {
		if (body == null) {
			throw new RequestException(402123, ByteStringDecoder.decode(new byte[]{}, 192));
		}
		return parseBody(body);
	}

	public abstract Object parseBody(JSONObject body) throws RequestException, JSONException;
}
