/*
 * Asks the update service whether a newer plugin package exists and passes answers that qualify to
 * a callback. requestUpdate builds a parameter map from device, system, network and local version
 * data, then hands it to DataRequester together with a listener and a parser. The parser turns the
 * JSON reply into an ApkDownloadRequest. The listener drops a reply that is not newer than the
 * local version, whose package is already downloaded, or that is marked unavailable; only a reply
 * that passes all three checks reaches the callback.
 */
package com.vivo.unionsdk.m.d.c.apkcheck;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.VersionInfo;
import com.vivo.unionsdk.module.update.request.download.ApkDownloadRequest;
import com.vivo.unionsdk.report.ReportParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONObject;

public class UpdateRequester {

    /**
     * Called only from the success path after every check has passed; a failed request never
     * reaches it.
     */
    public interface UpdateCallback {
        void onResponse(ApkDownloadRequest response);
    }

    public static void requestUpdate(final Context context, final UpdateCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String uuid = ReportParams.getInstance(context).getUuid();
        params.put(ByteXorDecoder.decode(new byte[]{}, 12), uuid);
        String model = Device.getProductName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 211), model);
        params.put(ByteXorDecoder.decode(new byte[]{}, 11), ByteXorDecoder.decode(new byte[]{}, 125));
        String systemVer = Build.VERSION.RELEASE;
        params.put(ByteStringDecoder.decode(new byte[]{}, 85), systemVer);
        String sdkVer = String.valueOf(Build.VERSION.SDK_INT);
        params.put(ByteXorDecoder.decode(new byte[]{}, 228), sdkVer);
        String networkType = NetworkUnit.getConnectionType(context);
        params.put(ByteStringDecoder.decode(new byte[]{}, 140), networkType);
        // A fixed client version number that goes with every request, whatever package is
        // installed.
        String appVer = String.valueOf(4771);
        params.put(ByteXorDecoder.decode(new byte[]{}, 76), appVer);
        // 本地当前版本号
        final VersionInfo localInfo = PluginManager.getInstance(context).getVersionInfo();
        // With no local version record the request sends 0. The listener also skips its version
        // comparison when localInfo is null, so only the download and availability checks remain.
        String loacalVerCode = String.valueOf(localInfo == null ? 0L : localInfo.versionCode);
        params.put(ByteStringDecoder.decode(new byte[]{}, 46), loacalVerCode);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failure is only logged; the callback is not called, so the caller gets no
                // signal that the request failed.
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 104), ByteXorDecoder.decode(new byte[]{}, 53));
            }

            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                ApkDownloadRequest downloadRequest = (ApkDownloadRequest) response;
                // Equal codes count as up to date: local 12 against server 12 returns here, and
                // only a server code of 13 or higher continues.
                if (localInfo != null && localInfo.versionCode >= downloadRequest.versionCode) {
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 234), ByteStringDecoder.decode(new byte[]{}, 146));
                    return;
                }
                // A package that is already downloaded is not offered to the callback again.
                if (PluginManager.getInstance(context).isDownloaded(downloadRequest.packageName)) {
                    String message = ByteStringDecoder.decode(new byte[]{}, 123) + downloadRequest.packageName;
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 9), message);
                    return;
                }
                if (downloadRequest.available) {
                    callback.onResponse(downloadRequest);
                } else {
                    LOG.d(ByteStringDecoder.decode(new byte[]{}, 62), ByteStringDecoder.decode(new byte[]{}, 240));
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public BaseResponse parseData(JSONObject jsonObj) {
                ApkDownloadRequest apkDownloadRequest = new ApkDownloadRequest();
                // A null body gives an unavailable response instead of null, so the listener never
                // has to handle a null response.
                if (jsonObj == null) {
                    apkDownloadRequest.available = false;
                    return apkDownloadRequest;
                }
                // Each field is read under a decoded key through JsonParser.
                apkDownloadRequest.available = JsonParser.getBoolean(jsonObj, ByteStringDecoder.decode(new byte[]{}, 29));
                apkDownloadRequest.packageName = JsonParser.getString(jsonObj, ByteStringDecoder.decode(new byte[]{}, 197));
                apkDownloadRequest.versionCode = JsonParser.getInt(jsonObj, ByteXorDecoder.decode(new byte[]{}, 209));
                apkDownloadRequest.downloadUrl = JsonParser.getString(jsonObj, ByteXorDecoder.decode(new byte[]{}, 57));
                JsonParser.getLong(jsonObj, ByteStringDecoder.decode(new byte[]{}, 87));
                apkDownloadRequest.checksum = JsonParser.getString(jsonObj, ByteStringDecoder.decode(new byte[]{}, 61));
                return apkDownloadRequest;
            }
        };
        DataRequester.request(ByteStringDecoder.decode(new byte[]{}, 220), params, listener, parser);
    }

}
