/*
 * Told of a request's outcome: a parsed response on success, a load error otherwise.
 */
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadSucceeded(BaseResponse response);

    void onDataLoadFailed(LoadError error);
}
