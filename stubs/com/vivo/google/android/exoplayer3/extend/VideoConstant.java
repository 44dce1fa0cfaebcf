/*
 * Stand-in for the phone maker's ExoPlayer fork (com.vivo.google.android.exoplayer3, not served): its
 * player-type constants.
 */
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
