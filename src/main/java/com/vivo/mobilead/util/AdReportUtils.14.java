package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.AdConstants;

/**
 * 投放平台广告Report工具类
 */
public class AdReportUtils {

    /**
     * 发送广告的event上报信息
     */
    public static void reportAdEvent(AdConfig adConfig, String sourceAppend, int event) {
        if (adConfig==null){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},176), ByteXorDecoder.decode(new byte[]{},75));
        String adType = adConfig.getPageType();
        events.put(ByteStringDecoder.decode(new byte[]{},13), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},212), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteStringDecoder.decode(new byte[]{},187), packageName);
        String valueCode = String.valueOf(event);
        events.put(ByteStringDecoder.decode(new byte[]{},141), valueCode);

        final AdLandingInfo landingInfo = adConfig.getDynamicConfig();
        if (null != landingInfo){
            String reportUrl = landingInfo.getReportUrl();
            events.put(ByteXorDecoder.decode(new byte[]{},249), reportUrl);
        }

        String valueFillCount = String.valueOf(adConfig.getFillCount());
        events.put(ByteStringDecoder.decode(new byte[]{},210), valueFillCount);
        String sourceType = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteXorDecoder.decode(new byte[]{},139), sourceType);

        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteXorDecoder.decode(new byte[]{},148), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},142), keyAdName);
        }

        reportEvent(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }


    /**
     * 上报广告素材详情页打开
     */
    public static void reportAdDetail(AdConfig adConfig, String pageName, String sourceAppend) {
        if (adConfig==null){
            return;
        }
        if (TextUtils.isEmpty(pageName)){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteStringDecoder.decode(new byte[]{},22), ByteStringDecoder.decode(new byte[]{},208));
        String adType = adConfig.getPageType();
        events.put(ByteXorDecoder.decode(new byte[]{},22), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},126), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteXorDecoder.decode(new byte[]{},197), packageName);
        String valueFillCount = String.valueOf(adConfig.getFillCount());
        events.put(ByteStringDecoder.decode(new byte[]{},253), valueFillCount);
        events.put(ByteStringDecoder.decode(new byte[]{},55), pageName);
        String sourceType = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},247), sourceType);
        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},110), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},210), keyAdName);
        }

        reportEvent(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }


    /**
     * 上报广告位点击详细数据
     */
    public static void reportAdClick(AdConfig adConfig, int pointX, int pointY, String clickType, String sourceAppend) {
        if (adConfig==null){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},224), ByteStringDecoder.decode(new byte[]{},223));
        String adType = adConfig.getPageType();
        events.put(ByteStringDecoder.decode(new byte[]{},243), adType);
        String packageName = adConfig.getPackageName();
        events.put(ByteXorDecoder.decode(new byte[]{},202), packageName);
        String adTitle = adConfig.getTitle();
        events.put(ByteXorDecoder.decode(new byte[]{},74), adTitle);
        String sourceType = String.valueOf(pointX);
        events.put(ByteXorDecoder.decode(new byte[]{},0), sourceType);
        String valueFillCount = String.valueOf(adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},235), valueFillCount);

        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},254), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},32), keyAdName);
        }

        String sourceTypeFillCount = String.valueOf(pointY);
        events.put(ByteXorDecoder.decode(new byte[]{},186), sourceTypeFillCount);
        events.put(ByteXorDecoder.decode(new byte[]{},118), clickType);
        final AdInfo adInfo = new AdInfo(AdInfo.buildContent(ByteXorDecoder.decode(new byte[]{},237), events), ByteStringDecoder.decode(new byte[]{},179));
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setSource(sourceAppend);
        adInfo.setAppId(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * 上报广告详细操作
     */
    public static void reportAdAction(AdConfig adConfig, boolean bRewarded, int bTime, int bPoi, String sourceAppend) {

        if (adConfig==null){
            return;
        }
        if (TextUtils.isEmpty(adConfig.getLandingUrl())){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},232), ByteXorDecoder.decode(new byte[]{},183));
        String adType = adConfig.getPageType();
        events.put(ByteXorDecoder.decode(new byte[]{},170), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},153), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteStringDecoder.decode(new byte[]{},222), packageName);
        String sourceType = String.valueOf(adConfig.getFillCount());
        events.put(ByteXorDecoder.decode(new byte[]{},11), sourceType);
        if (!TextUtils.isEmpty(adConfig.getIcon())){
            String sourceTypeFillCount = String.valueOf(adConfig.getIcon());
            events.put(ByteStringDecoder.decode(new byte[]{},205), sourceTypeFillCount);
        }
        String valueCode = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},104), valueCode);
        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteXorDecoder.decode(new byte[]{},178), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},11), keyAdName);
        }

        if (bRewarded) {
            events.put(ByteStringDecoder.decode(new byte[]{},52), ByteStringDecoder.decode(new byte[]{},46));
            if (adConfig.getHeight() == 2) {
                String key = String.valueOf(bTime);
                events.put(ByteXorDecoder.decode(new byte[]{},9), key);
            } else {
                String key = String.valueOf(adConfig.getWidth());
                events.put(ByteXorDecoder.decode(new byte[]{},91), key);
            }
            if (adConfig.getHeight() == 2) {
                if (bTime <= 0 || bTime > adConfig.getWidth()) {
                    String key = String.valueOf(10001);
                    events.put(ByteXorDecoder.decode(new byte[]{},136), key);
                }
            }
        } else {
            events.put(ByteXorDecoder.decode(new byte[]{},95), ByteStringDecoder.decode(new byte[]{},11));
            if (bPoi < 1 || bPoi > 3) {
                bPoi = 10001;
            }
            String valuePoi = String.valueOf(bPoi);
            events.put(ByteStringDecoder.decode(new byte[]{},246), valuePoi);
            String sourceTypeFillCountFile = String.valueOf(bTime);
            events.put(ByteXorDecoder.decode(new byte[]{},29), sourceTypeFillCountFile);
        }
        String sourceTypeFillCountFile = String.valueOf(adConfig.getWidth());
        events.put(ByteStringDecoder.decode(new byte[]{},86), sourceTypeFillCountFile);
        reportEvent(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }

    public static void reportAdStatus(AdConfig config, String pageType, String packageName, String instant) {
        if (config == null){
            return;
        }

        try {
            Map<String, String> events = new HashMap<String, String>();
            events.put(ByteXorDecoder.decode(new byte[]{},40), ByteXorDecoder.decode(new byte[]{},230));
            events.put(ByteStringDecoder.decode(new byte[]{},47), pageType);

            events.put(ByteStringDecoder.decode(new byte[]{},241), config.getPageType());
            events.put(ByteStringDecoder.decode(new byte[]{},199), config.getPackageName());
            events.put(ByteXorDecoder.decode(new byte[]{},157), config.getTitle());
            events.put(ByteXorDecoder.decode(new byte[]{},235), String.valueOf(config.getExtra().getType()));
            AdPlayConfig adPlayConfig = config.getAdSettings();
            if (adPlayConfig != null) {
                events.put(ByteStringDecoder.decode(new byte[]{},5), config.getAdSettings().getName());
            } else {
                events.put(ByteXorDecoder.decode(new byte[]{},34), config.getInterstitialConfig().getName());
            }
            events.put(ByteXorDecoder.decode(new byte[]{},164), String.valueOf(config.getFillCount()));
            final AdInfo adInfo = new AdInfo(AdInfo.buildContent(ByteStringDecoder.decode(new byte[]{},113), events), ByteXorDecoder.decode(new byte[]{},128));
            adInfo.setRequestId(config.getRequestId());
            adInfo.setSource(packageName);
            adInfo.setInstant(instant);
            adInfo.setPageType(config.getPageType());
            submitReport(adInfo);
        } catch (Exception e) {
            // failures while building the report are ignored
        }

    }

    public static void reportLocation(AdConfig config, String valueReportDataSdkApp, double valueLatitude, double valueLongitude, double valueAccuracy) {
        AdReportUtils.reportLocationWithExtras(config, valueReportDataSdkApp, valueLatitude, valueLongitude, valueAccuracy, null);
    }

    public static void reportLocationWithExtras(AdConfig config, String valueReportDataSdkApp, double valueLatitude, double valueLongitude, double valueAccuracy, Map<String, String> extras) {

        if (config == null){
            return;
        }

        Map<String, String> events = new HashMap<String, String>();
        if (null!=extras){
            events.putAll(extras);
        }
        events.put(ByteXorDecoder.decode(new byte[]{},254), ByteStringDecoder.decode(new byte[]{},124));
        events.put(ByteStringDecoder.decode(new byte[]{},210), config.getPageType());
        events.put(ByteXorDecoder.decode(new byte[]{},218), config.getTitle());
        events.put(ByteStringDecoder.decode(new byte[]{},48), config.getPackageName());
        events.put(ByteXorDecoder.decode(new byte[]{},29), String.valueOf(config.getFillCount()));

        if (null!=config.getAdSettings()){
            events.put(ByteXorDecoder.decode(new byte[]{},28), config.getAdSettings().getName());
        }else if (null!=config.getInterstitialConfig()){
            events.put(ByteStringDecoder.decode(new byte[]{},69), config.getInterstitialConfig().getName());
        }

        events.put(ByteXorDecoder.decode(new byte[]{},60), String.valueOf(config.getExtra().getType()));
        events.put(ByteStringDecoder.decode(new byte[]{},205), String.valueOf(AdConstants.SdkState.mode));
        events.put(ByteXorDecoder.decode(new byte[]{},120), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));
        if (config.hasRewarded()) {

            AdMaterialInfo materialInfo = config.getReportConfig();
            if (null != materialInfo){
                if (materialInfo.hasContent()){
                    String reportDataSdkH5 = Base64.encodeToString(materialInfo.getContent().getBytes(), Base64.NO_WRAP);
                    events.put(ByteStringDecoder.decode(new byte[]{},204), reportDataSdkH5);
                }
            }

            events.put(ByteXorDecoder.decode(new byte[]{},121), String.valueOf(valueAccuracy));
            events.put(ByteStringDecoder.decode(new byte[]{},141), String.valueOf(valueLatitude));
            events.put(ByteStringDecoder.decode(new byte[]{},59), String.valueOf(valueLongitude));

        }
        final AdInfo adInfo = new AdInfo(AdInfo.buildContent(ByteStringDecoder.decode(new byte[]{},202), events), ByteXorDecoder.decode(new byte[]{},255));
        adInfo.setRequestId(config.getRequestId());
        adInfo.setSource(valueReportDataSdkApp);
        adInfo.setAppId(config.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    //上报应用信息
    public static void reportAppInfo(String reason, int code) {
        reportAppInfo(reason,code,1);
    }

    public static void reportErrorLog(int code, String webProvider, String type, String place, String error) {
        try {
            Map<String, String> events = new HashMap<String, String>();
            events.put(ByteXorDecoder.decode(new byte[]{},30), ByteXorDecoder.decode(new byte[]{},125));
            events.put(ByteXorDecoder.decode(new byte[]{},112), type);

            events.put(ByteXorDecoder.decode(new byte[]{},214), place);
            events.put(ByteXorDecoder.decode(new byte[]{},242), error);
            events.put(ByteXorDecoder.decode(new byte[]{},194), String.valueOf(code));
            events.put(ByteXorDecoder.decode(new byte[]{},199), webProvider);
            final AdInfo adInfo = new AdInfo(AdInfo.buildContent(ByteXorDecoder.decode(new byte[]{},234), events), ByteStringDecoder.decode(new byte[]{},255));
            submitReport(adInfo);
        } catch (Exception e) {
            // failures while building the report are ignored
        }
    }
}
