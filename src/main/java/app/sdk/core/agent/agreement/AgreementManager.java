package app.sdk.core.agent.agreement;

import android.app.Activity;

import org.json.JSONArray;

import app.config.loader2.NoticeManager;

// Opens a company's agreement pages (the "notice", "agreement" and "policy" lists of the notice
// settings, one page per company) and tells the consent screen which choices it offers
public final class AgreementManager {
    private static final AgreementManager instance = new AgreementManager();

    public static AgreementManager getInstance() {
        return instance;
    }

    public void showNotice(Activity activity, int companyIndex) {
        open(activity, "notice", companyIndex);
    }

    public void showUpdateDialog(Activity activity, int companyIndex) {
        open(activity, "agreement", companyIndex);
    }

    public void showPolicy(Activity activity, int companyIndex) {
        open(activity, "policy", companyIndex);
    }

    // -1 when the settings give none
    public int getStatus() {
        return NoticeManager.getInstance().config.optInt("agreementStatus", -1);
    }

    private void open(Activity activity, String page, int companyIndex) {
        JSONArray urls = NoticeManager.getInstance().config.optJSONArray(page);
        if (activity != null && urls != null && companyIndex < urls.length()) {
            NoticeManager.getInstance().openLink(activity, urls.optString(companyIndex));
        }
    }
}
