/*
 * Checks that the justified text view draws every character of a two-line text: one line with a
 * numbered prefix and one long enough to wrap at 200 pixels. The test joins the text of every draw
 * call recorded by the shadow canvas and compares it with the source text. This comparison holds
 * however the view splits the text into calls.
 */
package com.galrilix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class JustifiedTextViewTest {

    @Test
    public void drawsEveryCharacterOfTheText() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication());
        String text = "1. first point of the notice\nsecond line that wraps around the view width";
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        view.onDraw(canvas);

        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            drawn.append(shadow.getDrawnTextEvent(i).text);
        }
        // Line breaks are removed on both sides because they mark where lines split rather than
        // text that is drawn.
        assertEquals(text.replace("\n", ""), drawn.toString().replace("\n", ""));
    }
}
