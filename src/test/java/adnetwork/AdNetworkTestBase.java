package adnetwork;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ad.view.overlay.AdSdkManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.ads.listener.NativeAdCallback;
import app.sdk.agent.core.SdkAgent;

/** The ad tests' rig: the ad server stand-in, a started ad SDK, a game activity and a host that shows views in it. */
public abstract class AdNetworkTestBase {

    protected AdServer server;
    private final String serverSetting = SdkManager.server;
    protected Activity activity;
    protected ViewGroup content;
    protected AdViewHost host;

    @Before
    public void startAdNetwork() throws Exception {
        // LogcatSink cuts the caller's class name at a hidden separator ("" here) once its own tag is loggable
        ShadowLog.setLoggable("", Log.ASSERT);
        server = new AdServer();
        SdkManager.server = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        SdkAgent.getInstance().activityOnResume(activity);
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        host = new AdViewHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addADView(View view, String str) {
                content.addView(view);
            }
        };
    }

    @After
    public void stopAdNetwork() {
        server.stop();
        SdkManager.server = serverSetting;
    }

    /** The caller's listener: the events it hears, in order. */
    public static class Recorder extends NativeAdCallback {
        public final List<String> events = new ArrayList<>();

        public void onLoad(AdItem item) { events.add("load"); }
        public void onShow(AdItem item) { events.add("show"); }
        public void onError(AdItem item) { events.add("error"); }
        public void onClick(AdItem item) { events.add("click"); }
        public void onClose(AdItem item) { events.add("close"); }
        public void onReward(AdItem item) { events.add("reward"); }
    }
}
