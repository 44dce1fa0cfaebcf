/*
 * Declares one setter registering a DownloadStatus, a member-less interface.
 */
package ads.sdk.api;

import ads.sdk.callback.DownloadStatus;

public interface StatusApi {
    void setStatusListener(DownloadStatus callback);
}
