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
	public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

	}

	@Override
	public void onPageStart(String s) {
		MobclickAgent.onPageStart(s);
	}

	@Override
	public void onPageEnd(String s) {
		MobclickAgent.onPageEnd(s);
	}

	@Override
	public boolean init(Context context) {
		if (!inited) {
			AnalyticsHelper.initialize(context);
		}
		inited = true;
		return true;
	}

	@Override
	public void event(Context context, String s) {
		event(context, s, (HashMap<String, String>) null);
	}

	@Override
	public void event(Context context, String s, String s1) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put(s, s1);
		event(context, s, hashMap);
	}

	@Override
	public void event(Context context, String s, HashMap<String, String> hashMap) {
		HashMap params = AnalyticsHelper.buildCommonParams(hashMap);
		LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 98), ByteXorDecoder.decode(new byte[]{}, 8) + s + ByteStringDecoder.decode(new byte[]{}, 246) + params);
		if (TextUtils.equals(s, ByteStringDecoder.decode(new byte[]{}, 238))) {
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
		String filterText = AnalyticsHelper.filterText(s);
		LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 226), ByteStringDecoder.decode(new byte[]{}, 95) + filterText);
		if (params.size() == 0) {
			MobclickAgent.onEvent(context, filterText);
		} else {
			MobclickAgent.onEventObject(context, filterText, params);
		}
	}

	@Override
	public void eventValue(Context context, String s, HashMap<String, String> hashMap, int i) {
		MobclickAgent.onEventValue(context, s, hashMap, i);
	}

	@Override
	public void startLevel(String s) {
		UMGameAgent.startLevel(s);
	}

	@Override
	public void finishLevel(String s, String s1) {
		UMGameAgent.finishLevel(s);
	}

	@Override
	public void failLevel(String s, String s1) {
		UMGameAgent.failLevel(s);
	}

	@Override
	public void setPlayerLevel(int i) {
		UMGameAgent.setPlayerLevel(i);
	}

	@Override
	public void pay(double d, double d1, int i) {
		UMGameAgent.pay(d, d1, convertPayType(i));
	}

	@Override
	public void pay(double d, String s, int i, double d1, int i1) {
		UMGameAgent.pay(d, s, i, d1, convertPayType(i1));
	}

	@Override
	public void buy(String s, int i, double v) {
		UMGameAgent.buy(s, i, v);
	}

	@Override
	public void use(String s, int i, double v) {
		UMGameAgent.use(s, i, v);
	}

	@Override
	public void bonus(double v, int i) {
		UMGameAgent.bonus(v, i);
	}

	@Override
	public void bonus(String s, int i, double v, int i1) {
		UMGameAgent.bonus(s, i, v, i1);
	}

	@Override
	public void profileSignIn(String s) {
		MobclickAgent.onProfileSignIn(s);
	}

	@Override
	public void profileSignIn(String s, String s1) {
		MobclickAgent.onProfileSignIn(s, s1);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> list) {
		MobclickAgent.setFirstLaunchEvent(context, list);
	}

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
