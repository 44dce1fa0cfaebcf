package app.ads.banner;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;
import app.util.MmkvStore;

public class ReflectionBridge
{
	// Calls a static hook through reflection; any failure is ignored.
	public static void notifyActivity(Activity activity, int reason)
			{
				try {
						Class<?> clazz = Class.forName(ByteXorDecoder.decode(new byte[]{}, 201));
						Method method = clazz.getDeclaredMethod(ByteXorDecoder.decode(new byte[]{}, 29), Activity.class, int.class);
						method.invoke(null, activity, reason);

				} catch (Throwable e) {

				}
			}

			// Returns true only when the reflective status call reports -1; a stored flag skips the check.
			public static boolean isRestricted(Context ctx)
			{
				boolean mmkvFlag = MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{}, 191), false);
				LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 133), ByteStringDecoder.decode(new byte[]{}, 43) + mmkvFlag);
				if (mmkvFlag) return false;

				int adStatus = -2;
				try
				{
					Class<?> clazz = Class.forName(ByteXorDecoder.decode(new byte[]{}, 161));
					Method method = clazz.getDeclaredMethod(ByteXorDecoder.decode(new byte[]{}, 125), Context.class);
					adStatus = (Integer)method.invoke(null, ctx);
					LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 89), ByteXorDecoder.decode(new byte[]{}, 187) + adStatus);
				}
				catch (Exception e)
				{
					MmkvStore.putBoolean(ByteStringDecoder.decode(new byte[]{}, 200), true);
				}
				catch (Throwable t)
				{
					MmkvStore.putBoolean(ByteStringDecoder.decode(new byte[]{}, 85), true);
				}

				return -1 == adStatus;
			}
}
