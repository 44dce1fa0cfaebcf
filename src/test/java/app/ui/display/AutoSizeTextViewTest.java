/*
 * Checks that the auto-sizing text view shrinks its text below its maximum size to fit a long line
 * into a 200 by 50 box, and returns to the maximum once the text is short enough. Native graphics
 * mode gives the text real measurements, so the fit depends on actual glyph widths.
 */
package app.ui.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextViewTest {

    @Test
    public void textShrunkToFitALongLineGrowsBackForAShortOne() {
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication());
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 50));
        view.setText("a line of text far too long to fit in this view at its largest size");
        // The exact 200 by 50 measure gives the view the box its text must fit before onDraw is
        // called by hand on an offscreen canvas.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.onDraw(canvas);
        assertTrue(view.getTextSize() < view.getmMaxTextSize());
        view.setText("ok");
        view.onDraw(canvas);
        // The size must come back to the maximum rather than stay at the shrunk value, within a
        // float tolerance of 0.01.
        assertEquals(view.getmMaxTextSize(), view.getTextSize(), 0.01f);
    }
}
