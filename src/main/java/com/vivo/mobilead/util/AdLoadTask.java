/*
 * Loads ads for one placement on a background thread, waits up to a timeout for the result,
 * filters each returned ad against completeness rules, and reports the result on the main thread.
 * Callers set fields through chained setters on an instance from create() and then run it.
 * safelyRun records trace points and reports a load event. It then submits an AdListLoader and
 * blocks on its Future inside a background task. Ads that pass every check are gathered into a
 * list, and the finally block posts either onSuccess with that list or onError with the stored
 * error. The volatile notified flag is shared between the loader's failure callback and that
 * finally block, so the finally block skips onError once the failure callback has claimed it.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.lifecycle.AppLifecycleMonitor;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.net.AdListLoader;
import com.vivo.mobilead.net.AdListener;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.splash.trace.SplashTracer;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdLoadTask extends SafeRunnable {

    private String traceId;
    private String positionId;
    private String sourceId;
    private String requestId;
    private String token;
    private int adType;
    /**
     * Passed to the loader in its adNum slot and written into every load and request report; it
     * defaults to 1 when not set.
     */
    private int count = 1;
    /**
     * Passed to the loader and also read during filtering, where a value of 2 adds the extra
     * settings and banner check for non-type-9 requests.
     */
    private int adCount = 1;

    private int pageNum;
    private boolean done;
    private String sourceAppId;
    private int channel = 1;
    private Map<String, String> extras;
    /**
     * Milliseconds to wait on the loader's Future; safelyRun turns 0 or a negative value into
     * Long.MAX_VALUE, so the wait has no practical limit.
     */
    private long timeout;
    private String adSlot;

    private String adUnitId;

    private LoadListener listener;
    /**
     * Holds the error delivered when no ad is accepted. It is set to code 40218 once a result
     * arrives, may be rewritten by rejected ads, and is replaced by 40213 on any exception.
     */
    private AdError error;
    /**
     * Volatile because it is set from the loader's failure callback and read in the main-thread
     * runnable posted by the finally block.
     */
    private volatile boolean notified = false;

    private int mediaType;
    /**
     * Defaults to -1 and is passed unchanged to both the load report and the loader.
     */
    private int sortRule = -1;

    // Types 10 and 2 are matched against the ad's source type as type 2.
    private int resolveAdType() {
        return (adType == 10 || adType == 2) ? 2 : adType;
    }

    /**
     * The parameter shadows the field and receives a login ad's splash status. The result is true
     * when extras holds the decoder-produced key tied to that load mode. Null or empty extras give
     * false, and status values other than the three listed modes never match.
     */
    private boolean hasMatchingKey(int adType) {
        if (extras == null || extras.isEmpty()) {
            return false;
        }

        for (String key : extras.keySet()) {
            if (adType == AdConstants.LoadMode.PRIMARY.intValue() && ByteXorDecoder.decode(new byte[]{}, 218).equals(key)
                || adType == AdConstants.LoadMode.SECONDARY.intValue() && ByteStringDecoder.decode(new byte[]{}, 220).equals(key)
                || adType == AdConstants.LoadMode.TERTIARY.intValue() && ByteStringDecoder.decode(new byte[]{}, 34).equals(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the first accepted ad reaches here. A target source type of 0 disables the lifecycle
     * monitor and unregisters its package receiver. Any other value enables it, registers the
     * receiver and sets its timeout to the target timeout times 1000, so a target timeout of 5
     * becomes 5000.
     */
    private void applyAdSwitch(AdConfig ad) {
        AdConfig2 target = ad.getAdTarget();
        if (target == null) {
            return;
        }

        if (target.getSourceType() == 0) {
            AppLifecycleMonitor.getInstance().setEnabled(false);
            AppLifecycleMonitor.getInstance().unregisterPackageReceiver();
        } else {
            AppLifecycleMonitor.getInstance().setEnabled(true);
            AppLifecycleMonitor.getInstance().registerPackageReceiver();
            AppLifecycleMonitor.getInstance().setTimeout(target.getTimeout() * 1000);
        }
    }

    /**
     * Does no notifying. It stamps this task's requestId onto each ad's extra and returns at once
     * for a null or empty list. It runs before filtering, so rejected ads carry the id too.
     */
    private void notifyAds(List<AdConfig> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }

        for (AdConfig ad : ads) {
            ad.getExtra().setRequestId(requestId);
        }
    }

    /**
     * Sends one request report per call. With a null ad, adMode and packageName are empty strings.
     * autoDownload is "1" only when the ad's reward config has a count of exactly 1, otherwise it
     * is "0".
     */
    private void reportLoadStat(AdConfig ad, String errorMsg) {
        String adMode = ad == null ? "" : String.valueOf(ad.getAdMode());
        String autoDownload = String.valueOf(0);

        if (ad != null) {
            TagInfo rewardConfig = ad.getRewardConfig();
            if (rewardConfig != null && 1 == rewardConfig.getCount()) {
                autoDownload = String.valueOf(1);
            }
        }

        String packageName = ad == null ? "" : ad.getPackageName();
        AdReportUtil.reportRequestEvent(
                positionId,
                sourceAppId,
                adMode,
                autoDownload,
                requestId,
                packageName,
                errorMsg,
                String.valueOf(count),
                String.valueOf(0),
                String.valueOf(adType));
    }

    /**
     * Returns as soon as the background work is scheduled. The outcome reaches the listener later
     * through main-thread posts from the nested runnables.
     */
    @Override
    public void safelyRun() {
        SplashTracer.getInstance().record(adSlot, ByteStringDecoder.decode(new byte[]{}, 213));

        if (timeout <= 0) {
            timeout = Long.MAX_VALUE;
        }

        // For adType 2, the orientation comes from a config integer that defaults to 1. Every
        // other type uses the device's current screen orientation.
        int callerOrientation = adType == 2
                ? ConfigManager.getInstance().getInt(ByteXorDecoder.decode(new byte[]{}, 220), 1)
                : SdkUtils.getScreenOrientation();
        SplashTracer.getInstance().record(adSlot, ByteStringDecoder.decode(new byte[]{}, 238));

        // Reported before any network work. The final argument only records whether an extras map
        // was supplied at all.
        AdReportUtils.reportAdLoadEvent(traceId, requestId, positionId, sourceId, callerOrientation, adCount,
            channel, 0, count, -1, sortRule, AdConstants.LoadMode.DEFAULT.intValue(), extras != null);

        String log = ByteXorDecoder.decode(new byte[]{}, 218) + timeout;
        LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 168), log);

        // The Future is awaited on this background thread, so the blocking get with its timeout
        // never holds up the caller or the main thread.
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The install and update times are added as headers only when the cache returns a
                // positive value. Otherwise the header map may reach the loader empty.
                HashMap<String, String> header = new HashMap<>();
                long firstInstallTime = DeviceUtils2.AppInfoCache.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    String installTime = String.valueOf(firstInstallTime);
                    header.put(ByteXorDecoder.decode(new byte[]{}, 229), installTime);
                }
                long lastUpdateTime = DeviceUtils2.AppInfoCache.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    String updateTime = String.valueOf(lastUpdateTime);
                    header.put(ByteXorDecoder.decode(new byte[]{}, 225), updateTime);
                }

                // These fields are copied into locals just before the loader is built, so the
                // request uses their values at this moment.
                String positionId = AdLoadTask.this.positionId;
                String sourceId = AdLoadTask.this.sourceId;
                int adType = AdLoadTask.this.adType;
                int adCount = AdLoadTask.this.adCount;
                int adNum = AdLoadTask.this.count;
                int pageNum = AdLoadTask.this.pageNum;
                String requestId = AdLoadTask.this.requestId;
                Map extras = AdLoadTask.this.extras;

                // onAdListLoaded does nothing here because successful results come back through
                // the Future. Only the failure path acts.
                AdListener internalListener = new AdListener() {
                    @Override
                    public void onAdListLoaded(List<AdConfig> dataList) {

                    }

                    @Override
                    public void onAdListFailed(int code, String message) {
                        String errorLog = ByteXorDecoder.decode(new byte[]{}, 112) + code
                                + ByteStringDecoder.decode(new byte[]{}, 154) + message;
                        VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 165), errorLog);

                        SplashTracer.getInstance().record(AdLoadTask.this.adSlot, ByteStringDecoder.decode(new byte[]{}, 67));
                        // Whichever path sets notified first delivers onError. After that, the
                        // error branch in the finally block sees the flag set and stays silent.
                        if (!AdLoadTask.this.notified) {
                            AdLoadTask.this.notified = true;

                            final AdError adError = new AdError(code, message, null, null);
                            adError.setRequestId(AdLoadTask.this.requestId);
                            if (AdLoadTask.this.listener != null) {
                                // The listener is always called on the main thread, whether the
                                // failure came from here or from the finally block.
                                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        AdLoadTask.this.listener.onError(adError);
                                    }
                                });
                            }
                        }

                        // The failure report is sent with a null ad even when onError was already
                        // delivered by another path.
                        AdLoadTask.this.reportLoadStat(null, ByteXorDecoder.decode(new byte[]{}, 160));
                    }
                };

                // The literal 1 and -1 arguments go to the loader as given, and the done flag is
                // mapped to 1 for true and 0 for false.
                Future<List<AdConfig>> future = ThreadUtils2.submitTask(new AdListLoader(
                        positionId,
                        sourceId,
                        adType,
                        adCount,
                        adNum,
                        pageNum,
                        1,
                        requestId,
                        extras,
                        header,
                        internalListener,
                        -1,
                        sortRule,
                        token,
                            adUnitId,
                            mediaType,
                            done ? 1 : 0
                ));
                // The list is final so the main-thread runnable in the finally block can read it.
                // token and sizes keep the values of the last ad examined, for attaching to the
                // error.
                final List<AdConfig> ads = new ArrayList<>();
                String token = null;
                int[] sizes = null;
                try {
                    // A timeout, an interruption or a loader exception thrown from get jumps to
                    // the catch block, which replaces the error with code 40213.
                    List<AdConfig> adList = future.get(AdLoadTask.this.timeout, TimeUnit.MILLISECONDS);
                    notifyAds(adList);
                    // This default error is built before any filtering. If the list is empty or
                    // every ad is rejected, this error is what onError receives, possibly with its
                    // code and message rewritten below.
                    AdLoadTask.this.error = new AdError(40218, ByteXorDecoder.decode(new byte[]{}, 164),
                            AdLoadTask.this.requestId, null, null);
                    SplashTracer.getInstance().record(AdLoadTask.this.adSlot, ByteStringDecoder.decode(new byte[]{}, 136));

                    // An empty or null result sends one report with a null ad. ads stays empty, so
                    // the 40218 error is delivered.
                    if (adList == null || adList.isEmpty()) {
                        AdLoadTask.this.reportLoadStat(null, ByteXorDecoder.decode(new byte[]{}, 156));
                    } else {
                        // Each ad goes through the checks in order. The first failing check
                        // reports that ad and skips it, and an ad only reaches ads.add after
                        // passing all of them.
                        for (AdConfig ad : adList) {
                            token = ad.getTitle();
                            sizes = ad.getSizes();

                            // An ad style other than 1 rewrites the shared error's code and
                            // message from that style. When several ads are rejected here, the
                            // last one's values are what the listener sees.
                            if (ad.getAdStyle() != 1) {
                                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 118) + ad.getAdStyle());
                                error.setErrorCode(ErrorMessages.decodeCodeA(ad.getAdStyle()));
                                error.setErrorMsg(ErrorMessages.getMessage(ad.getAdStyle()));
                                reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 112));
                                continue;
                            }

                            // Login-required ads skip every later check. They need a splash config
                            // with a non-empty message, and its status must match a key present in
                            // extras.
                            if (ad.isNeedLogin()) {
                                if (ad.getSplashConfig() == null || TextUtils.isEmpty(ad.getSplashConfig().getMessage())) {
                                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 102), ByteXorDecoder.decode(new byte[]{}, 101));
                                    reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 149));
                                    continue;
                                } else if (!hasMatchingKey(ad.getSplashConfig().getStatus())) {
                                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 5));
                                    reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 216));
                                    continue;
                                }
                            } else {
                                // For ads that need no login, the source type must match the
                                // resolved request type. For example, a type 10 request accepts
                                // only ads of source type 2.
                                if (ad.getSourceType() != resolveAdType()) {
                                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 42));
                                    reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 147));
                                    continue;
                                }
                                // Ads in mode 2 or 12 are rejected without a video config.
                                if ((ad.getAdMode() == 2 || ad.getAdMode() == 12) && ad.getVideoConfig() == null) {
                                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 113), ByteXorDecoder.decode(new byte[]{}, 113));
                                    reportLoadStat(ad, ByteStringDecoder.decode(new byte[]{}, 107));
                                    continue;
                                }
                                // Feed-type ads need both a video config and a reward config.
                                if (ad.isFeedType() && (ad.getVideoConfig() == null || ad.getRewardConfig() == null)) {
                                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 83));
                                    reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 24));
                                    continue;
                                }
                                // Ads in mode 1 need a non-empty app name.
                                if (ad.getAdMode() == 1 && TextUtils.isEmpty(ad.getAppName())) {
                                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 177));
                                    reportLoadStat(ad, ByteStringDecoder.decode(new byte[]{}, 44));
                                    continue;
                                }
                                // Ads in mode 8 survive if any one of the reward, interstitial or
                                // video configs is present.
                                if (ad.getAdMode() == 8) {
                                    TagInfo rewardConfig = ad.getRewardConfig();
                                    AdPermissionInfo interstitialConfig = ad.getInterstitialConfig();
                                    if (rewardConfig == null && interstitialConfig == null && ad.getVideoConfig() == null) {
                                        LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 194));
                                        reportLoadStat(ad, ByteStringDecoder.decode(new byte[]{}, 130));
                                        continue;
                                    }
                                }
                                // Type 9 requests check the ad's own type. Type 44 needs an app
                                // info title, type 7 needs a settings URL, and type 45 needs both.
                                // Other ad types pass this block.
                                if (9 == AdLoadTask.this.adType) {
                                    if (44 == ad.getType() && (ad.getAppInfo() == null || TextUtils.isEmpty(ad.getAppInfo().getTitle()))) {
                                        LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 12),
                                                ByteXorDecoder.decode(new byte[]{}, 125));
                                        reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 191));
                                        continue;
                                    }
                                    if (7 == ad.getType()) {
                                        if (ad.getAdSettings() == null || TextUtils.isEmpty(ad.getAdSettings().getUrl())) {
                                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 249),
                                                    ByteXorDecoder.decode(new byte[]{}, 48));
                                            reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 103));
                                            continue;
                                        }
                                    } else if (45 == ad.getType() && (ad.getAdSettings() == null || TextUtils.isEmpty(ad.getAdSettings().getUrl()) ||
                                            ad.getAppInfo() == null || TextUtils.isEmpty(ad.getAppInfo().getTitle()))) {
                                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 217),
                                                ByteStringDecoder.decode(new byte[]{}, 3));
                                        reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 13));
                                        continue;
                                    }
                                } else {
                                    // For all other request types, an ad needs either a banner
                                    // config or a settings object with a non-empty URL.
                                    if (ad.getBannerConfig() == null && (ad.getAdSettings() == null || TextUtils.isEmpty(ad.getAdSettings().getUrl()))) {
                                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 29),
                                                ByteStringDecoder.decode(new byte[]{}, 228));
                                        reportLoadStat(ad, ByteStringDecoder.decode(new byte[]{}, 79));
                                        continue;
                                    }
                                    // With no settings object and adCount 2, only adType 4
                                    // requests whose ad has a banner config pass. For example,
                                    // adType 3 with adCount 2 and a banner config is still
                                    // rejected.
                                    if (ad.getAdSettings() == null && AdLoadTask.this.adCount == 2) {
                                        if (4 != AdLoadTask.this.adType) {
                                            reportLoadStat(ad, ByteStringDecoder.decode(new byte[]{}, 26));
                                            continue;
                                        }
                                        if (ad.getBannerConfig() == null) {
                                            reportLoadStat(ad, ByteXorDecoder.decode(new byte[]{}, 149));
                                            continue;
                                        }
                                    }
                                }
                            }
                            ads.add(ad);
                        }

                        // When nothing was accepted, the error carries the title and sizes of the
                        // last ad examined.
                        if (ads.size() == 0) {
                            AdLoadTask.this.error.setToken(token);
                            AdLoadTask.this.error.setMaterialsIds(sizes);
                        } else {
                            // Only the first accepted ad drives the lifecycle switch and the app
                            // info flag. The other accepted ads are delivered unchanged.
                            AdConfig ad = ads.get(0);
                            if (ad != null) {
                                applyAdSwitch(ad);
                            }

                            if (ad.getAppInfo() != null) {
                                // The app info title is parsed as a URI. enabled is true only when
                                // the named query parameter equals the expected decoded value, and
                                // a missing parameter gives false.
                                String urlH5 = Uri.parse(ad.getAppInfo().getTitle()).getQueryParameter(ByteXorDecoder.decode(new byte[]{}, 111));
                                ad.getAppInfo().enabled = TextUtils.equals(urlH5, ByteStringDecoder.decode(new byte[]{}, 176));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches every exception, timeouts included, and keeps the token and sizes
                    // gathered so far. Ads accepted before an exception stay in the list, so
                    // onSuccess can still be delivered.
                    LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 177), ByteXorDecoder.decode(new byte[]{}, 54), e);
                    AdLoadTask.this.error = new AdError(40213, ByteStringDecoder.decode(new byte[]{}, 90),
                            AdLoadTask.this.requestId, token, sizes);

                    SplashTracer.getInstance().record(AdLoadTask.this.adSlot, ByteXorDecoder.decode(new byte[]{}, 197));
                    AdLoadTask.this.reportLoadStat(null, ByteXorDecoder.decode(new byte[]{}, 139));
                } finally {
                    // Runs on every path when a listener is set. Any accepted ad leads to
                    // onSuccess, and otherwise the stored error goes to onError only if notified
                    // is still clear.
                    if (AdLoadTask.this.listener != null) {
                        ThreadUtils2.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (ads.size() > 0) {
                                    AdLoadTask.this.listener.onSuccess(ads);
                                } else if (AdLoadTask.this.error != null) {
                                    if (!AdLoadTask.this.notified) {
                                        AdLoadTask.this.notified = true;
                                        AdLoadTask.this.listener.onError(AdLoadTask.this.error);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns a fresh instance with the field defaults. The chained setters then configure it
     * before it is run.
     */
    public static AdLoadTask create() {
        return new AdLoadTask();
    }

    public AdLoadTask setToken(String token) {
        this.token = token;
        return this;
    }


    /**
     * Returns nothing, so it cannot be chained like the other setters. Its value becomes the
     * loader's last argument as 1 or 0.
     */
    public void setDone(boolean done) {
        this.done = done;
    }

    public AdLoadTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoadTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdLoadTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdLoadTask setSourceAppId(String appId) {
        this.sourceAppId = appId;
        return this;
    }

    public AdLoadTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdLoadTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /**
     * Sets the value sent in the loader's adNum slot and in the reports. This is separate from
     * setAdCount.
     */
    public AdLoadTask setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * The value is in milliseconds, and 0 or a negative value means wait without limit.
     */
    public AdLoadTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdLoadTask setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public AdLoadTask setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public AdLoadTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdLoadTask setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A value of 2 turns on the extra settings and banner check for requests that are not type 9.
     */
    public AdLoadTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadTask setAdSlot(String adSlot) {
        this.adSlot = adSlot;
        return this;
    }

    public AdLoadTask setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public AdLoadTask setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public AdLoadTask setSortRule(int sortRule) {
        this.sortRule = sortRule;
        return this;
    }

    /**
     * Both callbacks are always invoked on the main thread.
     */
    public interface LoadListener {
        void onError(AdError error);
        void onSuccess(List<AdConfig> ads);
    }
}
