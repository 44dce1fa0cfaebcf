/*
 * Member-less interface; StatusApi.setStatusListener accepts it as its listener.
 */
package ads.sdk.callback;

public interface DownloadStatus {
}
