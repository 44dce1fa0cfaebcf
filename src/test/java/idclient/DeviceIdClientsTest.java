/*
 * Tests the device id clients: IdServiceClient and ServiceBinderIdProvider bind to a service,
 * while IdHelper, ProviderCursorReader and UriQueryIdProvider read a content provider's cursor.
 * Robolectric's shadow application answers bindService with a given binder and calls
 * onServiceConnected inside the bind call, and the shadow content resolver hands back a fake
 * cursor for the queried Uri. Each test checks that the id comes through and what happens when the
 * service or the row is missing, including that a binding or a cursor is released afterwards.
 */
package idclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;

import com.oem.idservice.LocalIdService;
import com.vivo.mobilead.antifraud.device2.ProviderCursorReader;
import com.vivo.mobilead.antifraud.device2.ServiceBinderIdProvider;
import com.vivo.mobilead.antifraud.device2.UriQueryIdProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import identity.device.oem.provider.access.IdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdClientsTest {

    @Test
    public void theServiceIdReachesTheCallerAndNoServiceGivesNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LocalIdService answers with ANDROID_ID, so the client is expected to return exactly this
        // string.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ShadowApplication shadow = shadowOf(app);
        // the service's component and action are hidden strings, empty here
        ComponentName component = new ComponentName("", "");
        shadow.setComponentNameAndServiceForBindService(component,
                Robolectric.setupService(LocalIdService.class).onBind(new Intent()));
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);

        List<String> answers = new ArrayList<>();
        // fetchId both returns the id and hands it to the listener, so answers then holds it once.
        assertEquals("a1b2c3d4", onWorker(() -> new IdServiceClient(app).fetchId(answers::add)));
        assertEquals(List.of("a1b2c3d4"), answers);

        // Binding now fails: fetchId returns null and does not call the listener, so answers keeps
        // its single entry.
        shadow.declareComponentUnbindable(component);
        assertNull(onWorker(() -> new IdServiceClient(app).fetchId(answers::add)));
        assertEquals(1, answers.size());
    }

    @Test
    public void theProviderIdReachesTheCallerAndNoProviderGivesNone() {
        Application app = RuntimeEnvironment.getApplication();
        // With no cursor set yet the query gives no answer, so getId is null and isSupported
        // false.
        assertNull(IdHelper.getId(app));
        assertFalse(IdHelper.isSupported(app));

        // the provider's address and column are hidden strings, empty here
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), new BaseCursor() {
            boolean read;

            @Override
            public boolean moveToNext() {
                // True on the first call only: read starts false, the assignment sets it and
                // yields true, and every later call sees read true and gives false, so the cursor
                // has one row.
                return !read && (read = true);
            }

            @Override
            public int getColumnIndex(String column) {
                // Any other column name gives -1, as Cursor does for a column it lacks.
                return column.isEmpty() ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return "oaid-77";
            }

            @Override
            public void close() {
            }
        });
        assertEquals("oaid-77", IdHelper.getId(app));
        assertTrue(IdHelper.isSupported(app));
    }

    @Test
    public void theAntiFraudServiceIdIsReadAndTheServiceLetGo() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // the service's component is a pair of hidden strings, empty here
        shadow.setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // The reply carries the transaction code, so the expected "id-3" shows that
                // getDeviceId used transaction 3.
                reply.writeString("id-" + code);
                return true;
            }
        });
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);

        assertEquals("id-3", new ServiceBinderIdProvider(app).getDeviceId());
        // Empty after getDeviceId: the provider unbinds once it has read the id.
        assertTrue(shadow.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theAntiFraudProviderIdInTheFirstColumnIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        // the provider's address and column are hidden strings, empty here: the id is the answer's only column
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), answer(true, new boolean[1]));
        // getString gives "id-1" for whatever column the reader asks for.
        assertEquals("id-1", new ProviderCursorReader(app).getDeviceId());
    }

    @Test
    public void anEmptyAnswerFromTheAntiFraudProvidersLeavesNoCursorOpen() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] queryClosed = new boolean[1];
        boolean[] readerClosed = new boolean[1];
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), answer(false, queryClosed));
        // With no row, getString would throw, yet fetchDeviceId is expected to give "" rather than
        // throw; the argument is passed through as given.
        assertEquals("", new UriQueryIdProvider(app).fetchDeviceId(5000));
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), answer(false, readerClosed));
        assertEquals("", new ProviderCursorReader(app).fetchDeviceId(5000));
        // Each reader had its own cursor and flag, so both must have closed their cursor even
        // though it held no row.
        assertTrue(queryClosed[0]);
        assertTrue(readerClosed[0]);
    }

    /** A provider's answer whose only column is the id, with one row or none. */
    private static BaseCursor answer(boolean hasRow, boolean[] closed) {
        // moveToFirst and moveToNext both give hasRow, and the closed array is the caller's, so
        // the test can see the close after the reader returns.
        return new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return hasRow;
            }

            @Override
            public boolean moveToNext() {
                return hasRow;
            }

            @Override
            public int getColumnIndex(String column) {
                return column.isEmpty() ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                if (!hasRow) {
                    // CursorIndexOutOfBoundsException(0, 0) reports index 0 asked of a cursor with
                    // 0 rows, as a real cursor does when read off its rows.
                    throw new CursorIndexOutOfBoundsException(0, 0);
                }
                return "id-1";
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
    }

    /**
     * Runs the call on a new single-thread executor and waits for it; an exception in the call
     * comes back wrapped in ExecutionException.
     */
    private static String onWorker(Callable<String> call) throws Exception {
        // the client refuses to run on the main thread
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
