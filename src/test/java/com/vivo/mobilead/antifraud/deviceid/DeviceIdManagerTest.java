/*
 * Checks three parts of the anti-fraud code. After the ad SDK's init, two getDeviceId calls must
 * give a hex-encoded form first and then the kept raw value. Filling device info must not throw
 * before any source exists. A thread that ThreadManager did not create must report type 0.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.BytesEncoder;
import com.vivo.mobilead.antifraud.threads.ThreadManager;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void theAdSdksInitStartsAntiFraudWhoseFingerprintIdIsMadeLocallyAndKept() throws Exception {
        // The static option is cleared before init, so the test starts with no option set.
        VivoAntiFraud.option = null;
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app", null);

        String first = DeviceIdManager.getInstance().getDeviceId();
        String second = DeviceIdManager.getInstance().getDeviceId();

        // the first answer carries the new fingerprint hex-encoded, later ones the kept fingerprint itself
        assertFalse(TextUtils.isEmpty(second));
        // Hex-encoding the second value's default-charset bytes must give exactly the first value.
        assertEquals(BytesEncoder.toHex(second.getBytes()), first);
    }

    @Test
    public void theCollectorFillsTheDeviceInfoBeforeItsSourcesAreMade() {
        // nothing calls init, so no source is made
        DeviceIdCollector.getInstance().fillInfo(new DeviceInfoHolder());
    }

    @Test
    public void aThreadTheThreadManagerDidNotMakeHasNoType() throws Exception {
        int[] type = {-1};
        // The thread is made with plain new Thread, outside the manager. The array carries the
        // result out of that thread, with -1 marking it unset.
        Thread worker = new Thread(() -> type[0] = ThreadManager.getInstance().getCurrentType());
        worker.start();
        worker.join();
        assertEquals(0, type[0]);
    }
}
