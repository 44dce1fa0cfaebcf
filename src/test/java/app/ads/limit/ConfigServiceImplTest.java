/*
 * Loads one row into the "limits" ItemGroup, then checks ConfigServiceImpl's flag matching against
 * listed values, its version comparison and its readiness after init.
 */
package app.ads.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dispatch2.ItemGroup;
import app.sdk.agent.core.SdkAgent;

/** The ad-limit config service the registry hands to the game's ad status check. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceImplTest {

    @Test
    public void aKeyAcceptsOnlyTheValuesItsConfigListsAndRewardModeStartsTheAds() throws Exception {
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // ad_types holds a comma-separated list, so checkFlag accepts "video" and refuses
        // "splash", which is not in it.
        ItemGroup.findGroup("limits").loadItems("limits",
                new JSONArray().put(new JSONObject().put("ad_types", "banner,video").put("reward_mode", "1").put("off", "0")), 0);
        ConfigServiceImpl service = new ConfigServiceImpl();

        assertTrue(service.checkFlag(service.isEnabled("ad_types"), "ad_types", "video"));
        assertFalse(service.checkFlag(service.isEnabled("ad_types"), "ad_types", "splash"));
        // off is stored as "0", and checkFlag refuses even that stored value for it.
        assertFalse(service.checkFlag(service.isEnabled("off"), "off", "0"));
        // Parts are compared as numbers: 10 beats 9 even though "1.10.0" sorts below "1.9" as
        // text. A missing part counts as zero, so "2.0" equals "2".
        assertTrue(service.compareVersions("1.10.0", "1.9") > 0);
        assertEquals(0, service.compareVersions("2.0", "2"));

        // reward_mode is "1" in the loaded row, and init leaves the service ready.
        service.init();
        assertTrue(service.isReady());
    }
}
