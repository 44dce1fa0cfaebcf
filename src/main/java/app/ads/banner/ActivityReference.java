package app.ads.banner;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.settings.SettingsStore;
import app.util.LogUtil;

public class ActivityReference
{
	public WeakReference<Activity> activityRef;
	public static ActivityReference instance;

	public static ActivityReference getInstance()
	{
		synchronized (ActivityReference.class) {
			if (null == instance) instance = new ActivityReference();
			return instance;
		}
	}

	// Loads a configured class by reflection and calls its method with the stored activity.
	public void invokeOnActivity()
	{
		Activity targetAct = activityRef.get();
		try
		{
			LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 99), ByteStringDecoder.decode(new byte[]{}, 133));
			Class<?> targetClass = Class.forName(SettingsStore.getShared().lookupKey(ByteXorDecoder.decode(new byte[]{}, 91)));
			Object activator = targetClass.newInstance();
			Class<?>[] paramTypes = {Activity.class};
			Object[] args = {targetAct};
			String method = SettingsStore.getShared().lookup(ByteXorDecoder.decode(new byte[]{}, 109),
				ByteStringDecoder.decode(new byte[]{}, 181));
			if (TextUtils.isEmpty(method)) method = ByteXorDecoder.decode(new byte[]{}, 29);
			Method m = targetClass.getMethod(method, paramTypes);
			m.invoke(activator, args);
		}
		catch (Exception e)
		{
			LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 39), ByteXorDecoder.decode(new byte[]{}, 25), e);
		}
	}

	public void setActivity(Activity activity)
	{
		this.activityRef = new WeakReference<Activity>(activity);
	}
}
