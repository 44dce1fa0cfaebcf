/*
 * A base image view for ad pictures that can be clipped to rounded corners. It handles its own
 * clicks through a subclass's onClick and records the last finger lift in screen and view
 * coordinates. Images arrive as raw bytes or as a file and are decoded here.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.io.File;

/** An image view of an ad with rounded corners that keeps where it was last touched and reports clicks to its widget listener. */
public abstract class StyledClickTrackingView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    public StyledClickTrackingView(Context context, final int radius) {
        super(context);
        setOnClickListener(this);
        // A radius of zero or less leaves the view unclipped; otherwise the outline is rebuilt
        // from the current width and height whenever it is queried.
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    /** Shows an image given as bytes, or else as a file. */
    public void setImageData(byte[] data, File file) {
        // Bytes win when both are given, even if they fail to decode; the file is read only when
        // data is null. An empty array decodes to null.
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        // A failed decode keeps whatever image was shown before.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
