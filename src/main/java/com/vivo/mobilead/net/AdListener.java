package com.vivo.mobilead.net;

import com.vivo.ad.model.AdConfig;

import java.util.List;

/** Result of an ad list request. */
public interface AdListener {
    void onAdListLoaded(List<AdConfig> adConfigs);

    void onAdListFailed(int code, String message);
}
