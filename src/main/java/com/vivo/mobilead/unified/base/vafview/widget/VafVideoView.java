package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.ad.model.WeightedTagInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/**
 * A template's video: the SDK's player as a virtual view. The player shows the ad's image for the video's length, with
 * no sound, seeking or scaling, so the template's settings for those are taken and not kept.
 */
public class VafVideoView extends NativeViewBase {
    private final VideoPlayerView player;
    private MediaCallback mediaCallback;
    private int videoDuration;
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
    }

    public void setMute(boolean mute) {
    }

    public void setSeekEnabled(boolean seekEnabled) {
    }

    public void setScaleToFit(boolean scaleToFit) {
    }

    public void setVideoHeight(int videoHeight) {
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAdMode(int adMode) {
    }

    public void setAdStrategy(WeightedTagInfo adStrategy) {
    }
}
