package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdModel;

/** Result of an ad model request. */
public interface ResponseCallback {
    void onSuccess(AdModel adModel);

    void onError(int code, String message);
}
