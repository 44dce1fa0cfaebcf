package app.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.interstitial.plaque.VivoAdManager2;

/** The mediation layer's entry: starts the ad network's adapter, registers the items it loads and opens them by placement. */
public class AdManager {

    private static AdManager instance;

    private boolean initialized;

    public static synchronized AdManager sharedInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Starts the adapter once, whether the lifecycle service or the ad-limit config asks first. */
    public void init() {
        if (!initialized) {
            initialized = VivoAdManager2.getInstance().init();
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void destroyActivity(Activity activity) {
    }

    /** Registers the item (so views and hosts find it by id) and has the adapter load it. */
    public void loadAd(AdItem item) {
        AdContainerManager.getInstance().putItem(item);
        VivoAdManager2.getInstance().loadAD(item);
    }

    /** Opens every registered item of that placement. */
    public void openAd(String placement) {
        for (AdItem item : AdContainerManager.getInstance().findItemsByPlacement(placement)) {
            VivoAdManager2.getInstance().openAD(item, null);
        }
    }

    /** The game came back to the front: the adapter shows what it holds for a return (its own resume does it). */
    public void checkForegroundTimeout() {
    }

    /** A page let go of its ad: the item is no longer registered. */
    public void removeAdItem(PageController page) {
        if (page.getAdItem() != null) {
            AdContainerManager.getInstance().removeItem(page.getAdItem());
        }
    }

    /** Loads every registered item of that name. */
    public void loadAd(String name) {
        for (AdItem item : AdContainerManager.getInstance().findItemsByName(name)) {
            VivoAdManager2.getInstance().loadAD(item);
        }
    }

    /** The game's event names an item: it is opened on the main thread. */
    public void openAdLater(int eventType, String data, final AdItem item) {
        if (item != null) {
            app.util.ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    VivoAdManager2.getInstance().openAD(item, AdContainerManager.getInstance().createHost(item));
                }
            });
        }
    }

    public void dispatchAdState(int id, int state) {
        AdItem item = AdContainerManager.getInstance().findItem(id);
        if (item != null) {
            item.setState(state);
        }
    }
}
