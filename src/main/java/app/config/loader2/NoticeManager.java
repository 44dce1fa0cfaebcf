/*
 * Reads the game's settings (version, display and layout values, orientation, update flags,
 * activity name, agreement URLs) from ConfigStore by key, fresh on every call with no caching.
 * Integer settings go through getInt, which falls back to a default when the stored text is not a
 * number. Several methods only alias others, such as obtain, applyStyle, getLayoutType, hint and
 * the activity-name getters. isLoaded turns true once setConfigLoaded(true) has been called or a
 * "version" value is stored.
 */
package app.config.loader2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.prefs.ConfigStore;

/**
 * The notice, update and screen settings of the game, read from the stored remote config by key.
 */
public class NoticeManager {
    /**
     * Created eagerly, so getInstance and obtain need no lock.
     */
    private static final NoticeManager instance = new NoticeManager();

    /**
     * Set only from outside; it can make isLoaded true without any stored config.
     */
    private boolean configLoaded = false;

    public static NoticeManager getInstance() {
        return instance;
    }

    public static NoticeManager obtain() {
        return instance;
    }

    public void applyStyle(Activity activity) {
        onActivityCreated(activity);
    }

    public int getLayoutType() {
        return getDisplayMode();
    }

    // the settings are read from the stored config, which needs no context
    public void init(Application app) {
    }

    public boolean isLoaded() {
        return configLoaded || hasConfig();
    }

    public void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
    }

    public boolean hasConfig() {
        // A null or empty "version" counts as no config.
        return !TextUtils.isEmpty(getConfig("version"));
    }

    public String getConfig(String key) {
        return ConfigStore.getConfigValue(key);
    }

    public String hint(String key) {
        return getConfig(key);
    }

    public String getVersion() {
        return getConfig("version");
    }

    public int getDisplayMode() {
        return getInt("display_mode", 0);
    }

    public int getDisplayType() {
        return getInt("display_type", 0);
    }

    /** The view laid under an ad-hoc splash while it loads: the configured layout, or a plain view. */
    public View createView(Activity activity, int layoutId) {
        // Layout id 0 means none is configured; inflating with a null parent means the layout
        // root's own layout params are not applied.
        return layoutId != 0 ? LayoutInflater.from(activity).inflate(layoutId, null) : new View(activity);
    }

    public int getLayoutId() {
        return getInt("splash_layout", 0);
    }

    public int getCloseStyle() {
        return getInt("close_style", 0);
    }

    public int getOrientation() {
        // Defaults to UNSPECIFIED so that onActivityCreated leaves the orientation alone when the
        // key is unset.
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public boolean shouldHideUpdate() {
        // Only the text "1" counts as on; "2" or "true" reads as off.
        return getInt("hide_update", 0) == 1;
    }

    public boolean isForceUpdate() {
        return getInt("force_update", 0) == 1;
    }

    public boolean isEnabled() {
        return getInt("minor_limit", 0) == 1;
    }

    /** The class name of the game activity. */
    public String getGameActivityName() {
        return getConfig("game_activity");
    }

    public String getMainActivityName() {
        return getGameActivityName();
    }

    public String getGameOpenActivity() {
        return getGameActivityName();
    }

    public void onActivityCreated(Activity activity) {
        int orientation = getOrientation();
        // Skipping UNSPECIFIED keeps whatever orientation the activity already has.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void openLink(Activity activity, String url) {
        // Does nothing for a null activity or an empty URL.
        if (activity != null && !TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** The agreement page URLs, comma-separated in the config. */
    public String[] pageUrls() {
        String urls = getConfig("page_urls");
        // Splits on commas without trimming: "a, b" gives "a" and " b".
        return TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");
    }

    public String getCompanyName() {
        return getConfig("company_name");
    }

    /** The age-rating tip of the consent screen: 0 none, 1..3 the rating. */
    public int getAgeTip() {
        return getInt("age_tip", 0);
    }

    public String getLinkUrl(Context context, int ageTip) {
        // The context and ageTip arguments are not used; every rating gets the same URL.
        return getConfig("age_tip_url");
    }

    private int getInt(String key, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 2 " gives 2 and "abc" gives the default.
            return Integer.parseInt(getConfig(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
