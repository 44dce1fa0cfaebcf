/*
 * Plays a rewarded video ad inside a virtual-view template, decides when the reward is earned, and
 * routes clicks, back presses and closes to landing pages, end cards, dialogs or exit popups.
 * bindAd stores the ad and reads its thresholds from the ad target. It then calls
 * setupVirtualView, which looks up named template children and starts playback through
 * setCurrentAdInfo. From then on videoPlayListener drives the countdown, reward verification,
 * stall detection and exposure reports, while template events reach process and action-view clicks
 * converge on handleAdClick with the clickListener interceptor. Shared flags such as
 * isRewardVerified, isVideoEnded, isClosing and isDialogShowing gate onResume, onBackPressed and
 * closing, and componentController mirrors overlay state until onDestroy tears it down.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.DislikeReasonDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafTemplateHost;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeShowNotifier;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.base.vafview.IRewardVideoView;
import com.vivo.mobilead.unified.base.layout.VafLayoutUtils;
import com.vivo.mobilead.unified.base.vafview.widget.VafActionView;
import com.vivo.mobilead.unified.base.vafview.widget.VafAppInfoView;
import com.vivo.mobilead.unified.base.vafview.VafFrameImage;
import com.vivo.mobilead.unified.base.vafview.RatingView;
import com.vivo.mobilead.unified.base.vafview.widget.VafVideoView;
import com.vivo.mobilead.unified.base.view.DefaultExitPopup;
import com.vivo.mobilead.unified.base.view.MultiAdExitPopup;
import com.vivo.mobilead.unified.base.view.ToastTipView;
import com.vivo.mobilead.unified.base.view.popup.ExitPopup;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupActionListener;
import com.vivo.mobilead.unified.base.view.popup.model.PopupAdInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdComponentController;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdLaunchUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AutoDownloadUtils;
import com.vivo.mobilead.util.DelayReportManager;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SdkUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

/**
 * 说明: 激励视频View
 */
public class RewardVideoView extends RewardBaseView implements IEventProcessor, IRewardVideoView {
    /**
     * Total length in milliseconds as last passed to onProgress; onVideoComplete falls back to it
     * once videoView has been released and nulled.
     */
    public long duration;
    public MediaListener mediaListener;
    /**
     * Receives onAdShow, onAdClick, onRewardVerify and onAdClose; every call site checks it for
     * null first, so the view also works with no listener set.
     */
    public UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Found by name in setupVirtualView and made visible there; showCloseButton and
     * hideCloseButton toggle it, and the end-card paths hide it.
     */
    public ViewBase endCardView;
    public VafVideoView videoView;
    public VafAppInfoView infoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage placeholderImage;
    private NativeText hintText;
    private NativeText countdownText;
    private NativeLine divider;
    public VafActionView actionView;
    public VafFrameImage animView;
    public AdConfig adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Created anew by each startProgressTimer call. It is shut down from inside its own task after
     * the first positive position, or by stopPlayback.
     */
    private ScheduledExecutorService scheduler;
    public String sourceAppend;
    /**
     * Guards onLoaded so its timed report with the play duration is sent at most once per view.
     */
    private boolean isAdClosed;
    public int sourceType;
    /**
     * Holds the return value of the last AdClickRouter.handleClickWithInterceptor call in
     * handleAdClick; later click and event reports copy it into their AdExtraInfo.
     */
    public int clickResult;
    private boolean isWindowFocused;
    public String adId;
    private String actionUrl;
    /**
     * Raw screen coordinates of the latest touch event passing through dispatchTouchEvent, used by
     * openAdDirect because popup clicks carry no raw position of their own.
     */
    private int rawDownX;
    private int rawDownY;
    private String webUrl;
    public boolean isCompleteReported;
    /**
     * Starts as the ad target's getSkipOnTouch value and is forced to 0 in setCurrentAdInfo unless
     * the ad has source type 9 and a video id. It selects who reports exposure: mode 0 calls
     * reportAdLoad and mode 1 calls reportAdShow from the progress timer, mode 2 reports at video
     * start, and mode 3 reports on the first pre-draw.
     */
    private int playMode;
    /**
     * Set on a video error. While true, onResume returns at once; it also makes back press show
     * the exit popup and changes the close reason chosen in jumpToLandingPage and closeAd.
     */
    private boolean isClosing;
    private boolean rewardOnSkip;
    /**
     * True between onDialogShow and onDialogDismiss. While it is set, onResume does nothing, so
     * the video stays paused behind a dialog or popup.
     */
    public boolean isDialogShowing;
    /**
     * Taken from bit index 3 of the ad target size type via AdLaunchUtils.getBit. When set, a back
     * press before the reward pauses and offers the exit popup, and a back press after the reward
     * closes the ad.
     */
    public boolean showEndCard;
    /**
     * Marks playback that must be restarted later: after an error while offline, or a play-state
     * change without window focus. onWindowFocusChanged consumes it by preparing again, while
     * onResume releases the player and seeks to lastPosition.
     */
    private boolean pendingResume;
    private DislikeReasonDialog exitDialog;
    /**
     * Playback position saved in onVideoError; onResume seeks back to it when pendingResume is
     * set.
     */
    private long lastPosition;
    public long currentPosition;
    private boolean isFullScreenAd = false;
    public boolean isMuted = false;
    private boolean isFinished = false;
    /**
     * Set when the web overlay fails to load in a non-landscape template; showEndCardPage then
     * shows the background first instead of the main overlay view.
     */
    private boolean hasReward = false;
    private boolean isPageLoaded = false;
    /**
     * Each path that sets this flag tests it first, so on a single thread onRewardVerify fires at
     * most once; it is volatile because the progress timer thread may observe state alongside the
     * main thread.
     */
    public volatile boolean isRewardVerified = false;
    /**
     * Set once progress crosses progressThreshold or on a video error; stops the threshold check
     * from repeating and lets a back press open the exit popup instead of closing.
     */
    private boolean isVideoEnded = false;
    public boolean isPageReady = false;
    /**
     * Percentage of the video after which the skip or end views appear; defaults to 80 and is
     * replaced by the ad target's getCacheSize in bindAd.
     */
    private int progressThreshold = 80;
    /**
     * A stall check runs on every checkInterval-th progress callback; it comes from getCloseDelay
     * and must not be zero, since tickCount % checkInterval would throw ArithmeticException.
     */
    private int checkInterval = 5;
    /**
     * Whole seconds of playback needed for the reward, default 30, taken from getRefreshInterval;
     * a value of 0 grants the reward as soon as the video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    private long lastCheckPosition = 0L;
    /**
     * Seconds the countdown starts from, computed in onPrepared as the smaller of the video length
     * and rewardSeconds.
     */
    private int countdownSeconds = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay before showEndCardPage reveals the overlay's main view; it is multiplied by 1000 when
     * posted, and values of 0 or less show the main view at once.
     */
    private long delaySeconds = 0L;
    /**
     * Until set, process consumes template events without acting on them. onPrepared and
     * onVideoError set it, and so does reportRunnable 500 ms after the video nears its end; bindAd
     * and the last-500-ms window clear it.
     */
    private boolean isReady = false;
    private boolean canToggleMute = true;
    /**
     * Ensures the VIDEO_START interaction is reported once even if onVideoStart runs again.
     */
    private boolean isStartReported = false;
    /**
     * Records whether the last showEndCardPage call came from the finished video (true) or from a
     * click (false); handleReturn uses it to choose between going back to the video and closing.
     */
    private boolean isEndCardShown = false;
    /**
     * From isSourceFlag; when false, setupVirtualView disables seeking on the video view.
     */
    private boolean allowSkip = true;
    /**
     * Time in milliseconds at which exposure was recorded. It also keys the DelayReportManager
     * schedule, cancel and markClicked calls, so every cancel must use the same value that was
     * scheduled.
     */
    public long startTime = 0L;

