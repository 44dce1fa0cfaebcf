/*
 * Shows an ad image in place of a video and simulates playback over it. bindAdModel loads the
 * image from the first entry of the interstitial config's permission list and takes the duration
 * from the ad target; when the bitmap arrives it calls onPrepared, starts playback and a
 * one-second progress timer. The timer runs on its own thread but posts each step to a main-looper
 * Handler, where the position advances by 1000 ms per tick and onPlayComplete fires when it equals
 * durationMillis. Pause, resume and window-focus changes move the integer playState and stop or
 * restart the timer. setupViews must run before bindAdModel and onPlayComplete, because it creates
 * imageView and reportParams.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class VideoPlayerView extends BasePlayer {
    private static final String TAG = VideoPlayerView.class.getSimpleName();
    private ClickAdView imageView;
    private ReportParams reportParams;
    /**
     * getDuration falls back to this value when there is no ad target; durationMillis is
     * initialised from it, giving 15 * 1000 = 15000.
     */
    private int videoDurationSeconds = 15;
    private AdConfig adModel;
    /**
     * State codes set by the code: 1 at construction, 4 after startPlayback, 5 after pause, 6
     * after resume, 10 on completion and 11 after stop; pause acts only in 4 or 6, resume only in
     * 5.
     */
    private int playState = 1;
    private MediaCallback mediaCallback;
    private long lastPosition;
    /**
     * The timer compares currentPosition with this for exact equality; bindAdModel replaces it
     * with the card width times 1000.
     */
    private int durationMillis = videoDurationSeconds * 1000;
    private int maxPosition;
    /**
     * Bound to the main looper, so the callbacks and view changes posted through it run on the UI
     * thread, whichever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int currentPosition;
    /**
     * Records whether playback was active when focus was lost, so regaining focus resumes only a
     * player that was running.
     */
    private boolean resumeOnFocus = true;
    private float touchDownY;
    /**
     * Non-null only while a timer is running; startProgressTimer treats null as "not running".
     */
    private ScheduledExecutorService progressScheduler;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    /**
     * Posts the work, so the callback, the state change to 4 and the view changes run on the main
     * thread even when called from an image-loader callback.
     */
    public void startPlayback() {
        this.handler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.threading.SafeRunnable
            public void safelyRun() {
                try {
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoStart();
                    }
                    VideoPlayerView.this.playState = 4;
                    VideoPlayerView.this.coverView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e2) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[0], 132), "" + e2.getMessage());
                }
            }
        });
    }

    /**
     * playState becomes 11 at once on the calling thread, while the view changes wait for the
     * posted runnable.
     */
    private void hideSurface() {
        try {
            this.playState = 11;
            this.handler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.threading.SafeRunnable
                public void safelyRun() {
                    VideoPlayerView.this.coverView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e2) {
            LogUtils.logDebug(TAG, "" + e2.getMessage());
        }
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public int getLastCurrentPosition() {
        return (int) this.lastPosition;
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void setNeedLooper(boolean isNeedLoop) {
    }

    /**
     * Example: a card width of 30 gives 30000. Each call also overwrites videoDurationSeconds with
     * the card width.
     */
    @Override // com.vivo.mobilead.player.BasePlayer
    public int getDuration() {
        AdConfig adConfig = this.adModel;
        if (adConfig == null || adConfig.getAdTarget() == null) {
            return this.videoDurationSeconds * 1000;
        }
        this.videoDurationSeconds = this.adModel.getAdTarget().getCardWidth();
        return this.videoDurationSeconds * 1000;
    }

    public void startProgressTimer() {
        // Makes repeated calls a no-op while a scheduler exists, so only one timer ticks at a
        // time.
        if (this.progressScheduler != null) {
            return;
        }
        this.progressScheduler = Executors.newSingleThreadScheduledExecutor();
        this.progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.threading.SafeRunnable
            public void safelyRun() {
                // After stop() the tick still goes on to the position checks below.
                if (VideoPlayerView.this.progressScheduler == null || VideoPlayerView.this.progressScheduler.isShutdown()) {
                    VideoPlayerView.this.stop();
                }
                // The position only advances when a mediaCallback is set. With durationMillis
                // 15000, ticks report 0 through 14000 and the next one posts completion. A
                // durationMillis of 0 completes on the first tick.
                if (VideoPlayerView.this.currentPosition == VideoPlayerView.this.durationMillis) {
                    VideoPlayerView.this.handler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.threading.SafeRunnable
                        public void safelyRun() {
                            VideoPlayerView.this.onPlayComplete();
                            VideoPlayerView.this.handler.removeCallbacks(this);
                        }
                    });
                } else {
                    VideoPlayerView.this.handler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.threading.SafeRunnable
                        public void safelyRun() {
                            if (VideoPlayerView.this.mediaCallback != null) {
                                VideoPlayerView.this.mediaCallback.onProgress(VideoPlayerView.this.currentPosition, VideoPlayerView.this.getDuration());
                                // The increment comes after the report, so the first progress
                                // value sent is 0.
                                VideoPlayerView.this.currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (this.progressScheduler != null) {
                // shutdownNow also interrupts a tick in progress; nulling the field lets a later
                // startProgressTimer create a new scheduler.
                this.progressScheduler.shutdownNow();
                this.progressScheduler = null;
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Needs reportParams from setupViews. stop() at the end runs hideSurface, so the state reads
     * 11 afterwards, not 10.
     */
    public void onPlayComplete() {
        this.playState = 10;
        if (this.mediaCallback != null) {
            this.mediaCallback.onVideoCompletion();
        }
        this.reportParams.stage = 1;
        AdReportUtils.reportMaterialLoad(this.reportParams.adId, this.reportParams.token, this.reportParams.sessionId, this.reportParams.source, this.reportParams.stage, this.reportParams.url, this.reportParams.mediaType, this.reportParams.tag, null);
        stop();
    }

    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        super.onWindowFocusChanged(isFocus);
        // resume itself still does nothing unless the state is 5.
        if (isFocus) {
            if (this.resumeOnFocus) {
                resume();
                return;
            }
            return;
        }
        // Reads isActive before calling pause, whose posted runnable later changes the state.
        this.resumeOnFocus = isActive();
        pause();
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void setMediaCallback(MediaCallback callback) {
        this.mediaCallback = callback;
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 records where the touch went down; on action 1 the listener returns
                // true, consuming the event, only when intercept is false and the vertical travel
                // exceeds 5 dp. Example: at density 3, 5 dp is 15 px, so a 20 px drag is consumed
                // and does not become a click on the view.
                switch (motionEvent.getAction()) {
                    case 0:
                        VideoPlayerView.this.touchDownY = motionEvent.getY();
                        return false;
                    case 1:
                        float currentUpY = motionEvent.getY();
                        if (intercept || Math.abs(currentUpY - VideoPlayerView.this.touchDownY) <= DensityUtils.dp2px(VideoPlayerView.this.getContext(), 5.0f)) {
                            return false;
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void pause() {
        this.handler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.threading.SafeRunnable
            public void safelyRun() {
                try {
                    // Pausing works from both the started (4) and resumed (6) states; any other
                    // state makes this a no-op.
                    if (VideoPlayerView.this.playState == 4 || VideoPlayerView.this.playState == 6) {
                        if (VideoPlayerView.this.mediaCallback != null) {
                            VideoPlayerView.this.mediaCallback.onVideoPause();
                        }
                        VideoPlayerView.this.coverView.setVisibility(View.GONE);
                        VideoPlayerView.this.playState = 5;
                        VideoPlayerView.this.setKeepScreenOn(false);
                        VideoPlayerView.this.stopProgressTimer();
                    }
                } catch (Exception e2) {
                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[0], 226), "" + e2.getMessage());
                }
            }
        });
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void stop() {
        // Runs on the caller's thread: it resets lastPosition, cancels the timer, then marks the
        // state 11 through hideSurface.
        this.lastPosition = 0L;
        stopProgressTimer();
        hideSurface();
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void resume() {
        this.handler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.threading.SafeRunnable
            public void safelyRun() {
                try {
                    // Moving to 6 rather than 4 keeps isActive true while telling a resumed player
                    // apart from a freshly started one.
                    if (VideoPlayerView.this.playState == 5) {
                        if (VideoPlayerView.this.mediaCallback != null) {
                            VideoPlayerView.this.mediaCallback.onVideoResume();
                        }
                        VideoPlayerView.this.coverView.setVisibility(View.GONE);
                        VideoPlayerView.this.playState = 6;
                        VideoPlayerView.this.setKeepScreenOn(true);
                        VideoPlayerView.this.startProgressTimer();
                    }
                } catch (Exception e2) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[0], 225), "" + e2.getMessage());
                }
            }
        });
    }

    public boolean isActive() {
        return this.playState == 4 || this.playState == 6;
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void setupViews() {
        // The image fills the player, and its widget clicks are forwarded to performClick so that
        // listeners on the player itself fire.
        this.imageView = new ClickAdView(getContext());
        this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override // com.vivo.mobilead.unified.base.callback.AdWidgetClickListener
            public void onWidgetClick(View widget, AdExtraInfo extraInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(this.imageView);
        setBackgroundColor(Color.BLACK);
        // Created here because onPlayComplete dereferences it without a null check.
        this.reportParams = new ReportParams();
        initialize();
    }

    @Override // com.vivo.mobilead.player.BasePlayer
    public void bindAdModel(AdConfig model) {
        this.adModel = model;
        AdPermissionInfo interstitialConfig = model.getInterstitialConfig();
        String url = "";
        // Only the first permission entry is used. If the list is null or empty, url stays "" and
        // nothing is loaded, so onPrepared and playback never start.
        if (interstitialConfig != null && interstitialConfig.getPermissions() != null && interstitialConfig.getPermissions().size() > 0) {
            url = interstitialConfig.getPermissions().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url2, Bitmap bitmap) {
                    VideoPlayerView.this.imageView.setImageBitmap(bitmap);
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onPrepared();
                    }
                    VideoPlayerView.this.startPlayback();
                    // startPlayback only posts its work, so this direct call creates the timer
                    // first, and the later call inside startPlayback returns early.
                    VideoPlayerView.this.startProgressTimer();
                }

                @Override
                public void onError(VivoAdError error) {
                    StringBuilder append = new StringBuilder().append("");
                    byte[] b2 = new byte[0];
                    LogUtils.logDebug(ByteStringDecoder.decode(b2, 34), append.append(ByteXorDecoder.decode(b2, 101)).append((Object) error.getMsg()).toString());
                    if (VideoPlayerView.this.mediaCallback != null) {
                        // The failure reaches the callback as onVideoError with the fixed code
                        // 40214 and an extra value of 0.
                        VideoPlayerView.this.mediaCallback.onVideoError(40214, 0, error.getMsg());
                    }
                }
            });
        }
        AdConfig2 adTarget = model.getAdTarget();
        if (adTarget != null) {
            // Example: card width 10 and height 5 give durationMillis 10000 and maxPosition 5,
            // which is then raised to 10000; a height of 20000 would be kept.
            this.durationMillis = adTarget.getCardWidth() * 1000;
            this.maxPosition = adTarget.getCardHeight();
            int i2 = this.maxPosition;
            int i3 = this.durationMillis;
            if (i2 < i3) {
                this.maxPosition = i3;
            }
        }
    }
}
