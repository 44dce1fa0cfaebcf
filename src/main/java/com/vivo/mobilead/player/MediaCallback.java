package com.vivo.mobilead.player;

/** What a player tells its user about playback (the reward video view implements it). */
public interface MediaCallback {
    void onPrepared();

    void onVideoStart();

    void onProgress(long position, long totalDuration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String errorMsg);

    void onPlayStateChanged(int playbackStatus);

    void onLoaded();
}
