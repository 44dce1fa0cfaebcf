package app.sdk.agent.base.module;

import ads.sdk.api.ActivityAdApi;
import ads.sdk.api.ActivityLifecycleCallback;
import ads.sdk.api.AppLifecycleCallback;
import ads.sdk.api.BannerApi;
import ads.sdk.api.DecoderLifecycleCallback;
import ads.sdk.api.InitializerService;
import ads.sdk.api.LifecycleListener;
import ads.sdk.api.LimiterLifecycleCallback;
import ads.sdk.api.NetworkApi;
import app.core.base.util.tracking.api.AdReportApi;
import app.sdk.core.base.event.api.EventReporter;

// The module slots: each holds what SdkCompatHolder.SdkCompat.install found in the registries or put there, or null
public final class EventTracker {
    public static AppLifecycleCallback appLifecycle;
    public static LimiterLifecycleCallback sdkLifecycle;
    public static DecoderLifecycleCallback AdTrackerHolder;
    public static ActivityLifecycleCallback activityLifecycle;
    public static LifecycleListener lifecycleListener;
    public static AppLifecycleCallback pluginLifecycle;
    public static AppLifecycleCallback analyticsLifecycle;
    public static InitializerService initializer;
    public static NetworkApi adConfigManager;
    public static ActivityAdApi api;
    public static EventReporter reporter;
    public static BannerApi AdCoreHelper;
    public static ads.sdk.api.SdkInitializer sdkInitializer;
    public static ads.sdk.api.AppService appService;
    // the pay hub's usage tracker: told whether a store channel is present, keeps the month's spend; the ad reports send through it
    public static Tracker instance;

    public interface Tracker extends AdReportApi {
        void setSpecialChannel(boolean special);

        int getStatus();

        void setTimeout(int amount);
    }
}
