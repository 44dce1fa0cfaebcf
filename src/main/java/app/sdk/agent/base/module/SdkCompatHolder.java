/*
 * Fills the static module slots of EventTracker. Each registry named in REGISTRIES is loaded by
 * reflection, and its interface-to-implementation map is merged into one HashMap. Registries that
 * fail are logged and skipped. Slots whose interface comes from the registries take the first
 * implementation found, or null. Several other slots get singletons or new instances directly.
 * Code that reads these slots sees null until install has run.
 */
package app.sdk.agent.base.module;

import android.app.Application;
import android.util.SparseArray;

import java.util.HashMap;

import ads.sdk.api.ActivityAdApi;
import ads.sdk.api.AppLifecycleCallback;
import ads.sdk.api.InitializerService;
import ads.sdk.api.NetworkApi;
import app.analytics.AnalyticsLifecycle;
import app.analytics.tracking.AnalyticsManager;
import app.sdk.base.common.registry.EncodedStringDecoder;
import app.device2.PayLifecycle;
import app.util.LogUtil;
import com.torletor.agent.AgentManager;

public final class SdkCompatHolder {

    public static final class SdkCompat {
        // The registries written for the @ServiceImpl classes; one that is not in the build is skipped
        static final String[] REGISTRIES = {"com.lannolin.LifecycleServiceRegistry", "com.lannolin.InitializerServiceRegistry",
                "com.ellera.ConfigServiceRegistry"};

        /** Fills the EventTracker slots from the service registries, and the others with the parts of their types. */
        public static void install(Application application) {
            HashMap<Class, SparseArray<Object>> services = new HashMap<>();
            for (String name : REGISTRIES) {
                try {
                    // putAll means a later registry replaces an earlier one's entry for the same
                    // interface; the two arrays are not merged.
                    services.putAll(((EncodedStringDecoder) Class.forName(name).newInstance()).classArrays());
                } catch (Throwable e) {
                    LogUtil.logDebug("SdkCompat", "no registry " + name + ": " + e);
                }
            }
            // Null when no loaded registry maps AppLifecycleCallback.
            EventTracker.appLifecycle = find(services, AppLifecycleCallback.class);
            EventTracker.sdkLifecycle = AnalyticsManager.getInstance();
            EventTracker.AdTrackerHolder = com.talmetec.events.manager.EventManager.getInstance();
            EventTracker.activityLifecycle = AgentManager.getInstance();
            EventTracker.lifecycleListener = new PayLifecycle();
            EventTracker.initializer = find(services, InitializerService.class);
            // ConfigServiceRegistry maps NetworkApi, so this slot is set whenever that registry
            // loads.
            EventTracker.adConfigManager = find(services, NetworkApi.class);
            EventTracker.api = find(services, ActivityAdApi.class);
            EventTracker.analyticsLifecycle = new AnalyticsLifecycle();
        }

        /**
         * Returns the value at index 0 of the SparseArray, which is the one with the smallest key.
         * Returns null when the interface is absent or its array is empty. type.cast throws
         * ClassCastException if the stored object has another type.
         */
        static <T> T find(HashMap<Class, SparseArray<Object>> services, Class<T> type) {
            SparseArray<Object> found = services.get(type);
            return found == null || found.size() == 0 ? null : type.cast(found.valueAt(0));
        }
    }
}
