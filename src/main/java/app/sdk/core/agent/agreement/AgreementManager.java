package app.sdk.core.agent.agreement;

import android.app.Activity;
import android.text.TextUtils;

import app.config.loader2.NoticeManager;

// Opens a company's agreement pages (the config's "notice_url", "agreement_url" and "policy_url",
// comma-separated, one URL per company) and tells the consent screen which choices it offers
public final class AgreementManager {
    private static final AgreementManager instance = new AgreementManager();

    public static AgreementManager getInstance() {
        return instance;
    }

    public void showNotice(Activity activity, int companyIndex) {
        open(activity, "notice_url", companyIndex);
    }

    public void showUpdateDialog(Activity activity, int companyIndex) {
        open(activity, "agreement_url", companyIndex);
    }

    public void showPolicy(Activity activity, int companyIndex) {
        open(activity, "policy_url", companyIndex);
    }

    // -1 when the config gives none
    public int getStatus() {
        String status = NoticeManager.getInstance().getConfig("agreement_status");
        return TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status.trim());
    }

    private void open(Activity activity, String key, int companyIndex) {
        String[] urls = NoticeManager.getInstance().getConfig(key).split(",");
        if (companyIndex < urls.length) {
            NoticeManager.getInstance().openLink(activity, urls[companyIndex]);
        }
    }
}
