/*
 * Keeps the mediation layer's process-wide state: ad items keyed by id, and one overlay frame per
 * container name. Items enter through AdManager.loadAd, which puts the item here before the
 * network adapter loads it. The placement methods (preload, clear, pause, set state) each collect
 * the matching items first and then hand each one to the adapter. Containers are built lazily by
 * findContainer and rebuilt when the top activity changes, while reset empties both maps.
 */
package app.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.interstitial.plaque.VivoAdManager2;
import app.ad.nativead.AdActionType;
import app.game.music.ResponseDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.ThreadUtil;

import com.sdk.music.BackgroundMusicManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mediation layer's registry: the ad items by id, the native data loaded for them, and the named
 * containers (frames laid over the top activity's content) that ad views are put in.
 */
public class AdContainerManager {

    private static AdContainerManager instance;

    /**
     * Keyed by each item's "id" parameter; items whose id is absent or not a number all map to -1
     * and share one slot, so a later put replaces the earlier item.
     */
    private final SparseArray<AdItem> items = new SparseArray<>();
    /**
     * Each frame is tied to the activity it was built for; findContainer checks that tie on every
     * call.
     */
    private final HashMap<String, ViewGroup> containers = new HashMap<>();
    private final BackgroundMusicManager musicManager = new BackgroundMusicManager();

    /**
     * Synchronized so that first calls from two threads still create a single instance.
     */
    public static synchronized AdContainerManager getInstance() {
        if (instance == null) {
            instance = new AdContainerManager();
        }
        return instance;
    }

    public Application getApplication() {
        return SdkAgent.getInstance().getApplication();
    }

    public Activity getTopActivity() {
        return SdkAgent.getInstance().getTopActivity();
    }

    public void putItem(AdItem item) {
        items.put(item.getId(), item);
    }

    public void removeItem(AdItem item) {
        items.remove(item.getId());
    }

    public AdItem findItem(int id) {
        return items.get(id);
    }

    public List<AdItem> findItemsByName(String name) {
        List<AdItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // A null name matches nothing, and items with no "name" parameter never match.
            if (name != null && name.equals(items.valueAt(i).getName())) {
                list.add(items.valueAt(i));
            }
        }
        return list;
    }

    public List<AdItem> findItemsByPlacement(String placement) {
        List<AdItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // getPlacement goes through String.valueOf, so items without a placement match the
            // text "null", and a null argument matches nothing.
            if (items.valueAt(i).getPlacement().equals(placement)) {
                list.add(items.valueAt(i));
            }
        }
        return list;
    }

    public AdActionType findNativeAd(AdItem item) {
        return (AdActionType) NativeAdManager.getInstance().getNativeDataById(item.getId());
    }

    /** The frame of that name over the top activity's content, made when first asked for. */
    public ViewGroup findContainer(String name) {
        Activity activity = getTopActivity();
        ViewGroup container = containers.get(name);
        // A frame is rebuilt when none is cached or it belongs to a different activity than the
        // current top one; with no top activity, any cached frame is reused.
        if (container == null || (activity != null && container.getContext() != activity)) {
            // With no activity, the frame is built on the application context and attached to
            // nothing; the next call made while an activity is on top replaces it.
            container = new FrameLayout(activity != null ? activity : getApplication());
            if (activity != null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(-1, -1));
            }
            // A replaced frame is only dropped from the map; it is not detached from the old
            // activity's view tree here.
            containers.put(name, container);
        }
        return container;
    }

    public void addADView(View view, String renderType) {
        findContainer(renderType).addView(view);
    }

    /** A host that shows an item's views over the top activity. */
    public AdViewHost createHost(AdItem item) {
        return new AdViewHost() {
            @Override
            public Activity getActivity() {
                return getTopActivity();
            }

            @Override
            public void addADView(View view, String str) {
                AdContainerManager.this.addADView(view, str);
            }
        };
    }

    /** The game's ad config: a JSON array of item parameter objects, each registered and loaded. */
    public void setGameConfig(String config) {
        try {
            // For example, [{"id":"3","placement":"menu"}] gives one item with id 3 and placement
            // "menu"; getString turns non-string values such as 3 into "3".
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, object.getString(key));
                }
                AdManager.sharedInstance().loadAd(new AdItem(params));
            }
        } catch (JSONException e) {
            // An unreadable element stops the loop, and items before it stay registered and
            // loading.
            e.printStackTrace();
        }
    }

    public int queryAdState(int id) {
        AdItem item = findItem(id);
        // An unknown id reports STATE_NONE, which looks the same as a registered idle item.
        return item != null ? item.getState() : AdItem.STATE_NONE;
    }

    public int getAdCount() {
        return items.size();
    }

    public void preloadAd(String placement) {
        for (AdItem item : findItemsByPlacement(placement)) {
            // Only items already registered are loaded; this path does not register new ones.
            VivoAdManager2.getInstance().loadAD(item);
        }
    }

    public void clearAd(String placement) {
        for (AdItem item : findItemsByPlacement(placement)) {
            VivoAdManager2.getInstance().clearTimeOutAd(item);
        }
    }

    public void pauseAd(String placement) {
        for (AdItem item : findItemsByPlacement(placement)) {
            VivoAdManager2.getInstance().closeAD(item);
        }
    }

    public void setAdPlacement(String placement, int state) {
        for (AdItem item : findItemsByPlacement(placement)) {
            item.setState(state);
        }
    }

    /** The ad network's settings: the adapter starts the network with its app id. */
    public boolean registerAdPlugin(AppConfig config) {
        VivoAdManager2.getInstance().initSDK(config);
        // Returns true whatever the adapter's start does.
        return true;
    }

    public void showAd(final String placement, boolean flag, int delay) {
        // The show is posted to the main thread after the given delay, not run at once.
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd(placement);
            }
        }, delay);
    }

    public void showInterstitialAd(String placement) {
        AdManager.sharedInstance().openAd(placement);
    }

    /** The game turns its background music on: the music follows the game activity from then on. */
    public void setMusicEnabled(boolean enabled) {
        // The flag is set first; disabling does not undo an earlier init of the music manager.
        ResponseDecoder.setOpenBgMusic(enabled);
        if (enabled) {
            musicManager.init(getApplication());
        }
    }

    public void setUserId(String userId) {
        SdkAgent.getInstance().setUserId(userId);
    }

    public void reset() {
        // Frames already added to an activity's content stay there; only the map references go.
        items.clear();
        containers.clear();
    }
}
