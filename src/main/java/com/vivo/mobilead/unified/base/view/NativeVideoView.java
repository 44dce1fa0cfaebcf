package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The media view of a video native ad: it tells its listener when it starts, pauses and is released. */
public class NativeVideoView extends FrameLayout {

    private MediaListener mediaListener;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
        if (mediaListener != null) {
            if (!started) {
                mediaListener.onVideoStart();
            }
            mediaListener.onVideoPlay();
        }
        started = true;
    }

    public void pause() {
        if (started && mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        started = false;
        mediaListener = null;
    }
}
