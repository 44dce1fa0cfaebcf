/*
 * Checks NotchUtils' cutout detection and safe-area rectangle on Robolectric activities. A cutout
 * is injected by writing the view root's private mLastWindowInsets field through reflection. The
 * expected safe area is the window's visible display frame, unchanged without a cutout and with
 * its top moved down by the cutout's top inset when one is set.
 */
package ad.mediation.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * created and set up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deviceWithoutCutoutHasNoNotchAndTheWholeVisibleFrameIsSafe() {
        assertFalse(NotchUtils.hasNotch(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(frame, NotchUtils.getSafeAreaInsets(activity));
    }

    @Test
    public void anActivityNotYetShownHasNoNotchRatherThanACrash() {
        // create() alone stops before the activity is resumed and shown; the check must answer
        // false for such an activity instead of throwing.
        assertFalse(NotchUtils.hasNotch(Robolectric.buildActivity(Activity.class).create().get()));
    }

    @Test
    public void deviceWithCutoutHasANotchAndTheSafeAreaLeavesItOut() throws Exception {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Safe insets are 80 pixels at the top only, and the bounding rectangle spans x 400 to 680
        // and y 0 to 80. So the expected safe area is the frame with its top plus 80: a frame top
        // of 0 gives 80.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        Object viewRoot = activity.getWindow().getDecorView().getViewRootImpl();
        // The field is found on the view root's runtime class, so its name must match that
        // framework's class exactly.
        Field insets = viewRoot.getClass().getDeclaredField("mLastWindowInsets");
        insets.setAccessible(true);
        insets.set(viewRoot, new WindowInsets.Builder().setDisplayCutout(cutout).build());

        assertTrue(NotchUtils.hasNotch(activity));
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), NotchUtils.getSafeAreaInsets(activity));
    }

    @Test
    public void anApi28DeviceWithCutoutReadsThePlatformCutout() throws Exception {
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        Object viewRoot = activity.getWindow().getDecorView().getViewRootImpl();
        Field insets = viewRoot.getClass().getDeclaredField("mLastWindowInsets");
        insets.setAccessible(true);
        insets.set(viewRoot, new WindowInsets.Builder().setDisplayCutout(cutout).build());
        // Robolectric here has only API 35's framework: the device reports API 28 (Android P, where the cutout API came)
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);

        assertTrue(NotchUtils.hasNotch(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(frame.top + 80, NotchUtils.getSafeAreaInsets(activity).top);
    }
}
