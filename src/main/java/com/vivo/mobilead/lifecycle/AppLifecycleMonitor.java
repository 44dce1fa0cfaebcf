/*
 * Watches activity lifecycle through callbacks registered on the Application, keeping the current
 * activity, a paused flag and a list of activity simple names, and forwarding resume and pause to
 * the listener and ManagerService. It also keeps a worker-thread cache of package names added by
 * addCacheEntry. When PackageReceiver reports a package through onPackageAdded, the entry is
 * marked installed. If the app is resumed and the gap since the last popup has passed, an
 * AppLaunchPopup for a recently added installed package is shown on the main thread.
 * registerCallbacks must have run and an activity been resumed before registerPackageReceiver or
 * loadPage do anything.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ManagerService;
import com.vivo.mobilead.util.AppLaunchPopup;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * Single instance reached through Holder; the private constructor starts the worker thread that
 * serialises all cache work.
 */
public class AppLifecycleMonitor {

    /**
     * Keeps the receiver registered at most once: registration proceeds only at zero, and
     * unregisterPackageReceiver lowers it again so a later registration can happen.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);

    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 80);

    private Activity activity;

    private PackageReceiver receiver;
    private Handler mainHandler;

    /**
     * Time of the last popup, starting at 0 so the first event always passes the gap check.
     */
    private long lastEventTime;

    /**
     * Minimum gap between popups in milliseconds (300000 ms is five minutes); setTimeout replaces
     * it.
     */
    private long timeout = 300000L;


    private boolean enabled = true;

    /**
     * Simple class names in creation order without duplicates; the last one is treated as the top
     * activity.
     */
    private final LinkedList<String> activityNames;

    private boolean paused = false;
    private Listener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Reset first so setForeground below receives true.
            paused = false;

