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

import app.ad.nativead.AdActionType;
import app.sdk.agent.core.SdkAgent;

/**
 * The mediation layer's registry: the ad items by id, the native data loaded for them, and the named
 * containers (frames laid over the top activity's content) that ad views are put in.
 */
public class AdContainerManager {

    private static AdContainerManager instance;

    private final SparseArray<AdItem> items = new SparseArray<>();
    private final HashMap<String, ViewGroup> containers = new HashMap<>();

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
            if (name != null && name.equals(items.valueAt(i).getName())) {
                list.add(items.valueAt(i));
            }
        }
        return list;
    }

    public List<AdItem> findItemsByPlacement(String placement) {
        List<AdItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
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
        if (container == null || (activity != null && container.getContext() != activity)) {
            container = new FrameLayout(activity != null ? activity : getApplication());
            if (activity != null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(-1, -1));
            }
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
}
