package app.cache;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.StatsReporter;
import app.config.loader2.NoticeManager;
import app.util.LogUtil;
import app.ads.bridge.AdManager;
import sdk.game.manager.AdLimiter;

public class ActivityLifecycleDelegate
{
	public LifecycleRegistry registry;

	public ActivityLifecycleDelegate(LifecycleOwner owner)
	{
		registry = new LifecycleRegistry(owner);

	}


	public void showAdIfEnabled(boolean shouldShow)
	{
		AdLimiter adMgr = AdLimiter.getInstance();
		int hideFlag = adMgr.getHideAdFlag();
		if (shouldShow && hideFlag != 1)
		{
			AdManager.sharedInstance().checkForegroundTimeout();
		}
	}

	// Collects intent extras and URI query parameters as deeplink parameters
	// when the intent targets the expected component.
	public final void handleDeeplink(Intent intent)
	{
		if (null == intent) return;
		ComponentName cn = intent.getComponent();
		if (null == cn) return;
		if (!cn.getClassName().contains(NoticeManager.getInstance().getGameActivityName())) return;

		Bundle extras = intent.getExtras();
		if (null == extras) extras = Bundle.EMPTY;
		HashMap<String, String> deeplinkParams = new HashMap<String, String>();
		Set<String> keys = extras.keySet();
		for (String key : keys)
		{
			LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 210), ByteXorDecoder.decode(new byte[]{}, 162) + key + ByteStringDecoder.decode(new byte[]{}, 153) + extras.get(key));
			Object currentVal = extras.get(key);
			if (null == currentVal) continue;

			if (currentVal instanceof String)
			{
				deeplinkParams.put(key, extras.getString(key));
			}
			else if (currentVal instanceof Long)
			{
				deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
			}
			else if (currentVal instanceof Integer)
			{
				deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
			}
			else if (currentVal instanceof Boolean)
			{
				deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
			}
			else
			{
				deeplinkParams.put(key, String.valueOf(extras.get(key)));
			}
		}

		Uri uri = intent.getData();
		if (null != uri)
		{
			Set<String> names = uri.getQueryParameterNames();
			for (String name : names)
			{
				String value = uri.getQueryParameter(name);
				deeplinkParams.put(name, value);
				LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 82), ByteStringDecoder.decode(new byte[]{}, 174) + name + ByteXorDecoder.decode(new byte[]{}, 196) + value);
			}
		}

		if (deeplinkParams.size() > 0)
		{
			AdLimiter.getInstance().setDeeplinkParams(deeplinkParams);
		}
	}

	public void onCreate(Bundle savedInstanceState, Activity activity)
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
		app.sdk.agent.core.lifecycle.AdLimiter.onActivityPreCreateStub(activity);
		StatsReporter.setReportLevel(4);
		NoticeManager.getInstance().onActivityCreated(activity);
	}

	public void onReady()
	{
	}

	public void onStop()
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
	}

	public void onStart()
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
		LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 3), ByteXorDecoder.decode(new byte[]{}, 163));
	}

	public void onResume(Activity activity)
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
		app.sdk.agent.core.lifecycle.AdLimiter.onActivityStartStub(activity);
		LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 82), ByteXorDecoder.decode(new byte[]{}, 114));

		handleDeeplink(activity.getIntent());
	}

	public void onNewIntent(Activity activity, Intent intent)
	{
		app.sdk.agent.core.lifecycle.AdLimiter.dispatchNewIntent(activity, intent);
		LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 209), ByteXorDecoder.decode(new byte[]{}, 10) + intent);
		handleDeeplink(intent);
	}

	public void onActivityResult(Activity targetAct, int resultCode, int result, Intent intent)
	{
		app.sdk.agent.core.lifecycle.AdLimiter.onActivityResult(targetAct, resultCode, result, intent);
	}

	public Lifecycle getLifecycle()
	{
		return registry;
	}

	public void onPause(Activity activity)
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
		app.sdk.agent.core.lifecycle.AdLimiter.onActivityRestartStub(activity);
	}

	public void onDestroy()
	{
		registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
	}
}
