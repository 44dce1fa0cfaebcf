/*
 * Builds one screen out of several native splash views. The constructor finds every item with the
 * given name that has loaded native data and makes an AdSplashView, a door, for each. show lets
 * each door show into a host that puts its view into a horizontal row with equal weight, then adds
 * the whole view to the real host. Any door's close, or a direct close, closes all doors once,
 * detaches this view and tells the close listener.
 */
package ad.popup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.banner.view.AdViewCallback;
import ad.banner.view.CloseListener;
import app.ad.nativead.NativeAdData;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** The "door" splash: the two items that share a name, side by side, each half of the screen; closing one closes both. */
public class SplitAdView extends FrameLayout implements AdViewCallback {

    /**
     * Only items with native data get a door; for example, two named items of which one is not
     * loaded give a single door that fills the row.
     */
    private final List<AdSplashView> doors = new ArrayList<>();
    private final LinearLayout row;
    private CloseListener closeListener;
    /**
     * Guards close against re-entry: each door's close calls back into this close, which then
     * returns at once.
     */
    private boolean closed;

    public SplitAdView(Context context, String doorName) {
        super(context);
        row = new LinearLayout(context);
        addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (AdItem item : AdContainerManager.getInstance().findItemsByName(doorName)) {
            NativeAdData data = (NativeAdData) AdContainerManager.getInstance().findNativeAd(item);
            if (data != null) {
                AdSplashView door = new AdSplashView(context, data);
                door.setCloseListener(this::close);
                doors.add(door);
            }
        }
    }

    @Override
    public void show(AdViewHost host) {
        for (AdSplashView door : doors) {
            // A host per door that forwards the activity and puts the door's view into the row
            // with zero width and weight 1, so n doors each get 1/n of the width.
            door.show(new AdViewHost() {
                @Override
                public android.app.Activity getActivity() {
                    return host.getActivity();
                }

                @Override
                public void addADView(android.view.View view, String str) {
                    // A view that already has a parent is skipped, since adding a child that has a
                    // parent throws.
                    if (view.getParent() == null) {
                        row.addView(view, new LinearLayout.LayoutParams(0, -1, 1));
                    }
                }
            });
        }
        // Added only after the doors are in the row.
        host.addADView(this, "split");
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        for (AdSplashView door : doors) {
            door.close();
        }
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        for (AdSplashView door : doors) {
            door.onClick();
        }
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
