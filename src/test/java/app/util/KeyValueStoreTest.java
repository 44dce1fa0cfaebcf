/*
 * Checks that values written to MmkvStore and PrefsCache can be read back after PrefsCache is
 * initialised again, and that the session timer then holds a positive first launch time. It also
 * checks that SettingsStore returns an int and a byte array it was given.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

import app.prefs.SettingsStore;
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

        // Clearing the static prefs field before calling init again acts as a restart, so the
        // reads below come through a newly initialised PrefsCache.
        PrefsCache.prefs = null;
        PrefsCache.init(context);
        assertEquals("hero", MmkvStore.getString("name", ""));
        assertEquals(12L, MmkvStore.getLong("coins", 0L));
        assertEquals(7, PrefsCache.getInt("level", "max", 0));
        // A positive first launch time shows that the timer was started by the time the stores
        // were initialised.
        assertTrue(SessionTimer.sharedInstance().firstLaunchTime > 0);

        // the settings store's keys are hidden strings, empty here: one value at a time
        SettingsStore.putInt(12, 5);
        assertEquals(5, SettingsStore.getInt(12));
        assertEquals(0, SettingsStore.getInt(13));
        SettingsStore.putBytes(19, new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, SettingsStore.getBytes(19));
    }
}