            if (listener != null) {
                listener.onAppResumed();
            }
            ManagerService.getInstance().onAppResumed();
            ManagerService.getInstance().setForeground(!paused);
            // Remembered so receiver registration, label lookup and the popup all use the latest
            // resumed activity.
            AppLifecycleMonitor.this.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause counts only when it comes from the activity recorded last, or when
            // isTopActivity has nothing to compare.
            if (isTopActivity(activity)) {
                paused = true;

                if (listener != null) {
                    listener.onAppPaused();
                }

                ManagerService.getInstance().onAppPaused();
                ManagerService.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying any activity drops the popup, since it was built on an activity that may
            // be going away.
            if (helper != null) {
                helper.dismiss();
                helper = null;
            }
            removeActivity(activity);
        }
    };

    /**
     * Keyed by package name in insertion order; touched only from tasks on the worker thread, so
     * it needs no locking.
     */
    private LinkedHashMap<String, CacheEntry> cache = new LinkedHashMap<>();

    private Handler workerHandler;

    private HandlerThread workerThread = new HandlerThread(ByteXorDecoder.decode(new byte[]{}, 89));

    private AppLaunchPopup helper;

    private AppLifecycleMonitor() {
        activityNames = new LinkedList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }


    public static AppLifecycleMonitor getInstance() {
        return Holder.getInstance();
    }


    /**
     * The JVM initialises INSTANCE once, when Holder is first used, which makes the lazy creation
     * thread-safe.
     */
    public static class Holder {
        private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

        public static AppLifecycleMonitor getInstance() {
            return INSTANCE;
        }
    }


    public void onPackageAdded(final String packageName) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                CacheEntry entry = cache.get(packageName);
                if (entry == null) {
                    return;
                }

                // Set before the gap check so a suppressed entry can still be chosen by a later
                // event.
                entry.setInstalled(true);

                // Example: lastEventTime 0 makes expired true; after a popup at time t, another
                // event before t + 300000 ms returns here.
                boolean expired = System.currentTimeMillis() - lastEventTime > timeout;


                if (!isResumed() || !expired) {
                    return;
                }

                try {
                    // iterate over a snapshot because entries are removed inside the loop
                    for (Map.Entry<String, CacheEntry> kv : new ArrayList<>(cache.entrySet())) {
                        String key = kv.getKey();
                        CacheEntry value = kv.getValue();

                        if (!value.isInstalled()) {
                            continue;
                        }

                        // Every installed entry met is dropped, whether or not it is fresh enough,
                        // so stale ones leave the cache during the search.
                        removeCacheEntry(key);

                        // only entries added within the last ten minutes show the popup
                        if ((System.currentTimeMillis() - value.getAddTime()) <= 600000L) {
                            // Example: an entry added at t0 and installed at t0 + 9 min is shown;
                            // installed at t0 + 11 min it is only removed.
                            lastEventTime = System.currentTimeMillis();
                            loadPage(key);
                            break;
                        }
                    }
                } catch (Exception e) {
                    String message = ByteStringDecoder.decode(new byte[]{}, 242) + e.getMessage();
                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 84), message);
                }
                // Nothing left to watch, so the broadcast receiver is released; this is skipped by
                // the early returns above.
                if (cache.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });
    }


    /**
     * Returns "" when there is no activity or the lookup throws; loadPage treats an empty label as
     * nothing to show.
     */
    private String getAppLabel(String pkg) {
        if (activity == null) {
            return "";
        }

        PackageManager pm = activity.getApplicationContext().getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            if (info != null) {
                return pm.getApplicationLabel(info).toString();
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    public String getLastActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }

        return activityNames.getLast();
    }

    /**
     * Returns true when the list is empty or the name is unusable, so such a pause is not ignored.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityNames.size() == 0) {
            return true;
        }
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        String simpleName = activity.getClass().getSimpleName();

        // Only simple names are compared, so same-named classes in different packages count as the
        // same activity.
        return simpleName.equals(activityNames.get(activityNames.size() - 1));
    }


    public interface Listener {


        void onAppResumed();


        void onAppPaused();
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * Checks the activity on the caller's thread, then builds the popup on the main thread because
     * it is UI.
     */
    public void loadPage(final String packageName) {
        if (activity == null) {
            return;
        }

        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appLabel = getAppLabel(packageName);
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }

                    // Dismiss the previous popup so at most one is held in helper.
                    if (helper != null) {
                        helper.dismiss();
                    }
                    helper = new AppLaunchPopup(activity);
                    helper.show(packageName, appLabel);
                } catch (Exception e) {
                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 171));
                }
            }
        });
    }

    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    /**
     * Needs enabled and a known activity; the counter check runs on the worker thread, which
     * orders it with cache work.
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        if (activity == null) {
            return;
        }


        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (receiverCount.get() != 0) {
                    return;
                }

                receiverCount.incrementAndGet();

                IntentFilter filter = new IntentFilter();
                filter.addAction(ByteXorDecoder.decode(new byte[]{}, 195));
                filter.addDataScheme(ByteXorDecoder.decode(new byte[]{}, 70));

                receiver = new PackageReceiver();
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        //适配android.os.Build.VERSION_CODES.O
                        activity.getApplicationContext().registerReceiver(receiver, filter, android.content.Context.RECEIVER_EXPORTED);
                    } else {
                        activity.getApplicationContext().registerReceiver(receiver, filter);
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 79), ByteXorDecoder.decode(new byte[]{}, 151));
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; from onPackageAdded that is the worker thread.
     */
    public void unregisterPackageReceiver() {
        if (activity == null) {
            return;
        }


        if (receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 20));
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void registerCallbacks(Application application) {
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Disabling blocks new cache entries and registration but leaves the cache and any registered
     * receiver as they are.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Negative values are ignored; with 0, any later millisecond passes the gap check.
     */
    public void setTimeout(long timeout) {
        if (timeout < 0) {
            return;
        }

        this.timeout = timeout;
    }

    /**
     * A repeated name keeps its first add time, so the ten-minute window counts from the first
     * call.
     */
    public void addCacheEntry(final String name) {
        if (!enabled) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                CacheEntry entry = cache.get(name);
                if (entry == null) {
                    entry = new CacheEntry();
                    entry.setPackageName(name);
                    entry.setAddTime(System.currentTimeMillis());
                    entry.setInstalled(false);

                    cache.put(name, entry);
                }
            }
        });
    }

    private void removeCacheEntry(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        cache.remove(name);
    }

    /**
     * A second instance of the same class adds nothing, and destroying either instance removes the
     * shared name.
     */
    private void addActivity(Activity act) {
        if (act == null || act.getClass() == null || TextUtils.isEmpty(act.getClass().getSimpleName())) {
            return;
        }

        String name = act.getClass().getSimpleName();
        if (!activityNames.contains(name)) {
            activityNames.add(name);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        activityNames.remove(activity.getClass().getSimpleName());
    }
}
