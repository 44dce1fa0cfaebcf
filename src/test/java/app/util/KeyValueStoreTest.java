package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void valuesAreReadBackAfterTheStoresRestart() {
        Context context = RuntimeEnvironment.getApplication();
        MmkvStore.init(context);
        MmkvStore.putString("name", "hero");
        MmkvStore.putLong("coins", 12L);
        PrefsCache.init(context);
        PrefsCache.putInt("level", "max", 7);

        PrefsCache.prefs = null;
        PrefsCache.init(context);
        assertEquals("hero", MmkvStore.getString("name", ""));
        assertEquals(12L, MmkvStore.getLong("coins", 0L));
        assertEquals(7, PrefsCache.getInt("level", "max", 0));
        assertTrue(SessionTimer.sharedInstance().firstLaunchTime > 0);
    }
}
