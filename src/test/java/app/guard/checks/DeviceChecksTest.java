/*
 * Sets device properties through ShadowBuild and the application's flags, then checks each
 * DeviceChecks answer. A phone's build reads as a real device until only its hardware name
 * changes, and debuggability follows FLAG_DEBUGGABLE.
 */
package app.guard.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Test
    public void eachCheckAnswersForTheDeviceItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A/1:user/release-keys");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setProduct("oriole");
        assertFalse(DeviceChecks.checkEmulator());
        // Only the hardware field changes, so that field alone flips the emulator answer.
        ShadowBuild.setHardware("ranchu");
        assertTrue(DeviceChecks.checkEmulator());

        // The flags are changed in place on the application's ApplicationInfo, which
        // checkDebuggable reads from the context.
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(DeviceChecks.checkDebuggable(context));
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DeviceChecks.checkDebuggable(context));

        assertFalse(DeviceChecks.checkFramework());
        assertFalse(DeviceChecks.checkNativeReady());
        // The command runs once, and the trailing newline that echo prints is not in the result.
        assertEquals("ok", ShellExecutor.executeOnce("echo ok"));
        // the suspicious paths and commands are hidden strings, empty here: nothing is found
        assertFalse(DeviceChecks.checkSuspiciousState());
    }
}