    /**
     * Interceptor handed to AdClickRouter with every routed click. For full-screen ads it opens
     * the end-card overlay, and for video-type ads it opens the landing page instead of the
     * router's default action.
     */
    private AdClickRouter.ClickInterceptor clickListener = new AdClickRouter.ClickInterceptor() {
        @Override
        public void onIntercepted(AdConfig ad) {
            // Called when the router has already decided to intercept; mirrors the first branch of
            // shouldIntercept without the video-type check.
            if (isFullScreenAd) {
                showEndCardPage(false, 1);
            } else {
                jumpToLandingPage(false, 1);
            }
        }

        // Returns true when it handled the click itself; the full-screen check comes first, so a
        // full-screen video ad always gets the end-card page rather than the landing page.
        @Override
        public boolean shouldIntercept(AdConfig ad) {
            if (isFullScreenAd) {
                showEndCardPage(false, 1);
                return true;
            }
            // Video-type ads go to the landing page with closeType 1 and autoClose false, so the
            // ad stays open behind the web page.
            if (ad.isVideoType()) {
                rewardOnSkip = true;
                jumpToLandingPage(false, 1);
                return true;
            }
            AdAppInfo appInfo = ad.getVideoConfig();
            if (isFullScreenAd && appInfo != null && appInfo.getStatus() == 1) {
                showEndCardPage(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getStatus() == 1 && ad.isVideoType()
                    && !AdLaunchUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                rewardOnSkip = true;
                jumpToLandingPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Used by the exit popup and the dislike dialog so that showing either pauses playback through
     * onDialogShow.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };

    /**
     * Dismissing the popup or dialog clears isDialogShowing and resumes playback through
     * onDialogDismiss.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    /**
     * Attached to the video in setCurrentAdInfo; its callbacks carry playback state into reward,
     * countdown, visibility and report logic.
     */
    public MediaCallback videoPlayListener = new MediaCallback() {
        // Keeps reportRunnable from being posted more than once, even though onProgress enters the
        // last-500-ms window on several callbacks.
        private boolean reported = false;

        // Restores isReady 500 ms after the video reaches its final half second, so template taps
        // are ignored briefly while playback wraps up.
        private Runnable reportRunnable = new Runnable() {
            @Override
            public void run() {
                enableReady();
            }
        };

        // On error the video counts as ended and closing, the template accepts taps again, and the
        // countdown is swapped for the hint. The listener receives a mapped error code, and the
        // position is saved for a later resume.
        @Override
        public void onVideoError(int what, int extra, String errorMsg) {
            isVideoEnded = true;
            isClosing = true;
            enableReady();
            showEndCardViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorMessages.decodeCodeB(what), errorMsg));
            }
            VafVideoView video = videoView;
            if (video != null) {
                lastPosition = video.getLastPosition();
            }
            // Only an offline error defers a restart; onWindowFocusChanged then prepares the video
            // again when focus returns.
            if (!NetworkUtils.isOnline(getContext())) {
                pendingResume = true;
            }
            AdReportUtils.reportSimpleEvent(adModel, 1, sourceAppend, adId);
        }

        // Shows the full countdown (elapsed 0) as soon as the duration is known, before the first
        // progress callback.
        @Override
        public void onPrepared() {
            computeCountdownSeconds();
            updateCountdownText(countdownSeconds, 0L);
            enableReady();
        }

        @Override
        public void onVideoCompletion() {
            onVideoComplete();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        // AdReportUtils.reportAdShow runs on every call, while the start interaction is guarded by
        // isStartReported; each call also starts a new progress timer.
        @Override
        public void onVideoStart() {
            VafVideoView video = videoView;
            if (video != null) {
                video.onStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (playMode == 0) {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            // With rewardSeconds 0 no playback time is required, so the reward is granted at start
            // instead of waiting for onProgress.
            if (!isRewardVerified && rewardSeconds == 0) {
                isRewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                showEndCardViews();
            }
            AdReportUtils.reportAdShow(adModel, sourceAppend, adId,
                    String.valueOf(AdConstants.AdConfig.VERSION));
            if (!isStartReported) {
                isStartReported = true;
                AdReportHelper.reportAdSimple(adModel, AdInteraction.VIDEO_START, sourceAppend);
            }
            // In mode 2, exposure is reported as soon as playback starts rather than after a
            // positive position or the first draw.
            if (playMode == 2) {
                reportAdShow();
            }
            showPlayTip();
            startProgressTimer();
        }

        // Any non-zero status re-prepares the player, but only while the window has focus;
        // otherwise pendingResume defers it to onWindowFocusChanged.
        @Override
        public void onPlayStateChanged(int playbackStatus) {
            VafVideoView video = videoView;
            if (video != null && playbackStatus != 0) {
                if (isWindowFocused) {
                    video.prepare();
                } else {
                    pendingResume = true;
                }
            }
        }

        // Positions are milliseconds. Each callback updates the shared position and duration, then
        // runs the end window, stall, reward, countdown and threshold checks in that order.
        @Override
        public void onProgress(long position, long totalDuration) {
            currentPosition = position;
            duration = totalDuration;
            // Example: duration 15000 and position 14600 leave 400 ms, so isReady is cleared and,
            // the first time only, restored 500 ms later.
            if (totalDuration - position <= 500L) {
                resetReady();
                if (!reported) {
                    reported = true;
                    postDelayed(reportRunnable, 500L);
                }
            }

            // With checkInterval 5, every fifth callback compares the position with the one saved
            // at the previous check; moving from 8000 to 8500 is under 1000 ms and stops playback.
            // On the first check lastCheckPosition is 0, so a position under 1000 ms there also
            // counts as stalled.
            tickCount++;
            if (tickCount % checkInterval == 0) {
                // playback is treated as stalled when the position has barely moved since the last check
                if (Math.abs(lastCheckPosition - position) < 1000L) {
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221,
                                ByteStringDecoder.decode(new byte[]{}, 243)));
                    }
                    VafVideoView video = videoView;
                    if (video != null) {
                        video.onStalled();
                    }
                    showCloseAdContent(adModel);
                    return;
                }
                lastCheckPosition = position;
            }

            // Integer seconds are compared: with rewardSeconds 30, position 29999 gives 29 and
            // waits, while 30200 gives 30 and grants the reward.
            if (!isRewardVerified && position / 1000L >= rewardSeconds) {
                isRewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                showEndCardViews();
            }

            // Example: countdownSeconds 15 at position 4300 shows 15 - 4 = 11; once the reward is
            // granted the countdown is no longer updated.
            if (!isRewardVerified) {
                updateCountdownText(countdownSeconds, position / 1000L);
            }

            // The added second triggers the threshold one second early. Example: threshold 80 with
            // duration 20000 and position 15100 gives 16100 / 20000 = 0.805 > 0.8. A duration of 0
            // makes the float division infinite, so the check passes at once.
            if (!isVideoEnded && (float) (position + 1000L) / totalDuration > progressThreshold / 100.0F) {
                isVideoEnded = true;
                // Past the threshold, a rewarded viewer sees the end-card state, while an
                // unrewarded one sees countdown, divider and hint together.
                if (isRewardVerified) {
                    showEndCardViews();
                } else {
                    showSkipViews();
                }
            }
        }

        // Reports the accumulated play duration together with webUrl, which setCurrentAdInfo
        // filled with the video id.
        @Override
        public void onLoaded() {
            if (!isAdClosed) {
                isAdClosed = true;
                VafVideoView video = videoView;
                long playDuration = video == null ? 0L : video.getPlayDuration();
                AdReportUtils.reportAdEventWithTime(adModel, sourceAppend, adId,
                        String.valueOf(AdConstants.AdConfig.VERSION), playDuration, webUrl);
            }
        }
    };

    /**
     * Same show and dismiss routing as the DialogInterface listeners, for the DislikeReasonDialog
     * opened from the detail actions.
     */
    private DislikeReasonDialog.ReasonDialogListener dialogListener = new DislikeReasonDialog.ReasonDialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    /**
     * Removes itself before doing anything, so it fires once per attach; in mode 3 exposure is
     * reported on the first frame about to be drawn, and returning true lets that draw proceed.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playMode == 3) {
                reportAdShow();
            }
            return true;
        }
    };

    private Context context;
    private VafTemplateHost viewHost;
    private int templateType;
    private boolean isLandscapeTemplate;
    private ToastTipView tipView;
    private ExitPopup<AdConfig> popupView;
    public AdComponentController componentController;

    /**
     * Only template type 45 marks the landscape template. The default exit popup set here may be
     * replaced in bindAd once the ad target is known.
     */
    public RewardVideoView(Context context, VafTemplateHost templateHost, int templateType) {
        super(context);
        this.context = context;
        this.viewHost = templateHost;
        this.templateType = templateType;
        isLandscapeTemplate = templateType == 45;
        this.tipView = new ToastTipView(context);
        this.popupView = new DefaultExitPopup(context);
        this.componentController = new AdComponentController(context);
    }

