/*
 * Tests that DeviceInfoPolicy gates each identifier by the consent value "device_info_allowed"
 * and, under "restriction_mode" 1, by the two masks given to setSecondaryConfig. Both stores are
 * process-wide singletons, so tearDown puts back the values the tests change.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each device identifier is used only where the consent settings and the server's masks allow it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoPolicyTest {

    private final DeviceInfoPolicy policy = DeviceInfoPolicy.getInstance();

    @Before
    public void setUp() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app", null);
    }

    @After
    public void tearDown() {
        // Restores the values that later tests rely on, because ConfigManager keeps them across
        // tests.
        ConfigManager.getInstance().putInt("device_info_allowed", 1);
        ConfigManager.getInstance().putInt("restriction_mode", 0);
        policy.setSecondaryConfig(3351, 0);
    }

    @Test
    public void consentGatesTheIdentifiers() {
        // With consent 1, location and the app list are allowed but MAC is not; with consent 0,
        // only location is cut.
        ConfigManager.getInstance().putInt("device_info_allowed", 1);
        assertTrue(policy.isLocationAllowed());
        assertTrue(policy.isApplistAllowed());
        assertFalse(policy.isMacAllowed());

        ConfigManager.getInstance().putInt("device_info_allowed", 0);
        assertFalse(policy.isLocationAllowed());
        assertTrue(policy.isApplistAllowed());
    }

    @Test
    public void serverMasksOverrideTheDefaults() {
        ConfigManager.getInstance().putInt("device_info_allowed", 0);
        ConfigManager.getInstance().putInt("restriction_mode", 1);
        // item n is bit n - 1: the app list is item 3, the location item 5
        policy.setSecondaryConfig(0, 1 << 2);
        assertFalse(policy.isApplistAllowed());
        // The new pair (16, 16) replaces both masks, so bit 2 is clear again and the app list
        // returns, while bit 4 lets location through although consent is 0.
        policy.setSecondaryConfig(1 << 4, 1 << 4);
        assertTrue(policy.isLocationAllowed());
        assertTrue(policy.isApplistAllowed());
    }
}
