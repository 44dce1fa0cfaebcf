/*
 * Loads a string that is not a URL through BitmapCache.load2 and expects onError with that same
 * string, and no success, once the main looper has run.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ad views' image cache (BitmapCache): what a load tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    @Test
    public void aUrlTheRequestCannotBeBuiltFromReachesTheListenerAsAnError() {
        final List<String> errors = new ArrayList<>();
        BitmapCache.sharedInstance().load2(RuntimeEnvironment.getApplication(), "not a url", new BitmapCache.LoadListener() {
            @Override
            public void onSuccess(String url, Bitmap b) {
            }

            @Override
            public void onError(String url, String message) {
                errors.add(url);
            }
        });
        // The error reaches the listener through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("not a url"), errors);
    }
}
