/*
 * Static SDK helpers: process-name lookup, releasing cached ad handlers and wrappers, view id
 * generation, screen orientation, a cache age check, Base64 encoding, a network type name,
 * rebuilding an ad's nested element list, byte-width checks on text, package version lookup and ad
 * type names. The only state held here is the atomic counter behind nextViewId. The other methods
 * read from SdkManager, AntiFraudManager or their arguments.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdUrlInfo;
import com.vivo.ad.model.NestedItem;
import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.banner.BannerAdWrapper;
import com.vivo.mobilead.unified.base.BaseAdHandler;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrapper;

public class SdkUtils {
    /**
     * Holds the next id handed out on devices older than API 17. It wraps within 1 to 16777215.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        String currentName = "";
        try {
            int currentPid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 234));
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            if (list == null) {
                return currentName;
            }
            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo next = it.next();
                // The first process whose pid matches wins. If none matches, the empty string is
                // returned.
                if (next.pid == currentPid) {
                    currentName = next.processName;
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed service lookup or cast, gives the empty string.
            return "";
        }
        return currentName;
    }



    /**
     * Destroys every handler except the one keyed by entryId, or all of them when entryId is null.
     * It then clears the whole array, so the kept handler is removed from the array too.
     */
    public static <T extends BaseAdHandler> void releaseHandlers(Integer entryId, SparseArray<T> handlers) {
        if (handlers != null) {
            if (handlers.size() != 0) {
                for (int i = 0; i < handlers.size(); i++) {
                    if (entryId == null || handlers.keyAt(i) != entryId.intValue()) {
                        BaseAdHandler handler = handlers.valueAt(i);
                        if (handler != null) {
                            handler.destroy();
                            handler.setResponseListener((AdResponseListener) null);
                        }
                    }
                }
                handlers.clear();
            }
        }
    }

    public static int generateViewId() {
        // View.generateViewId exists only from API 17, so older versions use the local counter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return nextViewId();
        }
        return View.generateViewId();
    }

    /***
     * 获取屏幕方向，横屏返回 2，其余情况返回 1
     */
    public static int getScreenOrientation() {
        try {
            if (SdkManager.getInstance().getContext() == null) {
                return 1;
            }
            Configuration mConfiguration = SdkManager.getInstance().getContext().getResources().getConfiguration();
            // 2 is the value of Configuration.ORIENTATION_LANDSCAPE. Portrait and undefined
            // orientations both map to 1.
            if (mConfiguration.orientation == 2) {
                return 2;
            }
            return 1;
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 127), errorMsg, e);
            // A failed context or resource lookup is logged and treated as portrait.
            return 1;
        }
    }

    public static boolean isCacheExpired() {
        long smidTimestamp = AntiFraudManager.getInstance().getSmidTimestamp();
        // A timestamp of 0 means no value was stored, and it counts as expired.
        if (smidTimestamp == 0) {
            return true;
        }
        long time = System.currentTimeMillis() - smidTimestamp;
        long minutes = (time / 1000) / 60;
        // This value holds whole days (minutes / 60 / 24), so expiry starts after 24 hours.
        // Example: 23 h 59 min gives 0 and false, while 24 h gives 1 and true.
        long hours = (minutes / 60) / 24;
        return hours >= 1;
    }


    public static boolean isDebugEnabled() {
        return false;
    }

    private static int nextViewId() {
        AtomicInteger vid;
        int result;
        int newValue;
        // Compare-and-set loop: if another thread changed the counter between get and set, the
        // loop retries. The value before the increment is returned, and returning 16777215 resets
        // the counter to 1.
        do {
            vid = viewIdCounter;
            result = vid.get();
            newValue = result + 1;
            if (newValue > 16777215) {
                newValue = 1;
            }
        } while (!vid.compareAndSet(result, newValue));
        return result;
    }

    public static String encodeBase64(String url) {
        String returnVal = "";
        try {
            String ss = ByteStringDecoder.decode(new byte[]{}, 167) + url + ByteXorDecoder.decode(new byte[]{}, 113);
            LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 16) + ss);
            // Flag 2 is Base64.NO_WRAP, so the output contains no line breaks.
            byte[] bytes = Base64.encode(ss.getBytes(), 2);
            // The charset name is decoded at runtime. An unsupported name lands in the catch
            // block, and the empty string is returned.
            returnVal = new String(bytes, ByteXorDecoder.decode(new byte[]{}, 0));
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 76), ByteXorDecoder.decode(new byte[]{}, 230), e);
        }
        return returnVal;
    }


    public static <T extends BaseUnifiedAd> void releaseAdViews(Integer entryId, SparseArray<T> views) {
        // Uses the same release pattern as releaseHandlers. Listeners are cleared only on the
        // three wrapper types checked below, and the array is cleared afterwards.
        if (views != null && views.size() != 0 && views.size() != 0) {
            for (int i = 0; i < views.size(); i++) {
                if (entryId == null || views.keyAt(i) != entryId.intValue()) {
                    BaseUnifiedAd view = views.valueAt(i);
                    if (view != null) {
                        view.destroy();
                        if (view instanceof InterstitialAdWrapper) {
                            ((InterstitialAdWrapper) view).setResponseListener((AdResponseListener) null);
                        }
                        if (view instanceof RewardVideoAdWrapper) {
                            ((RewardVideoAdWrapper) view).setResponseListener((AdResponseListener) null);
                        }
                        if (view instanceof BannerAdWrapper) {
                            ((BannerAdWrapper) view).setResponseListener((AdResponseListener) null);
                        }
                    }
                }
            }
            views.clear();
        }
    }



    public static String getNetworkTypeName() {
        // Starts from a decoded default name, which may be replaced depending on the server smid's
        // prefix.
        String networkTypeName = ByteXorDecoder.decode(new byte[]{}, 60);
        String smid = AntiFraudManager.getInstance().getServerSmid();
        if (TextUtils.isEmpty(smid)) {
            smid = AntiFraudManager.getInstance().getServerSmid();
        }
        if (!TextUtils.isEmpty(smid)) {
            if (smid.startsWith(ByteXorDecoder.decode(new byte[]{}, 7))) {
                // With the first prefix the smid itself is returned, and with the second a fixed
                // decoded name. Any other smid, or an empty one, keeps the default.
                networkTypeName = smid;
            } else if (smid.startsWith(ByteStringDecoder.decode(new byte[]{}, 56))) {
                networkTypeName = ByteStringDecoder.decode(new byte[]{}, 100);
            }
        }
        return networkTypeName;
    }

    /**
     * 来源类型为 3、4、9 时，用目标配置中的条目重建广告元素列表，
     * 最后一个元素携带原有元素列表的副本
     */
    public static void fillAdItems(AdConfig adItem) {
        if (adItem == null) {
            return;
        }
        if (adItem.getSourceType() == 3 || adItem.getSourceType() == 9 || adItem.getSourceType() == 4) {
            AdConfig2 adTarget = adItem.getAdTarget();
            if (adTarget != null) {
                List<AdUrlInfo> itemList = adTarget.getItemList();
                List<NestedItem> infos = null;
                // An empty or null item list builds nothing, and the existing elements are then
                // cleared further down.
                if (itemList != null && itemList.size() > 0) {
                    infos = new ArrayList<>();
                    for (int i = 0; i < itemList.size(); i++) {
                        AdUrlInfo target = itemList.get(i);
                        // Null entries are skipped, but indexes keep counting, so the last-index
                        // check below uses the position in the original list.
                        if (target == null) {
                            continue;
                        }
                        // 不满足条件时跳过第二个条目
                        if (!AdElementUtils.keepsSecondElement(adItem)) {
                            if (i == 1) {
                                continue;
                            }
                        }

                        NestedItem element = new NestedItem();
                        // Deep link maps to name, web URL to description, download URL to link and
                        // fallback URL to tag.
                        element.setName(target.getDeepLink());
                        element.setDescription(target.getWebUrl());
                        element.setLink(target.getDownloadUrl());
                        element.setTag(target.getFallbackUrl());
                        // Only the element built from the list's last index gets the copy. If that
                        // entry is null, no element carries it.
                        if (i == itemList.size() - 1) {
                            if (adItem.getAdItems() != null) {
                                // The copy is taken before the old list is cleared below;
                                // otherwise the children would be emptied along with it.
                                ArrayList<NestedItem> subInfos = new ArrayList<>(adItem.getAdItems());
                                element.setChildren(subInfos);
                            }
                        } else {
                            element.setChildren((ArrayList<NestedItem>) null);
                        }
                        infos.add(element);
                    }
                }
                if (infos != null && infos.size() > 0) {
                    // When the ad had no element list, a new empty one is created and the last
                    // built element is dropped. Example: three targets build three elements, and
                    // two are stored.
                    if (adItem.getAdItems() == null) {
                        adItem.setAdItems(new ArrayList<NestedItem>());
                        infos.remove(infos.size() - 1);
                    }
                    // The existing list object is reused, so anything holding a reference to it
                    // sees the new contents.
                    adItem.getAdItems().clear();
                    adItem.getAdItems().addAll(infos);
                } else if (adItem.getAdItems() != null) {
                    // When no elements were built, an existing list is emptied rather than left as
                    // it was.
                    adItem.getAdItems().clear();
                }
            }
        }
    }

    public static boolean isSingleByte(char mChar) {
        String text = "" + mChar;
        // Uses the platform default charset, so the result depends on it. Under UTF-8, for
        // example, 'a' gives 1 byte and an accented letter gives 2.
        byte[] bytes = text.getBytes();
        if (bytes.length == 1) {
            return true;
        }
        return false;
    }

    public static boolean hasMultiByteChars(String theTest) {
        // Null or empty text returns false. Otherwise the first character that is not single-byte
        // returns true.
        if (!TextUtils.isEmpty(theTest)) {
            for (int i = 0; i < theTest.length(); i++) {
                char mChar = theTest.charAt(i);
                if (!isSingleByte(mChar)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getVersionCode(Context context, String packageName) {
        // The context must be non-null, because it is dereferenced outside the try block.
        PackageManager pm = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 184), "", e);
        }
        return code;
    }

    /***
     * 获取adtype的描述
     */
    public static String getAdTypeName(int adType) {
        // Types other than 2, 3, 4, 5 and 9 give the empty string.
        String typeName = "";
        if (adType == 3) {
            typeName = ByteStringDecoder.decode(new byte[]{}, 117);
        } else if (adType == 4) {
            typeName = ByteStringDecoder.decode(new byte[]{}, 110);
        } else if (adType == 5) {
            typeName = ByteXorDecoder.decode(new byte[]{}, 179);
        } else if (adType == 9) {
            typeName = ByteXorDecoder.decode(new byte[]{}, 246);
        } else if (adType == 2) {
            typeName = ByteXorDecoder.decode(new byte[]{}, 166);
        }
        return typeName;
    }
}
