/*
 * Turns an ad event on an AdConfig into tracking reports. The public overloads fill defaults and
 * all funnel into sendAdReports, which filters, deduplicates, fills each matching URL template and
 * passes it to storage and the report queue. Deduplication reads and sets flags on the config's
 * extra object, so one AdConfig carries show and click state across calls. The channel code
 * written into the URLs comes from getAdChannelCode, which is non-zero only for SHOW events and
 * depends on the ad type and on whether a package is installed.
 */
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdRankItem;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.net.HttpUtils;

public class AdReportHelper {

    public static void reportAdWithCodes(AdConfig adConfig, AdInteraction adInteraction, int slideWidth, int slideHeight,
                                         int screenWidth, int screenHeight, int touchWidth, int touchHeight,
                                         int outWidth, int outHeight, String adMessage, AdInteractionListener listener) {
        reportAdWithParams(adConfig, adInteraction, slideWidth, slideHeight, screenWidth, screenHeight, touchWidth, touchHeight,
                outWidth, outHeight, null, adMessage, listener);
    }

    public static void reportAdSimple(AdConfig adConfig, AdInteraction adInteraction, String adMessage) {
        // Passes -999 for all eight dimension slots and no listener, so only the config, event and
        // message vary.
        reportAdWithCodes(adConfig, adInteraction, -999, -999, -999, -999, -999, -999, -999, -999, adMessage, null);
    }

    public static void reportAdWithRange(AdConfig adConfig, AdInteraction adInteraction, int xStart, int yStart,
                                         int xEnd, int yEnd, String adMessage) {
        // Keeps -999 for the first four dimensions and puts the four range values in the slots
        // that reportAdWithCodes calls touch and out sizes.
        reportAdWithCodes(adConfig, adInteraction, -999, -999, -999, -999, xStart, yStart, xEnd, yEnd, adMessage, null);
    }

    public static void reportAdWithParams(AdConfig adConfig, AdInteraction adInteraction, int slideWidth, int slideHeight,
                                          int screenWidth, int screenHeight, int touchWidth, int touchHeight,
                                          int outWidth, int outHeight, AdTouchArea adTouchArea, String adMessage,
                                          AdInteractionListener listener) {
        // Uses channel 1 and empty strings for the four text codes. Because channel 1 is not 2, a
        // show sent through here marks the config as show-reported. The values after adTouchArea
        // are matched by position, so sendAdReports' outWidth, outHeight, downX and downY receive
        // touchWidth, touchHeight, outWidth and outHeight.
        sendAdReports(adConfig, adInteraction, slideWidth, slideHeight, screenWidth, screenHeight, adTouchArea,
                touchWidth, touchHeight, outWidth, outHeight, adMessage, 1, "", "", "", "", listener);
    }

    public static void sendAdReports(AdConfig adConfig, AdInteraction adInteraction, int slideWidth, int slideHeight,
                                     int screenWidth, int screenHeight, AdTouchArea adTouchArea, int outWidth,
                                     int outHeight, int downX, int downY, String adMessage, int channel,
                                     String attachedMessage, String downloadMode, String rfCode, String exCode,
                                     AdInteractionListener listener) {
        if (adConfig == null) {
            return;
        }
        final AdConfig2 adTarget = adConfig.getAdTarget();
        if (adTarget != null) {
            // A target with click type two on source type 9 produces no report, and this exit
            // happens before any reported flag is touched.
            if (adTarget.isClickTypeTwo() && adConfig.getSourceType() == 9) {
                return;
            }
        }
        // With an empty or null rank list nothing is sent and shouldSkipAd is not called, so the
        // reported flags stay as they were.
        if (adConfig.getAdList() != null && adConfig.getAdList().size() > 0) {
            // Runs before any report is built because it also sets the reported flags. A true
            // result means this event was already sent under the current ttl rule.
            if (shouldSkipAd(adConfig, adInteraction, channel)) {
                return;
            }
            int adChannelCode = getAdChannelCode(adConfig, adInteraction);
            // Only items whose priority equals the event's value are reported. For example, an
            // event with value 2 sends every item with priority 2 and nothing else, and if no item
            // matches, nothing is sent.
            List<AdRankItem> rankItemList = new ArrayList<>();
            for (AdRankItem item : adConfig.getAdList()) {
                if (item.getPriority() == adInteraction.getValue()) {
                    rankItemList.add(item);
                }
            }
            String extraValue = AdDisplayUtils.getExtraValue(adConfig, adInteraction, listener);
            for (AdRankItem item : rankItemList) {
                // Each template gets a fresh timestamp, so two items in one call can carry
                // different times.
                String replacedUrl = HttpUtils.replaceMacros(item.getName(), System.currentTimeMillis(), adChannelCode,
                        slideWidth, slideHeight, screenWidth, screenHeight,
                        outWidth, outHeight, downX, downY, adTouchArea, channel, attachedMessage, downloadMode, rfCode, exCode, extraValue);
                AdInfo adInfo = new AdInfo(replacedUrl, ByteXorDecoder.decode(new byte[]{}, 254));
                // The width field holds the item order, height a constant 1, and index the
                // config's click type. Each record is inserted into the database before it is
                // handed to ReportManager.
                adInfo.setWidth(item.getOrder());
                adInfo.setHeight(1);
                adInfo.setModel(adInteraction);
                adInfo.setMessage(adMessage);
                adInfo.setIndex(adConfig.getClickType());
                AdDatabaseManager.getInstance().insert(adInfo);
                ReportManager.getInstance().report(adInfo);
            }
        }
    }

