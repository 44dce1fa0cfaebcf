/*
 * Wraps the ad SDK's start-up in one process-wide instance. init hands the app id to the SDK; on
 * success it sets the flag and the time, then calls the callback given to setInitCallback. A
 * callback set after the success is not called, so callers set it before init or read
 * isInitSuccess. A failure only clears the flag.
 */
package ad.view.overlay;

import android.app.Application;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Starts the ad SDK once and tells the adapter when it is ready. */
public class AdSdkManager {

    private static AdSdkManager instance;

    private InitCallback2 initCallback;
    private boolean initSuccess;
    /**
     * Wall-clock milliseconds of the successful start, 0 until then.
     */
    private long initTime;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public void setInitCallback(InitCallback2 callback) {
        this.initCallback = callback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        SdkManager.getInstance().init(application, appId, new SdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                initSuccess = false;
            }
        });
    }

    public interface InitCallback2 {
        void onSuccess();
    }
}
