/*
 * Builds the query parameters for one ad-list request and then runs that request to get a list of
 * AdConfig objects. The constructor does all the assembly on the calling thread. It merges app and
 * placement arguments, custom data, per-ad-type fields, encoded size data and device and screen
 * details into one map. It then wraps the map in an EncryptedRequest that is parsed by an
 * AdListParser. call() can run later, for example on an executor. It executes that request through
 * an HttpRequestTask and reports success or failure to the optional listener.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.IdProvider;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ScreenInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceInfoPolicy;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.SdkUtils;
import com.vivo.mobilead.util.StoragePathFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdListLoader implements Callable<List<AdConfig>> {
    private EncryptedRequest request;
    private AdListener listener;
    private String token;
    private String appId;
    private String channel;


    public AdListLoader(String appId, String posId, int adType, int width, int height, int num, int orientation, String token, Map<String,String> customData, HashMap<String, String> size, AdListener listener,int isFront,int family,String appIds,String currentPosId,int age,int ordercode) {
        this.listener = listener;
        this.token = token;
        this.appId = appId;
        // The ad-type name becomes the channel that call() passes to HttpRequestTask.
        this.channel = SdkUtils.getAdTypeName(adType);
        HashMap<String,String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[] {}, 228),appId);
        params.put(ByteStringDecoder.decode(new byte[] {}, 36), appIds);
        // customData is merged after the appId and appIds entries, so it can replace them under
        // the same key; every later put can in turn replace a customData entry.
        if (customData != null) {
            params.putAll(customData);
        }
        // A family of -1 and an age of 0 mean "not set", so those keys are left out, while
        // ordercode is always sent.
        if (family != -1){
            params.put(ByteStringDecoder.decode(new byte[] {}, 42),String.valueOf(family));
        }
        if (!TextUtils.isEmpty(currentPosId)){
            params.put(ByteXorDecoder.decode(new byte[] {}, 4),currentPosId);
        }
        if (age != 0){
            params.put(ByteStringDecoder.decode(new byte[] {}, 103),String.valueOf(age));
        }
        params.put(ByteStringDecoder.decode(new byte[] {}, 186),String.valueOf(ordercode));
        // A null or empty posId becomes "", so the placement key below is always present.
        String posIds = !TextUtils.isEmpty(posId)?posId:"";
        // Only one type-specific field is added. Type 2 adds a config int (default 1) plus a fixed
        // value, type 4 adds the width (e.g. 720 gives "720"), type 5 adds isFront, and every
        // other type adds the current screen orientation.
        switch (adType) {
            case 2:
                params.put(ByteXorDecoder.decode(new byte[] {}, 66), String.valueOf(ConfigManager.getInstance().getInt(ByteStringDecoder.decode(new byte[] {}, 129), 1)));
                params.put(ByteXorDecoder.decode(new byte[] {}, 179), ByteStringDecoder.decode(new byte[] {}, 236));
                break;
            case 4:
                params.put(ByteXorDecoder.decode(new byte[] {}, 197), String.valueOf(width));
                break;
            case 5:
                params.put(ByteXorDecoder.decode(new byte[] {}, 13), String.valueOf(isFront));
                break;
            default:
                params.put(ByteXorDecoder.decode(new byte[] {}, 57), String.valueOf(SdkUtils.getScreenOrientation()));
                break;
        }
        params.put(ByteXorDecoder.decode(new byte[] {}, 121), String.valueOf(height));
        params.put(ByteXorDecoder.decode(new byte[] {}, 223), posIds);

        // The size map is turned into JSON and then base64; the key is skipped when the JSON comes
        // back empty.
        String sizeJson = HttpUtils.toJsonString(size);
        if (!TextUtils.isEmpty(sizeJson)) {
            String encodedSize = HttpUtils.base64Encode(sizeJson);
            params.put(ByteStringDecoder.decode(new byte[] {}, 59), encodedSize);
        }
        String model = DeviceInfoPolicy.getInstance().queryItem12();
        params.put(ByteStringDecoder.decode(new byte[] {}, 28), model);

        // Storage info is fetched synchronously here, and only on vivo phones whose policy allows
        // the app list.
        if (SystemUtils.isVivoPhone() && DeviceInfoPolicy.getInstance().isApplistAllowed()) {
            String storageInfo = StoragePathFetcher.getInstance().fetchWithTimeout(adType);
            params.put(ByteStringDecoder.decode(new byte[] {}, 97), storageInfo);
        }

        Context context = SdkManager.getInstance().getContext();
        // Density and dpi need both a context and screen info; the identity needs a context and a
        // vivo phone.
        if (context != null) {
            ScreenInfo info = ScreenInfoManager.getInstance().getScreenInfo(context);
            if (info!=null){
                int density = info.getDensity();
                int dpi = info.getDpi();
                params.put(ByteStringDecoder.decode(new byte[] {}, 84), String.valueOf(density));
                params.put(ByteStringDecoder.decode(new byte[] {}, 0), String.valueOf(dpi));
            }
            if (SystemUtils.isVivoPhone()) {
                String identity = IdProvider.getId(context, null);
                params.put(ByteStringDecoder.decode(new byte[] {}, 187), identity);
            }
        }
        // num is sent only when height is 2 and adType is 5; e.g. adType 5, height 2, num 3 adds
        // "3", while adType 5, height 1 adds nothing.
        if (2 == height && 5 == adType){
            params.put(ByteXorDecoder.decode(new byte[] {}, 219),String.valueOf(num));
        }
        params.put(ByteXorDecoder.decode(new byte[] {}, 238),String.valueOf(orientation));


        request = new EncryptedRequest(2, UrlConstants.AD_LIST_URL, params, null, new AdListParser(adType, isFront));
    }



    @Override
    public List<AdConfig> call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(request, true, channel, DeviceUtils2.getPackageName(), token, appId);
        try {
            // The element type of the result is decided by the AdListParser given in the
            // constructor.
            List<AdConfig> adConfigs = (List<AdConfig>) httpRequestTask.execute();
            if (listener != null) {
                listener.onAdListLoaded(adConfigs);
            }
            return adConfigs;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onAdListFailed(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
