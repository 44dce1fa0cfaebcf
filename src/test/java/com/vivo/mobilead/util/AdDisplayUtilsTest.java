package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad's keys are hidden (""), so {"":{}} gives an interstitial config with no permissions and empty settings. */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayUtilsTest {

    @Test
    public void emptyPermissionsFallBackToTheSettings() throws Exception {
        AdConfig ad = new AdConfig(new JSONObject("{\"\":{}}"));

        assertEquals(ad.getAdSettings().getPlayerId(), AdDisplayUtils.getImageUrl(ad));
    }
}