    private void resetReady() {
        isReady = false;
    }

    /**
     * Records startTime as a view tag under a fixed key and on the model, then sends the exposure
     * report with playMode and the view's visible bounds.
     */
    private void reportAdShow() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        setTag(538120228, Long.valueOf(startTime = System.currentTimeMillis()));
        adModel.setLastRequestTime(startTime);
        adModel.setLastShowTime(startTime);
        AdReportUtils.reportAdModelWithExposure(adModel, sourceAppend, adId,
                String.valueOf(AdConstants.AdConfig.VERSION), 1, actionUrl, playMode);
        // AdViewUtil.getGlobalVisibleBounds returns four values that are passed in order as the
        // reported display range.
        int[] position = AdViewUtil.getGlobalVisibleBounds(this);
        AdReportHelper.reportAdWithRange(adModel, AdInteraction.SHOW,
                position[0], position[1], position[2], position[3], sourceAppend);
        NativeShowNotifier.notifyShow();
    }

    /**
     * Used for the back key; once isFinished is set by showCloseAdContent no tip is shown, and the
     * message depends on whether the hint or the overlay's click view is visible.
     */
    public void showTipView() {
        if (!isFinished && getContext() != null) {
            showToast(isEndCardVisible() ? ByteStringDecoder.decode(new byte[]{}, 117)
                    : ByteXorDecoder.decode(new byte[]{}, 212));
        }
    }

    /**
     * Hides countdown and divider and shows the hint; each setter runs only when the visibility
     * actually differs.
     */
    public void showEndCardViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (divider != null && divider.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    public void showCloseButton() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * Registers a fresh action listener before every show. Action codes: 501 closes, 502 resumes
     * playback, 503 routes a button click, 504 closes through onCloseClick, and 505 routes an area
     * click.
     */
    public void showExitPopup() {
        popupView.setActionListener(new PopupActionListener() {
            @Override
            public void onAction(int actionType, PopupAdInfo info, AdInteractionListener clickType) {
                AdConfig adConfig = adModel;
                switch (actionType) {
                    // Closes through closeAd(false) without granting a reward here.
                    case 501:
                        finishAdWithoutReward();
                        break;
                    // Resumes directly; the dismiss listener registered below also resumes once
                    // the popup goes away.
                    case 502:
                        onResume();
                        break;
                    // The button click also grants the reward through verifyReward inside
                    // handlePopupButtonClick.
                    case 503:
                        if (adConfig != null && info != null) {
                            handlePopupButtonClick(info.getX(), info.getY(), actionType, adModel, clickType);
                        }
                        break;
                    case 504:
                        if (adConfig != null) {
                            onCloseClick();
                        }
                        break;
                    // The area click also grants the reward through verifyReward inside
                    // handlePopupAreaClick.
                    case 505:
                        if (adConfig != null) {
                            handlePopupAreaClick(info.getX(), info.getY(), actionType, adConfig, clickType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Both listeners are set before show so that onShow pauses the video through onDialogShow.
        popupView.setOnDismissListener(dismissListener);
        popupView.setOnShowListener(showListener);
        popupView.show();
    }

    /**
     * Unlike showEndCardViews, makes countdown, divider and hint all visible together.
     */
    public void showSkipViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (divider != null && divider.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    /**
     * Shown from onVideoStart, and dismissed again by stopPlayback through dismissTipView.
     */
    public void showPlayTip() {
        if (tipView == null) {
            return;
        }
        tipView.show(ByteStringDecoder.decode(new byte[]{}, 65));
    }

    /**
     * Records raw coordinates after normal dispatch for every event type, so openAdDirect receives
     * the latest event's position, which may be a move or an up rather than the down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        rawDownX = (int) event.getRawX();
        rawDownY = (int) event.getRawY();
        return result;
    }

    /**
     * Pairs with onDetachedFromWindow so the one-shot pre-draw listener is registered again on
     * every attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Focus state gates onPlayStateChanged, and regaining focus completes a deferred prepare.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;
        if (hasFocus) {
            VafVideoView video = videoView;
            if (pendingResume && video != null) {
                video.prepare();
                pendingResume = false;
            }
        }
    }

    /**
     * Registered in setupVirtualView for template events. Returns true, consuming the event,
     * whenever it carries a view and container, and false otherwise. Before isReady the event is
     * swallowed; afterwards the action name selects a click route, a report, the dislike dialog,
     * play, pause, mute, the detail dialogs, skip or return.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                // Swallowing rather than passing the event on keeps taps from reaching the
                // template's own handlers while the player is not ready.
                if (!isReady) {
                    return true;
                }
                String action = viewBase.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int clickOffsetX = eventData.x;
                int clickOffsetY = eventData.y;
                String eventDescription = ByteStringDecoder.decode(new byte[]{}, 177) + action
                        + ByteStringDecoder.decode(new byte[]{}, 206) + eventData.mView.getVisibility()
                        + ByteXorDecoder.decode(new byte[]{}, 101) + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 179), eventDescription);
                // Filled only in the report branch below, where the click-track value is read from
                // the action parameter JSON.
                String clickTrack = "";
                // The click action routes like an action-view click: the listener is notified,
                // then handleAdClick applies the interceptor and reports.
                if (ByteXorDecoder.decode(new byte[]{}, 148).equals(action)) {
                    boolean deepLinkOpenState = eventData.mVB.isAutoDL();
                    String extraParams = "";
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String jsonStr = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(jsonStr)) {
                            // Malformed action parameter JSON is logged and treated as having no
                            // extra parameters, so the click still goes through.
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                extraParams = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 138), jsonObj);
                            } catch (Exception e) {
                                LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 127), "" + e.getMessage());
                                extraParams = "";
                            }
                        }
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    AdExtraInfo adExtraInfo = new AdExtraInfo()
                            .setAutoDownload(deepLinkOpenState)
                            .setRawX(rawX)
                            .setRawY(rawY)
                            .setX(clickOffsetX)
                            .setY(clickOffsetY)
                            .setInteraction(AdInteractionListener.CLICK);
                    handleAdClick(null, adExtraInfo, extraParams, actionUrl, clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    eventData.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject jsonObj = new JSONObject(eventData.mVB.getActionParam());
                            clickTrack = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 169), jsonObj);
                        } catch (Exception e) {
                            LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 156),
                                    ByteXorDecoder.decode(new byte[]{}, 20) + e.getMessage());
                        }
                    }
                    AdExtraInfo adExtraInfo = new AdExtraInfo()
                            .setRawX(rawX)
                            .setRawY(rawY)
                            .setX(clickOffsetX)
                            .setY(clickOffsetY)
                            .setClickResult(clickResult)
                            .setSourceAppend(sourceAppend)
                            .setAdId(adId)
                            .setScene(1)
                            .setInteraction(AdInteractionListener.CLICK);
                    AdReportUtils.reportModelEvent(adModel, adExtraInfo, clickTrack,
                            String.valueOf(AdConstants.AdConfig.VERSION), "", -1, actionUrl);
                }

                // Center is used unless the dislike action's parameters say otherwise.
                int gravity = Gravity.CENTER;
                // The dislike dialog opens only while the placeholder image is visible, but the
                // event is consumed either way.
                if (ByteStringDecoder.decode(new byte[]{}, 232).equals(action)) {
                    if (placeholderImage != null && placeholderImage.getVisibility() == 1) {
                        float dimAmount = 0.0F;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            try {
                                JSONObject jsonObj = new JSONObject(eventData.mVB.getActionParam());
                                int gravityFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 104), jsonObj);
                                // Gravity flag 2 places the dialog at the bottom, 3 at the top,
                                // and any other value, including a missing one, centers it.
                                switch (gravityFlag) {
                                    case 2:
                                        gravity = Gravity.BOTTOM;
                                        break;
                                    case 3:
                                        gravity = Gravity.TOP;
                                        break;
                                    default:
                                        gravity = Gravity.CENTER;
                                        break;
                                }
                                dimAmount = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 117), jsonObj);
                            } catch (Exception e) {
                                LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 138),
                                        ByteStringDecoder.decode(new byte[]{}, 94) + e.getMessage());
                            }
                        }
                        // Passing the show and dismiss listeners makes the dialog pause playback
                        // while it is open and resume it afterwards.
                        new DislikeDialog.Builder(context)
                                .setModel(adModel)
                                .setSourceId(sourceAppend)
                                .setOnShowListener(showListener)
                                .setOnDismissListener(dismissListener)
                                .showAt(gravity, dimAmount);
                    }
                    return true;
                }

                // Play and pause look the video up by name in the event's container tree rather
                // than using the stored videoView field.
                if (ByteStringDecoder.decode(new byte[]{}, 126).equals(action)) {
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 216));
                        if (videoBase instanceof VafVideoView) {
                            ((VafVideoView) videoBase).start();
                        }
                    }
                } else if (ByteStringDecoder.decode(new byte[]{}, 60).equals(action)) {
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoBase = rootView.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 47));
                        if (videoBase instanceof VafVideoView) {
                            ((VafVideoView) videoBase).pause();
                        }
                    }
                }

                // Toggling flips isMuted before applying it, so the field and the player stay in
                // step; the mute button then shows its second frame when muted and its first frame
                // when not.
                if (ByteStringDecoder.decode(new byte[]{}, 192).equals(action)) {
                    if (!canToggleMute) {
                        return true;
                    }
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 90));
                        if (videoBase instanceof VafVideoView) {
                            ((VafVideoView) videoBase).setMute(isMuted = !isMuted);
                            ViewBase muteBase = rootView.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 142));
                            if (muteBase instanceof VafFrameImage) {
                                VafFrameImage muteButton = (VafFrameImage) muteBase;
                                if (isMuted) {
                                    muteButton.showSecondFrame();
                                } else {
                                    muteButton.showFirstFrame();
                                }
                            }
                        }
                    }
                } else if (ByteXorDecoder.decode(new byte[]{}, 216).equals(action)) {
                    // Both detail actions report the detail view, then open the reason dialog with
                    // type 1 or type 0.
                    AdReportUtils.reportAdDetail(adModel, sourceAppend);
                    showAdPageWithDialog(1);
                } else if (ByteXorDecoder.decode(new byte[]{}, 108).equals(action)) {
                    AdReportUtils.reportAdDetail(adModel, sourceAppend);
                    showAdPageWithDialog(0);
                } else if (ByteStringDecoder.decode(new byte[]{}, 224).equals(action)) {
                    VOpenLog.w(ByteXorDecoder.decode(new byte[]{}, 41),
                            ByteStringDecoder.decode(new byte[]{}, 1));
                    // Skip uses the same decision table as a back press.
                    onSkipClick();
                } else if (ByteXorDecoder.decode(new byte[]{}, 218).equals(action)) {
                    VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 138),
                            ByteStringDecoder.decode(new byte[]{}, 130));
                    handleReturn();
                }
                // All actions that reach this point are consumed, including ones matching none of
                // the names.
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }

    /**
     * Polls every 100 ms on one background thread until playback reports a positive position, then
     * posts the exposure report to the main thread and shuts the executor down. Because the
     * shutdown happens inside the same run, the periodic task stops and the post happens once per
     * timer.
     */
    private void startProgressTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VafVideoView video = videoView;
                // Runs off the main thread; once the video view is released it falls back to the
                // position last stored by onProgress.
                int currentPos = video == null ? (int) currentPosition : video.getCurrentPosition();
                if (currentPos > 0) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (playMode == 0) {
                                reportAdLoad();
                            }
                            if (playMode == 1) {
                                reportAdShow();
                            }
                        }
                    });
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void finishAdWithoutReward() {
        closeAd(false);
    }

    private void enableReady() {
        isReady = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener was told; an already
     * granted reward or a missing listener yields false.
     */
    private boolean verifyReward() {
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                showEndCardViews();
                return true;
            }
            showEndCardViews();
        }
        return false;
    }

    /**
     * The end card counts as visible when the hint text shows or the overlay reports its click
     * view as visible.
     */
    private boolean isEndCardVisible() {
        if (hintText != null && hintText.getVisibility() == 1) {
            return true;
        }
        return componentController.isClickViewVisible();
    }

    /**
     * With showEndCard set, a rewarded viewer closes and an unrewarded one gets the paused video
     * plus the exit popup. Otherwise a rewarded viewer, or one whose video has neither ended nor
     * errored, stops and gets the close content; after an end or error the exit popup is offered.
     */
    private void onBackPressed() {
        if (showEndCard) {
            if (isRewardVerified) {
                finishAdWithoutReward();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showExitPopup();
            }
        } else {
            if (isRewardVerified) {
                stopPlayback();
                showCloseAdContent(adModel);
                return;
            }
            if (isVideoEnded || isClosing) {
                if (videoView != null) {
                    videoView.pause();
                }
                showExitPopup();
                return;
            }
            stopPlayback();
            showCloseAdContent(adModel);
        }
    }

    /**
     * Reports the model. When the ad target has a non-zero level, exposure is scheduled through
     * DelayReportManager with a delay of the level minus 100, floored at 0 (300 gives 200, 50
     * gives 0); otherwise exposure is reported immediately.
     */
    private void reportAdLoad() {
        AdConfig2 config = adModel.getAdTarget();
        AdReportUtils.reportAdModel(adModel, sourceAppend, adId,
                String.valueOf(AdConstants.AdConfig.VERSION), 1, actionUrl);
        if (config != null && config.getAdLevel() != 0) {
            long videoPlayEndPadding = config.getAdLevel();
            if (videoPlayEndPadding != 0) {
                videoPlayEndPadding = videoPlayEndPadding - 100;
                if (videoPlayEndPadding <= 0) {
                    videoPlayEndPadding = 0;
                }
            }
            // startTime doubles as the schedule key that closeAd and onDestroy cancel and that
            // click reports mark; the multi-ad popup gets the same time.
            setTag(538120228, Long.valueOf(startTime = System.currentTimeMillis()));
            adModel.setLastRequestTime(startTime);
            adModel.setLastShowTime(startTime);
            if (popupView instanceof MultiAdExitPopup) {
                ((MultiAdExitPopup) popupView).setShowTime(startTime);
            }
            DelayReportManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtils.reportAdModelWithExposure(adModel, sourceAppend, adId,
                            String.valueOf(AdConstants.AdConfig.VERSION), 1, actionUrl, -1);
                    int[] pos = AdViewUtil.getGlobalVisibleBounds(RewardVideoView.this);
                    AdReportHelper.reportAdWithRange(adModel, AdInteraction.SHOW,
                            pos[0], pos[1], pos[2], pos[3], sourceAppend);
                }
            }, videoPlayEndPadding, adModel);
        } else {
            // With no level the exposure goes out at once, with the same arguments the delayed
            // task would use.
            AdReportUtils.reportAdModelWithExposure(adModel, sourceAppend, adId,
                    String.valueOf(AdConstants.AdConfig.VERSION), 1, actionUrl, -1);
            int[] pos = AdViewUtil.getGlobalVisibleBounds(this);
            AdReportHelper.reportAdWithRange(adModel, AdInteraction.SHOW,
                    pos[0], pos[1], pos[2], pos[3], sourceAppend);
        }
    }

    /**
     * Grants the reward if it is still pending, notifies the media listener, reports final
     * position and duration, reports completion once, then stops playback and switches to the
     * close content.
     */
    public void onVideoComplete() {
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            showEndCardViews();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        // After releaseMediaView the video is null and the stored progress values are used
        // instead.
        VafVideoView video = videoView;
        int playPosition = video == null ? (int) currentPosition : video.getCurrentPosition();
        int videoDuration = video == null ? (int) duration : video.getDuration();
        AdReportUtils.reportAdStatusEvent(adModel, playPosition, videoDuration, 1,
                sourceAppend, adId);

        if (!isCompleteReported) {
            isCompleteReported = true;
            AdReportHelper.reportAdSimple(adModel, AdInteraction.VIDEO_COMPLETE, sourceAppend);
        }

        // Playback must stop before showCloseAdContent, which releases and nulls the video view.
        stopPlayback();
        showCloseAdContent(adModel);
    }

    public void dismissTipView() {
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    public void onSkipClick() {
        onBackPressed();
    }

    /**
     * Clearing the flag first matters, because onResume returns early while isDialogShowing is
     * set.
     */
    public void onDialogDismiss() {
        isDialogShowing = false;
        onResume();
    }

    public void onCloseClick() {
        finishAdWithoutReward();
    }

    /**
     * Setting the flag before onPause keeps a later onResume from restarting the video while the
     * dialog is up.
     */
    public void onDialogShow() {
        isDialogShowing = true;
        onPause();
    }

    /**
     * When the end card was opened by a click on a full-screen ad, return goes back to the video
     * and restores the close button. In every other case the action view is told playback ended,
     * the ad is closed as a return, and a second action report is sent; exceptions are logged.
     */
    public void handleReturn() {
        try {
            if (!isEndCardShown && isFullScreenAd) {
                if (actionView != null) {
                    actionView.restore();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseButton();
                componentController.backToVideo();
            } else {
                if (actionView != null) {
                    actionView.onPlayEnd();
                }
                closeAd(true);
                AdReportUtils.reportAdAction2(adModel, sourceAppend);
            }
        } catch (Exception e) {
            LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 165),
                    ByteXorDecoder.decode(new byte[]{}, 126) + e.getMessage());
        }
    }

    /**
     * Used when the end-card overlay takes over, so its own close control is the only one shown.
     */
    public void hideCloseButton() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Releases the player and stops the progress timer but keeps the videoView reference;
     * releaseMediaView is what nulls it.
     */
    public void stopPlayback() {
        canToggleMute = true;
        dismissTipView();
        if (videoView != null) {
            videoView.release();
        }
        // Shutdown exceptions are swallowed so closing always continues.
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * After this the field is null, so the position readers fall back to currentPosition and
     * duration, and closeAd reports position 0.
     */
    public void releaseMediaView() {
        if (videoView != null) {
            videoView.release();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Integer division truncates: a 15800 ms video with rewardSeconds 30 gives 15, while a 60000
     * ms video is capped at 30. Nothing changes if the video view is missing.
     */
    private void computeCountdownSeconds() {
        if (videoView != null) {
            countdownSeconds = Math.min(videoView.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the action view's touch location (zeros when there is none), stops playback, cancels
     * any pending delayed exposure keyed by startTime, then tears down the overlay and the
     * template host.
     */
    @Override
    public void onDestroy() {
        double downX = 0d, downY = 0d, width = 0d;
        if (actionView != null) {
            downX = actionView.getDownX();
            downY = actionView.getDownY();
            width = actionView.getActionWidth();
        }
        AdReportUtils.reportLocation(adModel, sourceAppend, downX, downY, width);
        stopPlayback();
        DelayReportManager.getInstance().cancel(startTime);
        componentController.destroy();
        VafTemplateHost hostRef = viewHost;
        if (hostRef != null) {
            hostRef.release();
        }
    }

    /**
     * The back key only shows a tip; closing goes through the skip and return actions or the
     * popup.
     */
    @Override
    public void onBackKeyPressed() {
        showTipView();
    }

    /**
     * Also silences the overlay so its media stays quiet while the view is paused.
     */
    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        componentController.pause();
        componentController.setSilent(true);
    }

    /**
     * Does nothing while a dialog is up or after an error. A pending resume releases the player
     * and seeks back to lastPosition. Then either the video resumes, or, when the overlay
     * background is showing, the overlay resumes with the current mute state instead.
     */
    @Override
    public void onResume() {
        if (isDialogShowing || isClosing) {
            return;
        }
        VafVideoView video = videoView;
        if (pendingResume && video != null) {
            pendingResume = false;
            video.release();
            video.seekTo(lastPosition);
        }
        if (!componentController.isBackgroundVisible()) {
            if (video != null) {
                video.resume();
            }
        } else {
            componentController.resume();
            componentController.setSilent(isMuted);
        }
    }

    /**
     * endCardShown false means a click opened the page mid-playback, so the video is paused. With
     * delaySeconds 3, the main view appears 3000 ms later; before that the background shows unless
     * the page loaded without an error, in which case the main view shows at once.
     */
    private void showEndCardPage(boolean endCardShown, int closeType) {
        try {
            isEndCardShown = endCardShown;
            if (!endCardShown) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            if (actionView != null) {
                actionView.onEndCardShown();
            }
            AdComponentController controller = componentController;
            if (controller != null) {
                if (delaySeconds > 0L) {
                    if (!hasReward && isPageLoaded) {
                        controller.showMainView();
                    } else {
                        controller.showBackground();
                    }
                    // Close button and skip view are hidden in both branches, and the close type
                    // is passed before the main view is shown.
                    hideCloseButton();
                    componentController.hideSkipView();
                    componentController.setCloseType(closeType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            componentController.showMainView();
                        }
                    }, delaySeconds * 1000L);
                } else {
                    hideCloseButton();
                    componentController.hideSkipView();
                    componentController.setCloseType(closeType);
                    componentController.showMainView();
                }
            }
        } catch (Exception e) {
            LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 249),
                    ByteStringDecoder.decode(new byte[]{}, 178) + e.getMessage());
        }
    }

    /**
     * The reward flag sent to the web page is true only when the page was not opened by auto close
     * and the video has either errored or completed; the alternative close reason is used when it
     * completed without an error.
     */
    private void jumpToLandingPage(boolean autoClose, int sceneType) {
        String defaultReason = ByteStringDecoder.decode(new byte[]{}, 39);
        boolean showReward = !autoClose && (isClosing || isCompleteReported);
        String closeReason = isCompleteReported && !isClosing
                ? ByteStringDecoder.decode(new byte[]{}, 210) : defaultReason;
        VafVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        AdLaunchUtils.startWebViewWithType(context, adModel, false, false, backUrlInfo, sourceAppend,
                -1, 1, sourceType, showReward, closeReason, position, autoClose, sceneType);
    }

    /**
     * Notifies close, then reports either a plain close (byReturn false, event 7) or a return
     * close with a reason (event 16). It then cancels the delayed exposure and stops playback
     * before finishing the hosting Activity.
     */
    public void closeAd(boolean byReturn) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        VafVideoView video = videoView;
        // Reports position 0 once the video view has been released.
        int position = video == null ? 0 : video.getCurrentPosition();
        if (!byReturn) {
            AdReportUtils.reportAdEvent(adModel, sourceAppend, adId, 1, position, 7);
        } else {
            String defaultReason = ByteXorDecoder.decode(new byte[]{}, 223);
            String closeReason = isCompleteReported && !isClosing
                    ? ByteXorDecoder.decode(new byte[]{}, 192) : defaultReason;
            AdReportUtils.reportAdWithTime(adModel, sourceAppend, adId, -1, position, 16,
                    closeReason, -1, null);
        }
        DelayReportManager.getInstance().cancel(startTime);
        stopPlayback();
        // Only an Activity context is finished; other contexts are left open.
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Binds title and icon inside the header container and composes the title text; the same text
     * and bitmap also go to the overlay.
     */
    private void bindHeaderViews(ViewBase root, AdConfig ad, Context context) {
        ViewBase headerContainer = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 170));
        if (headerContainer != null) {
            ViewBase titleBase = headerContainer.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 110));
            if (titleBase instanceof NativeText) {
                titleText = (NativeText) titleBase;
            }
            ViewBase iconBase = headerContainer.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 204));
            if (iconBase instanceof NativeImage) {
                iconImage = (NativeImage) iconBase;
            }
        }
        // getDeepLink provides the name prefixed to the button text when no cached icon exists.
        String appName = ad.getDeepLink();
        String buttonText = ad.getButtonText();
        if (buttonText == null) {
            buttonText = "";
        }
        Bitmap iconBitmap = ImageCache.getInstance().getBitmap(ad.getImageUrl());
        // Without a cached icon the name joins the title. Names containing multi-byte characters
        // are cut to 4 characters, others to 8, so a 14-letter Latin name keeps its first 8
        // letters before the button text.
        if (iconBitmap == null && !TextUtils.isEmpty(appName)) {
            // shorter cut-off for names that contain Chinese characters
            if (SdkUtils.hasMultiByteChars(appName)) {
                if (appName.length() > 4) {
                    appName = appName.substring(0, 4);
                }
            } else if (appName.length() > 8) {
                appName = appName.substring(0, 8);
            }
            buttonText = appName + buttonText;
        }
        // Runs even when the header is missing, in which case setAppInfo finds no title or icon
        // and changes nothing.
        setAppInfo(buttonText, iconBitmap);
        ViewBase placeholderBase = null;
        if (headerContainer != null) {
            placeholderBase = headerContainer.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 209));
        }
        if (placeholderBase instanceof NativeImage) {
            placeholderImage = (NativeImage) placeholderBase;
            // A template-supplied source wins; the built-in drawable is used only when the
            // placeholder has none.
            if (com.vivo.advv.TextUtils.isEmpty(placeholderImage.getSrc())) {
                placeholderImage.setImageDrawable(DrawableUtils.createDrawable(context,
                        ByteXorDecoder.decode(new byte[]{}, 29)), true);
            }
        }
        componentController.setDescAndImage(buttonText, iconBitmap);
    }

    /**
     * Order matters. The ad and its config values are stored before setupVirtualView, so seeking,
     * mute and thresholds are in place when the video is configured. setupVirtualView then starts
     * playback and may reset playMode to 0, and the overlay flags and listener are applied
     * afterwards.
     */
    @Override
    public void bindAd(AdConfig model, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType,
                       int preferBrowser) {
        this.adModel = model;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        // adId is taken from the model's page type and is null when no model is given.
        this.adId = model != null ? model.getPageType() : null;
        this.sourceType = sourceType;
        this.isFullScreenAd = model != null && AdDisplayUtils.isFullScreen(model);

        if (model != null) {
            if (model.getAdTarget() != null && context != null) {
                // Load type 1 with an orientation other than 1 gets the multi-ad popup for the
                // target's group; any other target gets a fresh default popup.
                if (model.getAdTarget().getLoadType() == 1 && model.getAdTarget().getOrientation() != 1) {
                    popupView = new MultiAdExitPopup(context, model.getAdTarget().getGroupId());
                } else {
                    popupView = new DefaultExitPopup(context);
                }
                isMuted = model.getAdTarget().isInteractionNone();
            }
            if (popupView != null) {
                popupView.bindAd(model);
            }
        }

        // Template events are ignored from here until the new video prepares or errors.
        resetReady();

        AdConfig2 config = model != null ? model.getAdTarget() : null;
        if (config != null) {
            // Config values replace the field defaults only when the ad has a target; otherwise
            // the defaults such as 80 percent and 30 seconds stay.
            showEndCard = AdLaunchUtils.getBit(config.getSizeType(), 3) == 1;
            progressThreshold = config.getCacheSize();
            checkInterval = config.getCloseDelay();
            config.getMaxRetry();
            rewardSeconds = config.getRefreshInterval();
            delaySeconds = config.getDelayMs();
            allowSkip = config.isSourceFlag();
            // Provisional only: setCurrentAdInfo, called through setupVirtualView below, forces 0
            // unless the ad is source type 9 with a video id.
            playMode = config.getSkipOnTouch();
            isMuted = config.isInteractionNone();
        }

        componentController.initAdData(model, sourceAppend, backUrlInfo, sourceType, preferBrowser);
        setupVirtualView(model, null, context);
        componentController.setFullScreen(isFullScreenAd);
        componentController.setHalfScreen(isLandscapeTemplate);
        componentController.setSilent(isMuted);

        if (videoView != null) {
            videoView.setMute(isMuted);
        }

        // Tracks the overlay web page: a failed load in a non-landscape template sets hasReward
        // and reports once, and a successful load sets isPageLoaded for showEndCardPage.
        componentController.setListener(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onLoadError() {
                if (isLandscapeTemplate) {
                    isPageReady = false;
                } else {
                    // The local reported flag keeps repeated load errors on one listener to a
                    // single report.
                    hasReward = true;
                    if (!reported) {
                        AdReportUtils.reportAdEvent(adModel, ByteStringDecoder.decode(new byte[]{}, 239),
                                sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onPageLoaded(String url) {
                isPageReady = true;
                isPageLoaded = true;
            }

            // Only the landscape template reports overlay download clicks, using the fixed
            // coordinate -999 and click area 6, and notifies the listener.
            @Override
            public void onDownloadClick(int clickType, boolean clickedLabel, AdInteractionListener interaction) {
                if (isLandscapeTemplate) {
                    AdExtraInfo extraInfo = new AdExtraInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setDistanceX(0.0).setDistanceY(0.0).setClickArea(6).setButtonType(1)
                            .setInteraction(interaction);
                    reportAdClick(extraInfo, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onClosed() {
            }
        });

        componentController.show();
    }

    /**
     * Routes a click without the interceptor, but only while the hosting Activity is not
     * finishing. Jump type 2 becomes a direct download, and the raw coordinates come from the last
     * dispatched touch.
     */
    private void openAdDirect(AdExtraInfo info) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean directDownload = info.jumpType == 2;
            info.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setScene(1).setSourceType(sourceType).setRawX(rawDownX).setRawY(rawDownY)
                    .setDistanceY(0.0).setDistanceX(0.0).setDirectDownload(directDownload);
            AdClickRouter.handleClick(ctx, adModel, info);
            // Reported with action type -2, which reportAdClick does not treat specially.
            reportAdClick(info, false, ByteXorDecoder.decode(new byte[]{}, 221), -2);
        }
    }

    /**
     * Looks up named children of the template tree and configures them: the video, mute button,
     * header, texts, ratings, app info and action view. Registration for events, adding the host
     * view and starting playback happen only when the host has a VafContext.
     */
    private void setupVirtualView(AdConfig ad, AdParams reporter, Context context) {
        if (reporter != null) {
            sourceAppend = reporter.getSourceAppend();
        }
        if (reporter != null) {
            reporter.getVideoPolicy();
        }
        View view = viewHost.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                endCardView = virtualView.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 232));
                if (endCardView != null) {
                    // Shown from the start; later end-card paths hide it again.
                    endCardView.setVisibility(1);
                }
                componentController.bindViews(this, virtualView);
                ViewBase videoBase = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 59));
                if (videoBase instanceof VafVideoView) {
                    videoView = (VafVideoView) videoBase;
                    // Autoplay plus the prepare and start in setCurrentAdInfo begin playback
                    // without a tap.
                    videoView.setAutoPlay(true);
                    AdPlayConfig videoSettings = ad.getAdSettings();
                    if (videoSettings != null) {
                        videoView.setVideoHeight(videoSettings.getHeight());
                        videoView.setVideoDuration(videoSettings.getDuration());
                    }
                    videoView.setAdMode(ad.getAdMode());
                    videoView.setAdStrategy(ad.getAdStrategy());
                    if (!allowSkip) {
                        videoView.setSeekEnabled(false);
                    }
                    videoView.setScaleToFit(true);
                    videoView.setMute(isMuted);
                }
                // Only ad style 4 keeps the mute button; for other styles it is hidden.
                boolean isCardDisplay = ad.getAdStyle() == 4;
                ViewBase muteView = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 147));
                if (muteView instanceof VafFrameImage) {
                    animView = (VafFrameImage) muteView;
                    if (isCardDisplay) {
                        String startImagePath = animView.getFirstSrc();
                        String endImagePath = animView.getSecondSrc();
                        // If either frame source is empty, both are replaced by built-in images,
                        // so the two frames always come from the same source set.
                        if (com.vivo.advv.TextUtils.isEmpty(startImagePath)
                                || com.vivo.advv.TextUtils.isEmpty(endImagePath)) {
                            startImagePath = ByteStringDecoder.decode(new byte[]{}, 190);
                            endImagePath = ByteXorDecoder.decode(new byte[]{}, 74);
                        }
                        Bitmap startBitmap = DrawableUtils.loadBitmap(context, startImagePath);
                        Bitmap endBitmap = DrawableUtils.loadBitmap(context, endImagePath);
                        // Frames are replaced only when both bitmaps load; then the frame shown
                        // matches the current mute state.
                        if (startBitmap != null && endBitmap != null) {
                            animView.setFrames(new Bitmap[]{startBitmap, endBitmap});
                        }
                        if (isMuted) {
                            animView.showSecondFrame();
                        } else {
                            animView.showFirstFrame();
                        }
                    } else {
                        muteView.setVisibility(2);
                    }
                }
                bindHeaderViews(virtualView, ad, context);
                bindTextViews(virtualView);
                bindDetailTexts(virtualView, ad);
                bindRatingViews(virtualView, ad, context);
                componentController.bindAdInfo(context);
                ViewBase infoBase = virtualView.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 160));
                if (infoBase instanceof VafAppInfoView) {
                    infoView = (VafAppInfoView) infoBase;
                    infoView.bindAd(ad);
                }
                componentController.bindBanner();
                // The action view receives this view as click listener, so its clicks arrive in
                // onViewClick, onViewSlide and onTouchAreaClick; its action URL is kept for click
                // reports.
                ViewBase actionBase = virtualView.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 216));
                if (actionBase instanceof VafActionView) {
                    actionView = (VafActionView) actionBase;
                    actionUrl = actionView.getActionUrl();
                    actionView.setClickListener(this);
                    ViewBase actionButton = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 75));
                    actionView.bindAd(adModel, actionButton);
                }
            }
            VafTemplateHost hostRef = viewHost;
            if (hostRef != null) {
                VafContext vafCtx = hostRef.getVafContext();
                if (vafCtx != null) {
                    // Event id 0 routes template events to process.
                    vafCtx.getEventManager().register(0, this);
                    addView(view);
                    // Starts playback last, after the views are bound and the host view is added.
                    setCurrentAdInfo(ad);
                }
            }
        }
    }

    /**
     * Code 505 routes through the interceptor and grants the reward; any other code routes
     * directly. The listener hears onAdClick in both cases.
     */
    public void handlePopupAreaClick(int x, int y, int actionType, AdConfig ad, AdInteractionListener clickType) {
        boolean autoDownload = AutoDownloadUtils.isAreaAutoDownload(ad);
        if (actionType == 505) {
            openAdWithInterceptor(new AdExtraInfo().setAutoDownload(autoDownload).setClickArea(4).setClickScene(1)
                    .setButtonType(1).setX(x).setY(y).setInteraction(clickType), false, actionType, clickListener);
            verifyReward();
        } else {
            openAdDirect(new AdExtraInfo().setAutoDownload(autoDownload).setClickArea(4).setClickScene(1)
                    .setButtonType(1).setX(x).setY(y).setInteraction(clickType));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Marks the ad finished and ends the action view. With no description, the media view is
     * released and the ad shows its end-card page (full-screen), opens the landing page and closes
     * (video type), or shows the overlay background. With a description, a web view opens and the
     * ad closes.
     */
    private void showCloseAdContent(AdConfig ad) {
        if (actionView != null) {
            actionView.onPlayEnd();
        }
        isFinished = true;
        if (TextUtils.isEmpty(ad.getDescription())) {
            releaseMediaView();
            if (isFullScreenAd) {
                showEndCardPage(true, 2);
            } else if (ad.isVideoType()) {
                // autoClose true means the page is told no reward state, and the ad closes itself
                // as a return right after launching it.
                jumpToLandingPage(true, 2);
                closeAd(true);
            } else {
                // For other ads the close control is hidden and the overlay background is shown,
                // followed by a report.
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }
                componentController.showBackground();
                AdReportUtils.reportAdEvent(ad, ByteStringDecoder.decode(new byte[]{}, 142), sourceAppend, "");
            }
        } else {
            releaseMediaView();
            AdLaunchUtils.startWebView(getContext(), ad, false, false, backUrlInfo, sourceAppend,
                    -1, 1, sourceType, false, "", -1, false);
            finishAdWithoutReward();
        }
    }

    /**
     * Hint, divider and countdown start hidden; later progress and end-card logic shows them. An
     * empty hint gets built-in text.
     */
    private void bindTextViews(ViewBase root) {
        ViewBase hintBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 227));
        if (hintBase instanceof NativeText) {
            hintBase.setVisibility(2);
            hintText = (NativeText) hintBase;
            if (com.vivo.advv.TextUtils.isEmpty(hintText.getText())) {
                hintText.setText(ByteXorDecoder.decode(new byte[]{}, 161));
            }
        }
        ViewBase dividerBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 199));
        if (dividerBase instanceof NativeLine) {
            dividerBase.setVisibility(2);
            divider = (NativeLine) dividerBase;
        }
        ViewBase countdownBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 145));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * A missing bitmap hides the icon, and an empty string leaves the title unchanged.
     */
    public void setAppInfo(String str, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(str)) {
            titleText.setText(str);
        }
    }

    /**
     * Template text that is already set wins, since each field is filled only when it is empty.
     * Without app info, all five rating views are hidden.
     */
    private void bindRatingViews(ViewBase root, AdConfig ad, Context context) {
        AdAppInfo appInfo = ad.getVideoConfig();
        ViewBase scoreViewBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 122));
        ViewBase scoreTextBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 222));
        ViewBase countViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 200));
        ViewBase typeViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 56));
        ViewBase iconViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 153));
        // Example: a score of 3.2 becomes 4.0, 4.6 stays 4.6, and 7 becomes 5.0, before reaching
        // the rating and its text.
        if (appInfo != null) {
            // the score is clamped to the range 4..5
            float score = appInfo.getScore();
            if (score < 4.0f) {
                score = 4.0f;
            }
            if (score > 5.0f) {
                score = 5.0f;
            }
            if (scoreViewBase instanceof RatingView) {
                ((RatingView) scoreViewBase).setRating(score);
            }
            if (scoreTextBase instanceof NativeText) {
                NativeText text = (NativeText) scoreTextBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(score));
                }
            }
            if (typeViewBase instanceof NativeText) {
                NativeText text = (NativeText) typeViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String category = appInfo.getCategory();
                    if (!com.vivo.advv.TextUtils.isEmpty(category)) {
                        text.setText(category + ByteXorDecoder.decode(new byte[]{}, 151));
                    }
                }
            }
            if (iconViewBase instanceof NativeImage) {
                NativeImage image = (NativeImage) iconViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(DrawableUtils.createDrawable(context,
                            ByteStringDecoder.decode(new byte[]{}, 232)), true);
                }
            }
        } else {
            if (scoreViewBase != null) {
                scoreViewBase.setVisibility(2);
            }
            if (scoreTextBase != null) {
                scoreTextBase.setVisibility(2);
            }
            if (countViewBase != null) {
                countViewBase.setVisibility(2);
            }
            if (typeViewBase != null) {
                typeViewBase.setVisibility(2);
            }
            if (iconViewBase != null) {
                iconViewBase.setVisibility(2);
            }
        }
    }

    /**
     * The video id doubles as webUrl for the onLoaded report. Playback is configured and started
     * only when the id is non-empty and a video view was found.
     */
    private void setCurrentAdInfo(AdConfig ad) {
        AdPlayConfig videoSettings = ad.getAdSettings();
        webUrl = "";
        if (videoSettings != null) {
            String videoId = webUrl = videoSettings.getId();
            VafVideoView video = videoView;
            if (!TextUtils.isEmpty(videoId) && video != null) {
                video.setVideoHeight(videoSettings.getHeight());
                video.setVideoDuration(videoSettings.getDuration());
                video.setAdMode(ad.getAdMode());
                video.setAdStrategy(ad.getAdStrategy());
                video.setMute(isMuted);
                video.setMediaCallback(videoPlayListener);
                video.prepare();
                video.start();
            }
        }
        // Any ad other than source type 9 with a video id falls back to mode 0, where the progress
        // timer reports exposure through reportAdLoad.
        if (ad.getSourceType() != 9 || TextUtils.isEmpty(webUrl)) {
            playMode = 0;
        }
    }

    /**
     * Without app info, all six detail views are hidden; otherwise each empty text view is filled
     * from the app info, so template-supplied text wins.
     */
    private void bindDetailTexts(ViewBase root, AdConfig ad) {
        ViewBase appNameBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 180));
        ViewBase updateDateBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 153));
        ViewBase appSizeBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 149));
        ViewBase appPermissionBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 101));
        ViewBase appPrivacyBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 103));
        ViewBase appDescBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 209));
        if (!AdCheckUtils.hasAppInfo(ad)) {
            if (appNameBase != null) {
                appNameBase.setVisibility(2);
            }
            if (updateDateBase != null) {
                updateDateBase.setVisibility(2);
            }
            if (appSizeBase != null) {
                appSizeBase.setVisibility(2);
            }
            if (appPermissionBase != null) {
                appPermissionBase.setVisibility(2);
            }
            if (appPrivacyBase != null) {
                appPrivacyBase.setVisibility(2);
            }
            if (appDescBase != null) {
                appDescBase.setVisibility(2);
            }
        } else {
            AdAppInfo appInfo = ad.getVideoConfig();
            if (appNameBase instanceof NativeText) {
                NativeText text = (NativeText) appNameBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getTitle());
                }
            }
            if (updateDateBase instanceof NativeText) {
                NativeText text = (NativeText) updateDateBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(ByteStringDecoder.decode(new byte[]{}, 239) + appInfo.getTrackUrl());
                }
            }
            if (appSizeBase instanceof NativeText) {
                NativeText text = (NativeText) appSizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    // The file size is divided by 1024 with integer division before a suffix is
                    // appended, so 5242880 shows as 5120.
                    text.setText(appInfo.getFileSize() / 1024L + ByteStringDecoder.decode(new byte[]{}, 124));
                }
            }
            if (appPermissionBase instanceof NativeText) {
                NativeText text = (NativeText) appPermissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(ByteXorDecoder.decode(new byte[]{}, 240));
                }
            }
            if (appPrivacyBase instanceof NativeText) {
                NativeText text = (NativeText) appPrivacyBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(ByteXorDecoder.decode(new byte[]{}, 19));
                }
            }
            if (appDescBase instanceof NativeText) {
                NativeText text = (NativeText) appDescBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDescription());
                }
            }
        }
    }

    /**
     * A new dialog is built on each call, replacing exitDialog. The dialog listener makes showing
     * it pause playback and dismissing it resume.
     */
    private void showAdPageWithDialog(int dialogType) {
        if (adModel == null) {
            return;
        }
        exitDialog = new DislikeReasonDialog(getContext(), adModel, sourceAppend);
        if (dialogListener != null) {
            exitDialog.setDialogListener(dialogListener);
        }
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.showDialog(dialogType);
        }
    }

    /**
     * Applies the same Activity check as openAdDirect but routes through the interceptor, so
     * full-screen and video-type ads get the end card or landing page.
     */
    private void openAdWithInterceptor(AdExtraInfo info, boolean isClick, int actionType,
                                       AdClickRouter.ClickInterceptor interceptor) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean directDownload = info.jumpType == 2;
            info.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setScene(1).setSourceType(sourceType).setDirectDownload(directDownload);
            AdClickRouter.handleClickWithInterceptor(ctx, adModel, info, interceptor);
            reportAdClick(info, isClick, "", actionType);
        }
    }

    /**
     * Code 503 routes through the interceptor and grants the reward; any other code routes
     * directly with scene 2 and button type 2. The listener hears onAdClick either way.
     */
    public void handlePopupButtonClick(int x, int y, int actionType, AdConfig ad, AdInteractionListener clickType) {
        boolean autoDownload = AutoDownloadUtils.isButtonAutoDownload(ad);
        if (actionType == 503) {
            openAdWithInterceptor(new AdExtraInfo().setX(x).setY(y).setClickArea(4).setClickScene(1)
                    .setButtonType(1).setInteraction(clickType).setAutoDownload(autoDownload), false, actionType,
                    clickListener);
            verifyReward();
        } else {
            openAdDirect(new AdExtraInfo().setX(x).setY(y).setClickArea(4).setClickScene(2)
                    .setButtonType(2).setInteraction(clickType).setAutoDownload(autoDownload));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void showToast(String msg) {
        if (tipView != null) {
            tipView.show(msg);
        }
    }

    /**
     * Negative inputs are ignored. Otherwise the countdown is made visible on every call and shows
     * the difference, so 15 and 4 display 11.
     */
    public void updateCountdownText(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L && countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            countdownText.setText(ByteStringDecoder.decode(new byte[]{}, 42) + (totalSeconds - elapsedSeconds)
                    + ByteStringDecoder.decode(new byte[]{}, 113));
        }
    }

    /**
     * Action-view tap with raw and adjusted coordinates, reported as a CLICK interaction.
     */
    @Override
    public void onViewClick(ViewBase vb, boolean isLast, String text, int x, int y, int adjustX, int adjustY) {
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.setRawX(x).setRawY(y).setX(adjustX).setY(adjustY)
                .setInteraction(AdInteractionListener.CLICK);
        handleAdClick(null, extraInfo, text, actionUrl, clickListener);
    }

    /**
     * Slides are routed like taps but reported as a GESTURE interaction.
     */
    @Override
    public void onViewSlide(ViewBase vb, boolean isLast, String text, int every, double time,
                            int x, int y, int adjustX, int adjustY) {
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.setRawX(x).setRawY(y).setX(adjustX).setY(adjustY)
                .setInteraction(AdInteractionListener.GESTURE);
        handleAdClick(null, extraInfo, text, actionUrl, clickListener);
    }

    /**
     * Touch-area clicks have no point, so the fixed coordinate -999 is used and the area itself
     * goes to reportClick.
     */
    @Override
    public void onTouchAreaClick(ViewBase vb, AdTouchArea area, boolean playLandingIfClick) {
        String text = VafLayoutUtils.getActionString(vb);
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                .setInteraction(AdInteractionListener.GESTURE);
        handleAdClick(area, extraInfo, text, actionUrl, clickListener);
    }

    /**
     * The listener is notified even when the Activity is finishing; routing and reporting happen
     * only while it is alive. clickResult is stored before reportClick so that the report includes
     * it.
     */
    private void handleAdClick(AdTouchArea area, AdExtraInfo info, String text, String url,
                               AdClickRouter.ClickInterceptor interceptor) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            info.setClickArea(-1).setClickScene(-1).setSourceAppend(sourceAppend).setAdId(adId)
                    .setBackUrlInfo(backUrlInfo).setScene(1).setSourceType(sourceType).setDirectDownload(false);
            clickResult = AdClickRouter.handleClickWithInterceptor(ctx, adModel, info, interceptor);
            reportClick(area, info, text, "", -1, url);
        }
    }

    public void reportClick(AdTouchArea area, AdExtraInfo info, String text, String extra, int actionType,
                            String url) {
        AdReportHelper.reportAdWithParams(adModel, AdInteraction.CLICK, info.rawX, info.rawY, info.x, info.y,
                -999, -999, -999, -999, area, sourceAppend, info.interaction);
        // Adds the shared identifiers and the current clickResult to the same info object before
        // the model event report.
        info.setSourceAppend(sourceAppend).setClickResult(clickResult).setAdId(adId).setScene(1);
        AdReportUtils.reportModelEvent(adModel, info, text, String.valueOf(AdConstants.AdConfig.VERSION),
                extra, actionType, url);
        // Tells the delayed exposure schedule keyed by startTime that a click happened.
        DelayReportManager.getInstance().markClicked(startTime);
    }

    /**
     * Builds a touch area from the model's report config and the info's touch point, sends the
     * parameter report, then the flagged event report, and marks the click on the delayed
     * schedule.
     */
    public void reportAdClick(AdExtraInfo info, boolean isClick, String text, int actionType) {
        AdTouchArea area = new AdTouchArea(adModel.getReportConfig());
        area.setTouchX(info.touchX);
        area.setTouchY(info.touchY);
        AdReportHelper.reportAdWithParams(adModel, AdInteraction.CLICK, info.rawX, info.rawY, info.x, info.y,
                -999, -999, -999, -999, area, sourceAppend, info.interaction);
        AdConfig ad = adModel;
        Map map = new HashMap<>();
        // Only load-type-1 targets with a first position item take this path: actions 3 and 4
        // record that item's count when it is positive, while 503 and 505 record 10 once the count
        // is at least 10.
        if ((actionType == 3 || actionType == 4 || actionType == 505 || actionType == 503) && ad != null
                && ad.getAdTarget() != null && ad.getAdTarget().getLoadType() == 1) {
            List<AdMaterial> items = ad.getAdTarget().getPositionList();
            if (items != null && items.size() > 0) {
                AdMaterial item = items.get(0);
                if (item != null) {
                    int count = item.getCount();
                    if (actionType != 505 && actionType != 503) {
                        if (count > 0) {
                            map.put(ByteStringDecoder.decode(new byte[]{}, 70), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        map.put(ByteStringDecoder.decode(new byte[]{}, 168), String.valueOf(10));
                    }
                }
            }
        }
        // Popup area (505) and button (503) clicks each add their own flag entry.
        if (actionType == 505) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 117), String.valueOf(0));
        } else if (actionType == 503) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 39), String.valueOf(1));
        }
        info.setClickResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).setScene(1);
        AdReportUtils.reportAdEventWithFlag(adModel, -1, info, String.valueOf(AdConstants.AdConfig.VERSION),
                isClick, text, -999);
        DelayReportManager.getInstance().markClicked(startTime);
    }

    @Override
    public void onStop() {
    }
}
