/*
 * Forwards the app's analytics calls to the Umeng SDK through MobclickAgent and UMGameAgent.
 * Application start triggers a pre-initialization, and init later runs the helper's initialization
 * once. The activity pause, resume and destroy hooks only reach the SDK after init has run. Every
 * event overload funnels into the map-based one, which adds common parameters, rewrites one
 * parameter for one event, filters the name and then sends the event.
 */
package com.talmetec.umeng.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.sdk.AnalyticsApi;
import app.analytics2.AnalyticsHelper;
import app.util.DeviceUtils;
import app.util.LogUtil;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AnalyticsAdapter extends AnalyticsApi {

	public static final String TAG = null;

	/**
	 * Set only by init. onDestroy, onPause and onResume check it, but page and event calls go
	 * through without checking.
	 */
	private boolean inited = false;

	@Override
	public void setDebugMode(boolean enable) {
	}

	@Override
	public void setOpenGLContext(GL10 gl10) {
	}

	@Override
	public void applicationOnCreate(Application application) {
		// 预初始化
		UMConfigure.preInit(application, DeviceUtils.getMetaData(application, ByteStringDecoder.decode(new byte[]{}, 73)), Utils.getChannel());
	}

	@Override
	public void applicationAttachBaseContext(Application application) {
	}


	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

	}

	@Override
	public void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	@Override
	public void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	@Override
	public boolean init(Context context) {
		// Only the first call runs the helper's initialization; later calls do nothing more. Every
		// call returns true.
		if (!inited) {
			AnalyticsHelper.initialize(context);
		}
		inited = true;
		return true;
	}

	@Override
	public void event(Context context, String eventName) {
		// Passes a null map so that even events without values go through the same parameter
		// building and name filtering.
		event(context, eventName, (HashMap<String, String>) null);
	}

	@Override
	public void event(Context context, String eventName, String value) {
		// The value is stored under the event name itself, so event(ctx, "stage", "3") sends
		// {"stage" = "3"} along with any common parameters.
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put(eventName, value);
		event(context, eventName, hashMap);
	}

	@Override
	public void event(Context context, String eventName, HashMap<String, String> hashMap) {
		HashMap params = AnalyticsHelper.buildCommonParams(hashMap);
		LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 98), ByteXorDecoder.decode(new byte[]{}, 8) + eventName + ByteStringDecoder.decode(new byte[]{}, 246) + params);
		// For one specific event name, a string parameter is replaced by an int value. The key is
		// removed before parseInt runs, so a missing or non-numeric value leaves the key removed
		// and adds nothing; the exception is only printed.
		if (TextUtils.equals(eventName, ByteStringDecoder.decode(new byte[]{}, 238))) {
			if (params.containsKey(ByteXorDecoder.decode(new byte[]{}, 30))) {
				try {
					String vip = (String) params.get(ByteStringDecoder.decode(new byte[]{}, 172));
					params.remove(ByteXorDecoder.decode(new byte[]{}, 20));
					params.put(ByteXorDecoder.decode(new byte[]{}, 73), Integer.parseInt(vip));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		// The filtered name, not the raw eventName, is what the SDK receives.
		String filterText = AnalyticsHelper.filterText(eventName);
		LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 226), ByteStringDecoder.decode(new byte[]{}, 95) + filterText);
		// An empty map is sent through the plain onEvent call instead of onEventObject.
		if (params.size() == 0) {
			MobclickAgent.onEvent(context, filterText);
		} else {
			MobclickAgent.onEventObject(context, filterText, params);
		}
	}

	@Override
	public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
		// Unlike event, this sends the raw name and the caller's params, with no common parameters
		// and no filtering.
		MobclickAgent.onEventValue(context, eventName, params, value);
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void finishLevel(String level, String reason) {
		// The reason argument is dropped here and in failLevel.
		UMGameAgent.finishLevel(level);
	}

	@Override
	public void failLevel(String level, String reason) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void pay(double money, double coin, int source) {
		// The caller's source code is translated by convertPayType; bonus passes its trigger
		// through unchanged.
		UMGameAgent.pay(money, coin, convertPayType(source));
	}

	@Override
	public void pay(double money, String item, int number, double price, int source) {
		UMGameAgent.pay(money, item, number, price, convertPayType(source));
	}

	@Override
	public void buy(String item, int number, double price) {
		UMGameAgent.buy(item, number, price);
	}

	@Override
	public void use(String item, int number, double price) {
		UMGameAgent.use(item, number, price);
	}

	@Override
	public void bonus(double coin, int trigger) {
		UMGameAgent.bonus(coin, trigger);
	}

	@Override
	public void bonus(String item, int number, double price, int trigger) {
		UMGameAgent.bonus(item, number, price, trigger);
	}

	@Override
	public void profileSignIn(String userId) {
		MobclickAgent.onProfileSignIn(userId);
	}

	@Override
	public void profileSignIn(String provider, String userId) {
		MobclickAgent.onProfileSignIn(provider, userId);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> eventIds) {
		MobclickAgent.setFirstLaunchEvent(context, eventIds);
	}

	/**
	 * Maps 1..29 to 21..49 (5 becomes 25) and 100..149 to 50..99 (120 becomes 70). Anything else
	 * becomes 1, so the result always lies in 1..99.
	 */
	private static int convertPayType(int payType) {
		int target = 1;
		if (payType >= 1 && payType <= 29) {
			target = payType + 20;
		} else if (payType >= 100 && payType < 150) {
			target = payType + 50 - 100;
		}
		if (target > 0 && target < 100) {
			return target;
		} else {
			return 1;
		}
	}

	/**
	 * Returns a two-element array whose entries stay null when context is null or the lookup
	 * throws. If the MAC lookup fails after the device ID succeeds, the ID is kept.
	 */
	public static String[] getTestDeviceInfo(Context context) {
		String[] deviceInfo = new String[2];
		if (context != null) {
			try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
				// If there are any errors in getting the device ID, the
				// error message can be ignored.
			}
		}
		return deviceInfo;
	}

}
