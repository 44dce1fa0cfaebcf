/*
 * Sends analytics to Umeng. init sets up AnalyticsHelper first, and then only the map overload of
 * event does real work. It turns the caller's key into an event name, copies and retypes the map's
 * values, adds fixed fields from Utils, and reports one or two MobclickAgent events. The pay
 * methods pass their arguments straight to UMGameAgent, and the activity lifecycle hooks do
 * nothing.
 */
package com.obdetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import analytics.sdk.AnalyticsApi;
import app.analytics2.AnalyticsHelper;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GameEventTracker extends AnalyticsApi {
    private static final String NO_VALUE = null;

	@Override
	public boolean init(Context context) {
		// True is returned whatever happens. If AnalyticsHelper.initialize throws, the exception
		// propagates to the caller instead.
		LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 153), ByteXorDecoder.decode(new byte[]{}, 92));
        AnalyticsHelper.initialize(context);
		return true;
	}

    // This overload has no body, so only the map overload below reaches Umeng.
    @Override
    public void event(Context context, String key) {
    }

    @Override
    public void event(Context context, String key, String label) {
    }

	@Override
	public void event(Context context, String key, HashMap<String, String> map) {
        // Values are typed Object so that numeric strings can be stored as Integer.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // eventName stays empty when key matches none of the six branches. That empty value later
        // selects the branch that sends key unchanged.
        String eventName = "";
        // 事件名称的转换
        if (key.equals(ByteStringDecoder.decode(new byte[]{}, 197))) {
            eventName = ByteStringDecoder.decode(new byte[]{}, 121);
        } else if (key.equals(ByteXorDecoder.decode(new byte[]{}, 163))) {
            eventName = ByteStringDecoder.decode(new byte[]{}, 207);
        } else if (key.equals(ByteXorDecoder.decode(new byte[]{}, 190))) {
            eventName = ByteStringDecoder.decode(new byte[]{}, 128);
        } else if (key.equals(ByteStringDecoder.decode(new byte[]{}, 12))) {
            eventName = ByteStringDecoder.decode(new byte[]{}, 68);
        } else if (key.equals(ByteXorDecoder.decode(new byte[]{}, 168))) {
            eventName = ByteXorDecoder.decode(new byte[]{}, 91);
        } else if (key.equals(ByteXorDecoder.decode(new byte[]{}, 21))) {
            eventName = ByteXorDecoder.decode(new byte[]{}, 214);
        }

        // 参数转换
        for (String
             keytmp : map.keySet()) {
            // This one entry is left out of the parameters entirely.
            if (ByteXorDecoder.decode(new byte[]{}, 120).equals(keytmp)) {
                continue;
            }
            String value = map.get(keytmp);
            // For keys containing the given substring, a value such as "42" is stored as Integer
            // 42. A value such as "4.2" or "abc" throws, is caught, and is stored as the string.
            // Empty or null values skip parsing and are stored as they are.
            if (keytmp.contains(ByteStringDecoder.decode(new byte[]{}, 125)) && !TextUtils.isEmpty(value)) {
                try {
                    parameters.put(keytmp, Integer.valueOf(value));
                } catch (Exception e) {
                    parameters.put(keytmp, value);
                }
            } else {
                parameters.put(keytmp, value);
            }
        }

        // 添加额外特定字段
        parameters.put(ByteXorDecoder.decode(new byte[]{}, 14), Utils.getBaseParam());
        parameters.put(ByteXorDecoder.decode(new byte[]{}, 202), Utils.getExtraParam());
        parameters.put(ByteXorDecoder.decode(new byte[]{}, 252), Utils.getAdditionalParamValue());
        // The two optional fields are added only when non-empty. Each getter is called twice, once
        // to test and once to store.
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            parameters.put(ByteXorDecoder.decode(new byte[]{}, 155), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getSupplementaryParamValue())) {
            parameters.put(ByteXorDecoder.decode(new byte[]{}, 40), Utils.getSupplementaryParamValue());
        }
        // 结束添加
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 14), ByteXorDecoder.decode(new byte[]{}, 196) + key + ByteStringDecoder.decode(new byte[]{}, 152) + eventName + ByteStringDecoder.decode(new byte[]{}, 110) + parameters);
        // 友盟统计
        HashMap parametersUmeng = AnalyticsHelper.toUmengParams(parameters);
        if (eventName.length() > 0) {
            // For three particular keys an extra event is sent first, so those keys produce two
            // Umeng events.
            if (key.equals(ByteStringDecoder.decode(new byte[]{}, 41)) || key.equals(ByteXorDecoder.decode(new byte[]{}, 13)) || key.equals(ByteStringDecoder.decode(new byte[]{}, 21))) {
                // If map has no entry for the looked-up key, concatenation writes "null" into the
                // event id.
                MobclickAgent.onEventObject(context, ByteXorDecoder.decode(new byte[]{}, 146) + map.get(ByteStringDecoder.decode(new byte[]{}, 147)) + ByteStringDecoder.decode(new byte[]{}, 182) + eventName, parametersUmeng);
            }

            String eventLabel = map.get(ByteStringDecoder.decode(new byte[]{}, 13));
            // When eventName contains the given substring, the label from map is replaced by a
            // fixed value.
            if (eventName.contains(ByteXorDecoder.decode(new byte[]{}, 147))) {
                eventLabel = ByteStringDecoder.decode(new byte[]{}, 118);
            }
            MobclickAgent.onEventObject(context, ByteXorDecoder.decode(new byte[]{}, 141) + map.get(ByteStringDecoder.decode(new byte[]{}, 17)) + ByteXorDecoder.decode(new byte[]{}, 157) + eventLabel + ByteXorDecoder.decode(new byte[]{}, 86) + eventName, parametersUmeng);
        } else {
            // Unmapped keys are reported under the raw key with the same converted parameters.
            MobclickAgent.onEventObject(context, key, parametersUmeng);
        }
        // 结束友盟统计
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void pay(double money, String order, int count, double price, int sign) {
		// All arguments, including sign, reach UMGameAgent.pay unchanged.
		UMGameAgent.pay(money, order, count, price, sign);
	}

	@Override
	public void pay(double quantity, double totalPrice, int sign) {
		UMGameAgent.pay(quantity, totalPrice, sign);
	}
	
}
