/*
 * Playback events of an ad's video; an error arrives as a VivoAdError with code and message.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoError(VivoAdError error);

    void onVideoPause();

    void onVideoCached();

    void onVideoCompletion();
}
