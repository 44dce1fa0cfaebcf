package app.config.loader2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ly.fhhzbb.vivo.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.util.LogUtil;

// The notice, agreement and screen settings (res/raw/notice.json), read when the app starts
public final class NoticeManager {
    private static final NoticeManager instance = new NoticeManager();
    public JSONObject config = new JSONObject();
    public boolean loaded = false;
    public Activity activity = null;

    public static NoticeManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        try (InputStream in = application.getResources().openRawResource(R.raw.notice)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            loaded = true;
        } catch (Exception e) {
            LogUtil.logDebug("NoticeManager", "no notice settings: " + e);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getVersion() {
        return config.optString("version");
    }

    public int getDisplayMode() {
        return config.optInt("displayMode");
    }

    public int getOrientation() {
        return config.optInt("orientation", -1);
    }

    public String getCompanyName() {
        return config.optString("companyName");
    }

    public String getGameOpenActivity() {
        return config.optString("gameOpenActivity");
    }

    // The age-rating tip shown on the consent screen: 0 none, 1..3 the rating
    public int pageDelayMillis() {
        return config.optInt("ageTip");
    }

    public String[] pageUrls() {
        JSONArray urls = config.optJSONArray("pageUrls");
        String[] result = new String[urls == null ? 0 : urls.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = urls.optString(i);
        }
        return result;
    }

    public String getLinkUrl(Context context, int ageTip) {
        JSONArray urls = config.optJSONArray("ageTipUrls");
        return urls == null ? "" : urls.optString(ageTip - 1);
    }

    public String hint(String key) {
        return config.optString(key);
    }

    public void onActivityCreated(Activity created) {
        activity = created;
    }

    public void openLink(Activity from, String url) {
        from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
