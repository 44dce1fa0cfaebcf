package com.vivo.unionsdk.net;

import java.io.InputStream;

public interface StreamLoadListener extends DataLoadListener {
    void onStreamLoaded(InputStream stream);

    /** A stream has no parsed response. */
    @Override
    default void onDataLoadSucceeded(BaseResponse response) {
    }
}
