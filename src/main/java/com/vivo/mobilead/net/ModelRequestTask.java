/*
 * Runs one ad request as a Callable that yields an AdModel. The constructor packs the source id
 * and the current screen orientation into an EncryptedRequest whose response is read by an
 * AdObjectParser. call() sends that request through an HttpRequestTask and reports the outcome to
 * the optional callback before returning.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.SdkUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ModelRequestTask implements Callable<AdModel> {
    private ResponseCallback callback;
    private EncryptedRequest request;

    public ModelRequestTask(String sourceId, ResponseCallback callback) {
        this.callback = callback;

        // The keys come from decoded byte arrays, and the orientation is stored as a string
        // because the map holds only strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 100), sourceId);
        String screenOrientation = String.valueOf(SdkUtils.getScreenOrientation());
        params.put(ByteStringDecoder.decode(new byte[]{}, 53), screenOrientation);
        request = new EncryptedRequest(2, Constants.AD_REQUEST_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdModel call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request, true,
                "",
                DeviceUtils2.getPackageName(),
                "",
                "");
        try {
            // The cast depends on the AdObjectParser passed in the constructor producing an
            // AdModel.
            AdModel adModel = (AdModel) task.execute();
            if (callback != null) {
                callback.onSuccess(adModel);
            }
            return adModel;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
