package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdResponse;

// Receives each mediated ad source's answer.
public interface AdResponseListener {
    void onAdResponse(AdResponse response);
}
