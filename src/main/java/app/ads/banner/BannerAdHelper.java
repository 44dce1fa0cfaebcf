/*
 * Adds a colored placeholder strip beneath a container found in an activity's view tree, then asks
 * the ad manager to open an ad. Initialization records the banner height, probes for three class
 * names that decide which matches the walk accepts, and posts loading to the main thread.
 * attachToContent queues a depth-first walk from the content view, and the first match fires a
 * callback. That callback gives the container a bottom margin and adds a TextView of the same
 * height to the container's parent. All state is static, so once adShown is set, later walks stop
 * at once.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.bridge.AdManager;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;

public class BannerAdHelper {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where views may be
     * read and changed.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each flag is set once in initialize from isClassPresent and selects which node matches
     * traverseViews accepts.
     */
    public static boolean groupCheckEnabled = false;
    public static boolean leafCheckEnabled  = false;
    public static boolean parentCheckEnabled = false;

    /**
     * Set just before the callback fires and never cleared here, so every later traverseViews call
     * returns immediately.
     */
    public static boolean adShown = false;
    /**
     * Guards initBanner only; initialize itself can still be called again directly.
     */
    public static boolean initialized = false;

    /**
     * Kept in dp and converted per activity by dpToPx when the banner is placed.
     */
    public static int bannerHeightDp = 0;

    static {
        ByteStringDecoder.decode(new byte[]{}, 212);
        ByteStringDecoder.decode(new byte[]{}, 168);
        ByteStringDecoder.decode(new byte[]{}, 229);
        ByteStringDecoder.decode(new byte[]{}, 33);
        ByteStringDecoder.decode(new byte[]{}, 153);
    }

    public static void initBanner(int heightDp) {
        // If activity lookup failed earlier, initialize returned before setting initialized, so a
        // later call here retries.
        if (initialized) return;
        initialize(SdkAgent.getInstance().getActivity(), heightDp);
    }

    public static void initialize(Activity activity, int heightDp) {
        if (activity == null || activity.getResources() == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 238));
            return;
        }

        // Set only after the activity check passes, so a null activity or null resources leaves
        // the helper uninitialized.
        initialized = true;
        bannerHeightDp = heightDp;

        // These probes must finish before loading starts, because traverseViews reads the flags on
        // every node.
        groupCheckEnabled = isClassPresent(ByteStringDecoder.decode(new byte[]{}, 190));
        leafCheckEnabled = isClassPresent(ByteXorDecoder.decode(new byte[]{}, 122));
        parentCheckEnabled = isClassPresent(ByteStringDecoder.decode(new byte[]{}, 72));

        LogUtil.logTagged(
                ByteStringDecoder.decode(new byte[]{}, 39),
                ByteXorDecoder.decode(new byte[]{}, 92) + groupCheckEnabled +
                        ByteXorDecoder.decode(new byte[]{}, 93) + leafCheckEnabled + ByteXorDecoder.decode(new byte[]{}, 205) + parentCheckEnabled
        );

        // Deferred to the main thread so the view lookup and tree walk happen on the UI thread,
        // whichever thread called initialize.
        mainHandler.post(() -> loadBanner(activity));
    }

    public interface GroupCallback{
        /**
         * isGroupMatch is true when group is the matched ViewGroup itself, and false when it is
         * the parent of a matched leaf view, which can be null.
         */
        void onGroup(ViewGroup group, boolean isGroupMatch);
    }

    public static void walkViews(View root, GroupCallback callback) {
        traverseViews(root, callback);
    }

    // Walks the view tree until a known ad container class is found
    public static void traverseViews(View view, GroupCallback callback) {
        if (view == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 54), ByteStringDecoder.decode(new byte[]{}, 65));
            return;
        }

        // Stops the rest of the recursion after a match, including sibling subtrees already queued
        // in parent loops.
        if (adShown) return;

        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 250) + adShown);

        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup)view;
            int subviewCount = vp.getChildCount();
            String className = vp.getClass().getName();

            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 87), ByteXorDecoder.decode(new byte[]{}, 42) + className + ByteStringDecoder.decode(new byte[]{}, 14) + subviewCount);

            // A matching ViewGroup is reported as a whole and its children are not visited.
            if (groupCheckEnabled && 
                ByteStringDecoder.decode(new byte[]{}, 212).equals(className)) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 116), ByteXorDecoder.decode(new byte[]{}, 171));
                adShown = true;
                callback.onGroup(vp, true);
                return;
            }

            // Children are visited in index order, so the first match in depth-first pre-order
            // wins.
            for(int i=0; i<subviewCount; i++)
                traverseViews(vp.getChildAt(i), callback);
        } else {
            String className = view.getClass().getName();

            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 101) + className);

            // The leaf check takes precedence; the parent check is tried only when the leaf-check
            // class was not found at init.
            if (leafCheckEnabled) {
                if (ByteStringDecoder.decode(new byte[]{}, 151).equals(className)) {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 79), ByteStringDecoder.decode(new byte[]{}, 245));
                    adShown = true;
                    // The parent is cast to ViewGroup; a detached leaf yields null, which the
                    // callback in attachToContent ignores.
                    callback.onGroup((ViewGroup)view.getParent(), false);
                }
            } else if (parentCheckEnabled) {
                if (ByteXorDecoder.decode(new byte[]{}, 104).equals(className)) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 229), ByteXorDecoder.decode(new byte[]{}, 69));
                    adShown = true;
                    callback.onGroup((ViewGroup)view.getParent(), false);
                }
            }
        }
    }

    public static boolean isClassPresent(String className) {
        try {
            // Class.forName also runs the class's static initializers. Only ClassNotFoundException
            // is caught, so linkage errors still propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 56) + e);
        }
        return false;
    }

    public static boolean showBanner(View superview, Activity activity) {
        return placeBanner(superview, activity);
    }

    public static boolean placeBanner(View container, Activity activity) {
        if (container == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 19), ByteXorDecoder.decode(new byte[]{}, 21));
            return false;
        }

        // Example: 50 dp at density 2.75 gives 137.5 + 0.5, truncated to 138 px.
        int height = dpToPx(activity, bannerHeightDp);

        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 91) + height);

        // Throws ClassCastException if the container's params are not MarginLayoutParams, and
        // NullPointerException if it has none.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The bottom margin frees space inside the parent for the strip. It stays applied even
        // when addToParent later returns false.
        marginParams.bottomMargin = height;

        container.setLayoutParams(marginParams);
        container.invalidate();

        // Width is the container's current measured width, which is 0 if it has not been laid out
        // yet.
        TextView tvBanner = createBannerView(activity, container.getWidth(), height);
        ViewParent parent = container.getParent();

        return addToParent(parent, tvBanner);
    }

    @NonNull
    public static TextView createBannerView(Activity activity, int width, int height) {
        // The configured color is optional; an empty or null value goes straight to the fixed
        // fallback.
        String color = NoticeManager.getInstance().getConfig(ByteStringDecoder.decode(new byte[]{}, 9));
        int bgColor;

        if (!TextUtils.isEmpty(color)) {
            // A value lacking the expected leading marker gets a fixed prefix before parsing, so
            // bare values are accepted too.
            String c = !color.startsWith(ByteStringDecoder.decode(new byte[]{}, 13)) ? ByteStringDecoder.decode(new byte[]{}, 80) + color : color;
            try {
                bgColor = Color.parseColor(c);
            } catch(Exception e) {
                LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 104), ByteStringDecoder.decode(new byte[]{}, 241) + e);
                // Color.parseColor throws on unrecognized text, so any bad config value falls back
                // to this opaque fallback color.
                bgColor = 0xFFE6E4E4;
            }
        } else {
            bgColor = 0xFFE6E4E4;
        }
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(bgColor);
        textView.setWidth(width);
        textView.setHeight(height);
        
        return textView;
    }

    public static boolean addToParent(ViewParent parent, TextView textView) {
        if (parent == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 230), ByteStringDecoder.decode(new byte[]{}, 89));
            return false;
        }

        ByteStringDecoder.decode(new byte[]{}, 179);
        ViewGroup.MarginLayoutParams params = null;
        String className = parent.getClass().getName();

        // An exact class-name match is checked first and gets the same bottom, centered
        // FrameLayout params as a FrameLayout parent.
        if (ByteStringDecoder.decode(new byte[]{}, 168).equals(className)) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 153), ByteXorDecoder.decode(new byte[]{}, 114));

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams)params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parent instanceof FrameLayout) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 109), ByteStringDecoder.decode(new byte[]{}, 127));

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams)params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parent instanceof ConstraintLayout) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 218));

            // Only the bottom edge is constrained, so the strip sits at the parent's bottom with
            // no horizontal constraint.
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams)params).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else if (parent instanceof LinearLayout) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 223), ByteXorDecoder.decode(new byte[]{}, 242));

            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams)params).gravity = Gravity.BOTTOM;
        } else {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 108), ByteXorDecoder.decode(new byte[]{}, 239));
        }

        // Parents of any other layout type get no banner, and false is returned without changing
        // the tree.
        if (params == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 250));
            return false;
        }

        // This check is needed because ViewParent may be a non-ViewGroup such as the root view
        // implementation, which cannot take children.
        if (parent instanceof ViewGroup) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 11));
            ((ViewGroup)parent).addView(textView, params);
            return true;
        }

        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 221), ByteXorDecoder.decode(new byte[]{}, 82));
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Loads and displays a banner ad on the provided activity.
     *
     * @param activity The Activity in which to display the banner ad, must not be null.
     */
    public static void loadBanner(Activity activity) {
        attachToContent(activity);
    }

    /**
     * Attaches the banner ad to the content view of the provided activity.
     *
     * @param activity The Activity to which the banner ad will be attached, must not be null.
     */
    public static void attachToContent(Activity activity) {
        // android.R.id.content is the frame holding the activity's set content view; it is null
        // before setContentView has run.
        View content = activity.findViewById(android.R.id.content);

        if (content == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 67), ByteXorDecoder.decode(new byte[]{}, 103));
            return;
        }

        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 71), ByteXorDecoder.decode(new byte[]{}, 105) + content.getClass());

        // Posting to the view queues the walk after work already pending on the UI thread, such as
        // a layout pass, before the tree is inspected.
        content.post(() -> walkViews(content, (group, isGroupMatch) -> {
            if (group == null) return;

            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 189), ByteXorDecoder.decode(new byte[]{}, 229) + group.getClass());

            boolean shown = showBanner(group, activity);

            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 206), ByteXorDecoder.decode(new byte[]{}, 85) + shown);

            // The ad is opened only when the strip was actually added to a parent.
            if (shown) AdManager.sharedInstance().openAd(ByteXorDecoder.decode(new byte[]{}, 220));
        }));
    }
}
