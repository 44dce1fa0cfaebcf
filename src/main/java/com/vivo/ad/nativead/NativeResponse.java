package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One native ad as the server sent it; registering its views reports the show and the clicks. */
public class NativeResponse {

    private final JSONObject ad;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(JSONObject ad, NativeAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("desc");
    }

    public String getIconUrl() {
        return ad.optString("iconUrl", null);
    }

    public String getAdMarkUrl() {
        return ad.optString("adMarkUrl");
    }

    public List<String> getImgUrl() {
        JSONArray urls = ad.optJSONArray("imgUrls");
        List<String> list = new ArrayList<>();
        for (int i = 0; urls != null && i < urls.length(); i++) {
            list.add(urls.optString(i));
        }
        return list;
    }

    public int getAPPStatus() {
        return ad.optInt("appStatus");
    }

    public int getMaterialMode() {
        return ad.optInt("materialMode");
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> listener.onClick(this));
        }
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
        if (videoView != null) {
            videoView.start();
        }
    }
}
