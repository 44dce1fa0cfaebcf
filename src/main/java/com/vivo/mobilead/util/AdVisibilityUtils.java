/*
 * Decides whether typed ad elements should be shown by testing bits of the target config's size
 * type. Each type check maps an element type to a 1-based bit position through
 * matchesFlagOrDefault, which returns a default when the config or its target is missing. That
 * default is true, except for type 8 with source type 2 and type 7 with source type 9 or source
 * type 4 with settings, where it is false. shouldHideView and shouldHideItem take the element type
 * from a view tag or an extra-info item and negate that lookup.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.mobilead.model.AdExtraInfo;

import app.codec.ByteXorDecoder;
import com.vivo.mobilead.antifraud.codec.DebugLogger;

/**
 * 广告元素展示判断工具类
 * 用于根据广告类型判断是否隐藏特定组件
 */
public class AdVisibilityUtils {

    /***
     * 判断类型8元素是否隐藏
     */
    public static boolean isTypeEightHidden(AdConfig adConfig) {
        // 来源类型为 2 时，缺少配置默认返回 false
        if (adConfig != null && adConfig.getSourceType() == 2) {
            // The config is non-null here, so a missing target gives false for source type 2
            // instead of the usual true.
            return matchesFlagOrDefault(adConfig, 8, false);
        } else {
            return matchesFlag(adConfig, 8);
        }
    }

    /***
     * 判断类型1元素是否隐藏
     */
    public static boolean isTypeOneHidden(AdConfig adConfig) {
        return matchesFlag(adConfig, 1);
    }

    /***
     * 判断类型3元素是否隐藏
     */
    public static boolean isTypeThreeHidden(AdConfig adConfig) {
        return matchesFlag(adConfig, 3);
    }


    /***
     * 判断类型7元素是否隐藏
     */
    public static boolean isTypeSevenHidden(AdConfig adConfig) {
        if (adConfig != null) {
            boolean shouldUseFallback = false;
            // Source type 4 takes the false default only when ad settings are present. Without
            // settings it falls through to the default of true.
            boolean isTypeFourWithSettings = adConfig.getSourceType() == 4 && adConfig.getAdSettings() != null;
            boolean isTypeNine = adConfig.getSourceType() == 9;

            if (isTypeFourWithSettings || isTypeNine) {
                shouldUseFallback = true;
            }

            // 此类广告缺少配置时默认返回 false
            if (shouldUseFallback) {
                return matchesFlagOrDefault(adConfig, 7, false);
            }
        }

        return matchesFlag(adConfig, 7);
    }

    /**
     * 判断两个标识位位置是否存在
     */
    public static boolean hasBit(int bits, int order) {
        // The order is 1-based. For example, hasBit(5, 3) is true because 5 is binary 101.
        return getBit(bits, order) != 0;
    }

    /**
     * 判断 sizeType 中相应标识位是否存在，广告数据或其配置为空时返回 true
     *
     * @param adConfig 广告数据
     * @param index    标识位位置（从 1 开始）
     */
    private static boolean matchesFlag(AdConfig adConfig, int index) {
        return matchesFlagOrDefault(adConfig, index, true);
    }

    private static boolean matchesFlagOrDefault(AdConfig adConfig, int index, boolean defaultValue) {
        if (adConfig == null) {
            return defaultValue;
        }
        AdConfig2 adTarget = adConfig.getAdTarget();
        if (adTarget == null) {
            return defaultValue;
        }
        // When a target exists, its bit is always tested and the default plays no part.
        return hasBit(adTarget.getSizeType(), index);
    }


    private static int getBit(int value, int order) {
        // Builds a debug log line from the binary form of the value and the order. The returned
        // bit does not depend on it.
        String msg = Integer.toBinaryString(value) + ByteXorDecoder.decode(new byte[]{}, 11) + order;
        DebugLogger.d(ByteXorDecoder.decode(new byte[]{}, 53), msg);
        // Shifts right by order - 1 and masks the lowest bit. Example: value 8 (1000) with order 4
        // gives 1, and with order 3 gives 0. An order of 0 shifts by -1, which Java masks to a
        // shift of 31.
        return Integer.valueOf(value).intValue() >> (Integer.valueOf(order).intValue() - 1) & 1;
    }

    public static boolean shouldHideView(View view, AdConfig adConfig) {
        // Views without an Integer tag, and tags other than 8, 7, 1 or 3, give false.
        if (view != null && view.getTag() instanceof Integer) {
            int type = (Integer) view.getTag();
            boolean hidden = true;
            if (type == 8) {
                hidden = AdVisibilityUtils.isTypeEightHidden(adConfig);
            } else if (type == 7) {
                hidden = AdVisibilityUtils.isTypeSevenHidden(adConfig);
            } else if (type == 1) {
                hidden = AdVisibilityUtils.isTypeOneHidden(adConfig);
            } else if (type == 3) {
                hidden = AdVisibilityUtils.isTypeThreeHidden(adConfig);
            }else {
                return false;
            }
            // The lookup is negated. A set bit or a true default gives false, and a clear bit or a
            // false default gives true.
            return !hidden;
        }
        return false;
    }

    /**
     * Same mapping and negation as shouldHideView, but the type comes from the item's type field
     * and a null item gives false.
     */
    public static boolean shouldHideItem(AdExtraInfo item, AdConfig adConfig) {
        if (item != null) {
            boolean hidden = true;
            int desType = item.type;
            if (desType == 8) {
                hidden = AdVisibilityUtils.isTypeEightHidden(adConfig);
            } else if (desType == 7) {
                hidden = AdVisibilityUtils.isTypeSevenHidden(adConfig);
            } else if (desType == 1) {
                hidden = AdVisibilityUtils.isTypeOneHidden(adConfig);
            } else if (desType == 3) {
                hidden = AdVisibilityUtils.isTypeThreeHidden(adConfig);
            } else {
                return false;
            }
            return !hidden;
        }
        return false;
    }
}
