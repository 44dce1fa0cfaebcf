/*
 * Feeds an ACTION_UP touch at (12, 34) to a ContextIndexClickView built with 16, then clicks it.
 * The widget-click listener must get those coordinates as ints, area 1, handlerJump set and
 * WIDGET_CLICK as source.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickWidgetTest {

    @Test
    public void clickReportsWhereItWasTouchedAndWhichAreaItIs() {
        ContextIndexClickView icon = new ContextIndexClickView(RuntimeEnvironment.getApplication(), 16);
        final AdExtraInfo[] got = new AdExtraInfo[1];
        icon.setOnADWidgetClickListener((view, extraInfo) -> got[0] = extraInfo);

        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12f, 34f, 0);
        up.setLocation(12f, 34f);
        // The touch has to come before performClick, because the click reports the point from the
        // last touch.
        icon.onTouchEvent(up);
        icon.performClick();

        assertNotNull(got[0]);
        assertEquals(12, got[0].x);
        assertEquals(34, got[0].y);
        assertEquals(1, got[0].area);
        assertTrue(got[0].handlerJump);
        assertSame(AdInteractionListener.WIDGET_CLICK, got[0].source);
    }
}
