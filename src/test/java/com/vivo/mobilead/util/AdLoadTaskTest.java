/*
 * Checks that an ad list load which cannot reach the network ends as exactly one error at the load
 * listener. The error carries code 40216 and the request id, and no success arrives.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad list load goes through AdListLoader and HttpRequestTask, whose network check asks for the
 * connectivity service by a hidden name (""), so no request leaves: the load ends as one failure at the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    @Test
    public void failedLoadReachesTheListenerOnce() throws Exception {
        // The SDK must be initialised with the application before the load runs, since the load
        // depends on it.
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app", null);
        final List<AdError> errors = new ArrayList<>();
        final List<List<AdConfig>> loads = new ArrayList<>();
        AdLoadTask.create().setPositionId("pos1").setSourceId("src").setAdType(3).setRequestId("req1")
                .setTimeout(5000).setListener(new AdLoadTask.LoadListener() {
                    @Override
                    public void onError(AdError error) {
                        errors.add(error);
                    }

                    @Override
                    public void onSuccess(List<AdConfig> ads) {
                        loads.add(ads);
                    }
                }).run();
        // Waits up to 100 rounds of 50 ms, idling the main looper each time, for the first error.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 200 ms and one more idle give any second error or stray success time to arrive
        // before the counts are checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(40216, errors.get(0).getErrorCode());
        assertEquals("req1", errors.get(0).getRequestId());
        assertTrue(loads.isEmpty());
    }
}
