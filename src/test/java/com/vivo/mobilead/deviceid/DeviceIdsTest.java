/*
 * Robolectric tests for the device-identifier code: an app id is made, the OAID helper hands back
 * what the SDK's supplier reports, the identifier singletons keep the Application instead of a
 * passed Activity, a slow OAID provider answer does not cut short the tracking-state read, and a
 * failed location request answers with null. The tests work through process-wide singletons and a
 * static Build field, so state set in one test can still be there in the next. AnswerCursor stands
 * in for the content provider, and a latch decides when its answer arrives.
 */
package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.vivo.ad.identity.IdProvider;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.provider.DeviceInfoUtils;
import com.vivo.mobilead.util.DeviceInfoProvider;
import com.vivo.mobilead.util.LocationHelper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void appIdIsMadeForTheApp() {
        String id = IdProvider.getId(RuntimeEnvironment.getApplication(), null);
        assertFalse(TextUtils.isEmpty(id));
    }

    @Test
    public void oaidComesFromTheMsaSdkOffTheMakersPhones() {
        Context context = RuntimeEnvironment.getApplication();
        // With Build.MANUFACTURER blank, the helper cannot take a maker-specific route, so its
        // OAID has to match the one the SDK call below reports.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "");
        final String[] fromSdk = new String[1];
        // The lambda writes into a one-element array because it can only capture effectively final
        // locals; if the callback has not run by the comparison, fromSdk[0] is null and
        // assertEquals fails after assertNotNull passes.
        MdidSdkHelper.InitSdk(context, false, supplier -> fromSdk[0] = supplier.getOAID());

        DeviceIdHelper helper = DeviceIdHelper.getInstance();
        // The context has to be set before getOaid, which reads through it.
        helper.setContext(context);
        String oaid = helper.getOaid();

        assertNotNull(oaid);
        assertEquals(fromSdk[0], oaid);
    }

    @Test
    public void anActivityGivenForItsDeviceIdsIsNotKeptByTheSingletons() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Only DeviceInfoProvider is given the activity, yet both singletons' private "context"
        // fields are read by reflection below, so this one call must also reach DeviceIdHelper;
        // renaming either field breaks the reflection.
        DeviceInfoProvider.getInstance().setContext(activity);

        Context kept = ReflectionHelpers.getField(DeviceInfoProvider.getInstance(), "context");
        assertSame(activity.getApplication(), kept);
        kept = ReflectionHelpers.getField(DeviceIdHelper.getInstance(), "context");
        assertSame(activity.getApplication(), kept);
    }

    @Test
    public void aLateAnswerToTheOaidDoesNotEndTheWaitForTheTrackingState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The latch holds the OAID cursor's moveToNext until it is counted down, which keeps that
        // read blocked.
        CountDownLatch answerOaid = new CountDownLatch(1);
        // the provider's addresses are hidden strings, empty here; the tracking state's has its absent
        // key after it: "null"
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), new AnswerCursor("oaid-1", answerOaid));
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("null"), new AnswerCursor("1", new CountDownLatch(0)));

        // The OAID read blocks on its own thread, and join(2500) returns after at most 2.5 s while
        // that thread is still stuck in moveToNext.
        Thread oaid = new Thread(() -> DeviceInfoUtils.getOaid(app));
        oaid.start();
        oaid.join(2500);
        String[] tracking = new String[1];
        Thread trackingReader = new Thread(() -> tracking[0] = DeviceInfoUtils.getTrackingStatus(app));
        trackingReader.start();
        // The OAID answer is released only once the reader sits in a timed wait, so it lands
        // during the tracking wait; the reader must still return its own cursor's "1". The loop
        // has no bound and hangs if the reader never waits.
        while (trackingReader.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        answerOaid.countDown();
        trackingReader.join();
        oaid.join();

        assertEquals("1", tracking[0]);
    }

    @Test
    public void aLocationRequestThatFailsAnswersWithNoLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // the permissions, the setting and the location service are hidden names, empty here: with the first two
        // granted and on, the request asks for the service, which is not there, and fails
        shadowOf(app).grantPermissions("");
        Settings.Secure.putInt(app.getContentResolver(), "", 1);
        // The array starts non-null, so assertNull proves the callback ran with null before
        // requestLocation returned.
        VLocation[] answer = {new VLocation(0, 0, 0)};
        LocationHelper.getInstance().requestLocation(app, location -> answer[0] = location);
        assertNull(answer[0]);
    }

    /**
     * A cursor whose every column index is 0 and whose getString gives the fixed answer.
     * moveToNext waits on the latch and then returns true on every call, so it never ends the
     * rows; close does nothing.
     */
    private static class AnswerCursor extends BaseCursor {
        private final String answer;
        private final CountDownLatch answered;

        AnswerCursor(String answer, CountDownLatch answered) {
            this.answer = answer;
            this.answered = answered;
        }

        @Override
        public boolean moveToNext() {
            try {
                // An interrupt during the wait gives false, as if there were no row.
                answered.await();
            } catch (InterruptedException e) {
                return false;
            }
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return answer;
        }

        @Override
        public void close() {
        }
    }
}