    public static void reportAdWithStatus(AdConfig adConfig, AdInteraction adInteraction, String adMessage, int channel,
                                          String downloadMode, String rfCode, String exCode, String extraData, AdInteractionListener listener) {
        sendAdReports(adConfig, adInteraction, -999, -999, -999, -999, null, -999, -999, -999, -999, adMessage, channel,
                downloadMode, rfCode, exCode, extraData, listener);
    }

    // 按 ttl 判断是否已上报过，已上报则跳过
    private static boolean shouldSkipAd(AdConfig adConfig, AdInteraction adInteraction, int channel) {
        // ttl 0 or 1 makes shows one-time, and ttl 0 or 2 makes clicks one-time. For example, ttl
        // 2 lets every show through but only the first click. A missing target counts as ttl 0.
        if (adInteraction == AdInteraction.SHOW) {
            final AdConfig2 adTarget = adConfig.getAdTarget();
            int timeToLive = adTarget != null ? adTarget.getTtl() : 0;
            if (timeToLive == 0 || timeToLive == 1) {
                if (adConfig.getExtra().isShowReported()) {
                    return true;
                }
            }
            // A show on channel 2 is sent but not recorded, so a later show on another channel
            // still passes under ttl 0 or 1.
            if (channel != 2) {
                adConfig.getExtra().setShowReported(true);
            }
        } else if (adInteraction == AdInteraction.CLICK) {
            final AdConfig2 adTarget = adConfig.getAdTarget();
            int timeToLive = adTarget != null ? adTarget.getTtl() : 0;
            if (timeToLive == 0 || timeToLive == 2) {
                if (adConfig.getExtra().isClickReported()) {
                    return true;
                }
            }
            // Clicks are recorded whatever the channel. Events other than SHOW and CLICK fall
            // through to false.
            adConfig.getExtra().setClickReported(true);
        }
        return false;
    }

    // 仅 SHOW 类型按广告类型与安装状态计算渠道码，其余为 0
    private static int getAdChannelCode(AdConfig adConfig, AdInteraction adInteraction) {
        if (AdInteraction.SHOW == adInteraction) {
            // Download ads return 0 without a video config and 1 when the package named by the
            // icon URL field is not installed. An installed package returns 3 when the reward
            // config count is exactly 1 and 2 otherwise, so an installed app with no reward config
            // yields 2.
            if (adConfig.isDownloadType()) {
                final AdDetail videoConfig = adConfig.getVideoConfig();
                if (videoConfig == null) {
                    return 0;
                }
                final String iconUrl = videoConfig.getIconUrl();
                final boolean installed = AdLaunchUtils.isPackageInstalled(SdkManager.getInstance().getContext(), iconUrl);
                if (!installed) {
                    return 1;
                }
                final TagInfo rewardConfig = adConfig.getRewardConfig();
                return (rewardConfig == null || 1 != rewardConfig.getCount()) ? 2 : 3;
            } else if (adConfig.isFeedType()) {
                final AdAppInfo videoConfig = adConfig.getVideoConfig();
                if (videoConfig == null) {
                    return 0;
                }
                // Feed ads test the package named by the description field: installed gives 2, not
                // installed gives 4.
                final String iconUrl = videoConfig.getDescription();
                final boolean installed = AdLaunchUtils.isPackageInstalled(SdkManager.getInstance().getContext(), iconUrl);
                return installed ? 2 : 4;
            } else if (adConfig.isNeedLogin()) {
                return 0;
            } else {
                return 3;
            }
        }
        return 0;
    }
}
