package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/** Result of preloading an ad material. */
public interface LoadListener {
    void onSuccess();

    void onFailure(AdError error);
}
