/*
 * Checks that RoundedImageView draws nothing without an image. Once it has a bitmap, a laid-out
 * size and a radius, it must draw exactly one rounded rectangle whose paint holds a BitmapShader.
 * That rectangle spans the view's 80-pixel width and has an 8-pixel corner radius. Robolectric's
 * canvas shadow records each drawRoundRect call, and the assertions read those records back.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundedImageViewTest {

    @Test
    public void drawsTheImageAsARoundedRectFilledWithIt() {
        RoundedImageView view = new RoundedImageView(RuntimeEnvironment.getApplication());
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        view.onDraw(canvas);
        // Before any bitmap is set, the draw records no rounded rectangle at all.
        assertEquals(0, shadowOf(canvas).getRoundRectPaintHistoryCount());

        view.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // Measure and layout give the view an 80 by 40 size. The drawn rectangle's width of 80
        // follows this view size, not the 20 by 20 bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 80, 40);
        view.setRadius(8);
        view.onDraw(canvas);
        assertEquals(1, shadowOf(canvas).getRoundRectPaintHistoryCount());
        Paint paint = shadowOf(canvas).getDrawnRoundRect(0).paint;
        assertTrue(paint.getShader() instanceof BitmapShader);
        assertEquals(80f, shadowOf(canvas).getDrawnRoundRect(0).rect.width(), 0f);
        assertEquals(8f, shadowOf(canvas).getDrawnRoundRect(0).rx, 0f);
    }
}
