/*
 * Blurs on a new background thread and posts the result back through a Handler on the main looper,
 * so the callback runs on the main thread whichever thread called blurAsync.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.threading.SafeRunnable;

/** Blurs a picture off the main thread (scaled by the given factor, then shrunk by the radius and grown back with filtering). */
public class BitmapBlur {
    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void blurAsync(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final Bitmap result = blur(source, scale, radius);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap blur(Bitmap source, float scale, int radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // Example: a 400x300 source at scale 0.5 gives 200x150, and radius 10 shrinks that to
        // 20x15; scaling back up with filtering smears the detail into a blur. Each Math.max keeps
        // a side at least 1 pixel when the scale or radius is large.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / radius), Math.max(1, height / radius), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
