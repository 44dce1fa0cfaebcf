package app.ads.bridge;

import org.json.JSONObject;

/** One ad network's settings, as the game hands them in: its app id on that network. */
public class AppConfig {

    private String secondaryId;

    public boolean parseConfig(String json) {
        try {
            secondaryId = new JSONObject(json).getString("appId");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getSecondaryId() {
        return secondaryId;
    }
}
