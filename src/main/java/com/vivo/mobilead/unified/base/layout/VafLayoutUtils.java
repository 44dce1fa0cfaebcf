/*
 * Helpers that turn layout template values into pixel sizes and ad scale factors. parseRect splits
 * a delimited four-part string into width, height, left and top. It converts each part by its
 * suffix: one suffix goes through rpToPx, and plain numbers go through dp conversion.
 * getActionString reads one field from a view's JSON action parameter. getWidthScale takes a base
 * size from getSizeForType, clamps the requested express width against that base width and the
 * screen width in dp, and returns the ratio to the screen width.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdSize;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils2;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public final class VafLayoutUtils {
    /**
     * Converts through the context's ViewManager when one exists. With no context or no manager,
     * the value is only truncated toward zero, so 12.7 becomes 12.
     */
    public static int rpToPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int) value;
        }

        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(value);
        }

        return (int) value;
    }

    /**
     * Returns null when the input is null, lacks the expected opening and closing marks, does not
     * split into exactly four parts, or has any part that fails to parse.
     */
    public static AdSize parseRect(VafContext vafContext, String rectStrVal) {
        if (null != rectStrVal) {
            rectStrVal = rectStrVal.trim();
            // Both marks are checked on the trimmed text, then dropped by taking the substring
            // between the first and last character.
            if (rectStrVal.startsWith(EncodedStringLookup.decode(new byte[]{}, 123)) && rectStrVal.endsWith(EncodedStringLookup.decode(new byte[]{}, 220))) {
                String[] rectStr = rectStrVal.substring(1, rectStrVal.length() - 1).split(EncodedStringDecoder.decode(new byte[]{}, 236));
                if (rectStr.length == 4) {
                    float[] rectVal = new float[rectStr.length];
                    int i = 0;
                    try {
                        for (; i < rectStr.length; ++i) {
                            // Parts with the first suffix are kept as raw values, parts with the
                            // second suffix go through rpToPx, and anything else is read as dp and
                            // converted by Utils.dp2px.
                            if (rectStr[i].endsWith(EncodedStringDecoder.decode(new byte[]{}, 192))) {
                                // Parses all but the final character of the part.
                                rectVal[i] = Float.parseFloat(rectStr[i].substring(0, rectStr[i].length() - 2 + 1));
                            } else if (rectStr[i].endsWith(EncodedStringDecoder.decode(new byte[]{}, 77))) {
                                rectVal[i] = rpToPx(vafContext, Float.parseFloat(rectStr[i].substring(0, rectStr[i].length() - 2 + 1)));
                                continue;
                            } else {
                                rectVal[i] = Utils.dp2px(Float.parseFloat(rectStr[i]));
                            }
                        }
                    } catch (Exception e) {
                    }

                    // If a parse threw, the loop stopped early and i still holds the failing
                    // index. This check is what turns one bad part into a null result.
                    if (i == rectStr.length) {
                        AdSize rect = new AdSize();
                        // The array order is fixed: width, height, left, top.
                        rect.setWidth(rectVal[0]);
                        rect.setHeight(rectVal[1]);
                        rect.setLeft(rectVal[2]);
                        rect.setTop(rectVal[3]);
                        return rect;
                    }
                } else {
                    // Logs the part count that was found when it is not four.
                    String tip = EncodedStringDecoder.decode(new byte[]{}, 179);
                    VVLog.e(EncodedStringLookup.decode(new byte[]{}, 145), tip + rectStr.length);
                }
            } else {
                VVLog.e(EncodedStringLookup.decode(new byte[]{}, 150), EncodedStringLookup.decode(new byte[]{}, 207));
            }
        }
        return null;
    }

    /**
     * Returns an empty string for a null view, an empty action parameter, invalid JSON or any
     * error while reading the field. Both emptiness checks must pass before parsing.
     */
    public static String getActionString(ViewBase view) {
        if (view == null) {
            return "";
        }

        String actionParam = view.getActionParam();
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject jsonObject = new JSONObject(actionParam);
                return JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 183), jsonObject);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns {width, height} base sizes for each layout type. Unknown types, including 0 and
     * negatives, get the same 240 by 210 as types 5 and 6.
     */
    public static int[] getSizeForType(int type) {
        int x = 0;
        int y = 0;
        switch (type) {

            case 2:
                x = 240;
                y = 125;
                break;
            case 3:
                x = 240;
                y = 100;
                break;
            case 4:
                x = 240;
                y = 100;
                break;
            case 5:
                x = 240;
                y = 210;
                break;
            case 6:
                x = 240;
                y = 210;
                break;

            case 7:
                x = 131;
                y = 292;
                break;
            case 1:
                x = 240;
                y = 173;
                break;

            default:
                x = 240;
                y = 210;
                break;
        }
        return new int[]{x, y};
    }


    public static float getWidthScale(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        // The screen width is turned into dp so it compares with the dp widths below. A zero
        // result returns 1.0 early instead of dividing by zero.
        screenWidth = DensityUtils.pxToDp(context, screenWidth);
        if (screenWidth == 0) {
            return 1.0f;
        }
        int[] expressSize = getSizeForType(type);

        int customerAdWidth;
        // A width of -1 means none was set, so 360 is used instead.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            customerAdWidth = adParams.getNativeExpressWidth();
        } else {
            customerAdWidth = 360;
        }


        // The screen bound is checked first, so an over-wide request is never raised afterwards. A
        // request below the base width is raised to it, which can push the ratio above 1. Example:
        // screen 200, request 100, type 2 gives 240 / 200 = 1.2.
        if (customerAdWidth > screenWidth) {
            customerAdWidth = screenWidth;
        } else if (customerAdWidth < expressSize[0]) {
            customerAdWidth = expressSize[0];
        }


        // Example: screen 400 dp, request 200, type 7 (base 131) gives 200 / 400 = 0.5; with type
        // 2 (base 240) the width becomes 240, giving 0.6.
        return ((float) customerAdWidth) / screenWidth;
    }
}
