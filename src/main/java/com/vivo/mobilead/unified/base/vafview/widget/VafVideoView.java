package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.ad.model.WeightedTagInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/** A template's video: the SDK's player as a virtual view. */
public class VafVideoView extends NativeViewBase {
    private final VideoPlayerView player;
    private MediaCallback mediaCallback;
    private boolean autoPlay;
    private boolean mute;
    private boolean seekEnabled = true;
    private boolean scaleToFit;
    private int videoHeight;
    private int videoDuration;
    private int adMode;
    private WeightedTagInfo adStrategy;
    private long startTime;

    public VafVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context.forViewConstruction());
        __mNative = player;
    }

    public void setMediaCallback(MediaCallback callback) {
        mediaCallback = callback;
        player.setMediaCallback(callback);
    }

    public void prepare() {
        if (mediaCallback != null) {
            mediaCallback.onPrepared();
        }
    }

    public void start() {
        player.startPlayback();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void release() {
        player.stop();
    }

    public void seekTo(long position) {
        // the SDK's player has no seek: it goes on from where it stopped
    }

    public void onStarted() {
        startTime = System.currentTimeMillis();
    }

    public void onStalled() {
        player.stop();
    }

    public long getPlayDuration() {
        return startTime == 0L ? 0L : System.currentTimeMillis() - startTime;
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getLastPosition() {
        return player.getLastCurrentPosition();
    }

    public int getDuration() {
        return videoDuration > 0 ? videoDuration * 1000 : player.getDuration();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public void setAdStrategy(WeightedTagInfo adStrategy) {
        this.adStrategy = adStrategy;
    }
}
