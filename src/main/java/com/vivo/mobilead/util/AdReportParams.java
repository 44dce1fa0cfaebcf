/*
 * Builds string maps of report parameters for an ad event. buildReportParams copies fields from
 * the AdConfig and adds the caller's area and act types, two elapsed-time values and an optional
 * Base64 region string. It then merges in buildBasicParams, and a fixed entry is put last.
 * buildLocationParams writes location values into a map the caller supplies, or into a new one.
 * All keys and some values are decoded strings chosen by index.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.parser.AdConstants;

public class AdReportParams {

    /**
     * Needs a non-null adConfig. HashMap accepts null values, so a null page type, title or name
     * is stored as null. Two counts are stored under different keys: getFillCount here and the
     * revCnt parameter through buildBasicParams. The putAll and the final put come after the other
     * entries, so they overwrite any earlier key with the same name.
     */
    public static Map<String, String> buildReportParams(AdConfig adConfig, int areaType, int actType, String errmsg, int revCnt, String adReg) {

        Map<String, String> resultMap = new HashMap<>();
        String pageType = adConfig.getPageType();
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 204), pageType);
        String positionId = adConfig.getPackageName();
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 97), positionId);
        String posType = String.valueOf(actType);
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 251), posType);
        String title = adConfig.getTitle();
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 80), title);

        int revcnt = adConfig.getFillCount();
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 55), String.valueOf(revcnt));
        // Only one name is written: the play settings' name when play settings exist, otherwise
        // the interstitial name if present.
        if (adConfig.getAdSettings() != null) {
            String versionName = adConfig.getAdSettings().getName();
            resultMap.put(EncodedStringLookup.decode(new byte[]{}, 95), versionName);

        } else if (adConfig.getInterstitialConfig() != null) {
            String adName = adConfig.getInterstitialConfig().getName();
            resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 32), adName);
        }
        // Stays -1 when the config has no extra object.
        int extra_status = -1;
        if (null != adConfig.getExtra()) {
            extra_status = adConfig.getExtra().getStatus();
        }
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 221), String.valueOf(extra_status));

        // Always the default splash constant, even when getVideoDuration would return a splash
        // config duration.
        String duration = String.valueOf(AdConstants.Defaults.SPLASH_DURATION_SECONDS);
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 72), duration);
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 92), String.valueOf(1));
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 17), String.valueOf(areaType));
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 74), String.valueOf(adConfig.getType()));
        // One timestamp serves both elapsed values so they share a reference point. For example, a
        // current time of 10000 and a start time of 7000 give "3000".
        long currentTime = System.currentTimeMillis();
        long parseTime = AdReportUtils.parseTimestamp(adConfig.getTimestamp());
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 105), String.valueOf(currentTime - parseTime));

        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 245), String.valueOf(currentTime - adConfig.getStartTime()));
        // Skipped when adReg is null or empty. The bytes use the platform default charset, and
        // NO_WRAP keeps the Base64 text on one line.
        if (!TextUtils.isEmpty(adReg)) {
            resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 73), Base64.encodeToString(adReg.getBytes(),
                    Base64.NO_WRAP));
        }

        Map<String, String> trafficFlow = AdReportParams.buildBasicParams(errmsg, revCnt);

        resultMap.putAll(trafficFlow);

        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 226), EncodedStringLookup.decode(new byte[]{}, 21));

        return resultMap;
    }

    /**
     * Returns a new map holding errmsg, which may be null, and revCnt as a decimal string.
     */
    public static Map<String, String> buildBasicParams(String errmsg, int revCnt) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 122), errmsg);
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 202), String.valueOf(revCnt));
        return resultMap;
    }

    /**
     * Mutates and returns the given map, or a new one when it is null. The doubles are written
     * with String.valueOf, so 1.5 becomes "1.5". sys is Base64-encoded without line wrapping and
     * added only when non-empty.
     */
    public static Map<String, String> buildLocationParams(double longitude, double latitude, double accuracy, String sys, Map<String, String> resultMap) {
        if (null == resultMap) {
            resultMap = new HashMap<>();
        }
        resultMap.put(EncodedStringDecoder.decode(new byte[]{}, 144), String.valueOf(accuracy));
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 98), String.valueOf(longitude));
        resultMap.put(EncodedStringLookup.decode(new byte[]{}, 17), String.valueOf(latitude));
        if (!TextUtils.isEmpty(sys)) {
            resultMap.put(EncodedStringLookup.decode(new byte[]{}, 37), Base64.encodeToString(sys.getBytes(), Base64.NO_WRAP));
        }
        return resultMap;
    }

}
