// Stand-in for the anti-fraud SDK's entry class: the real one registers the device with the anti-fraud
// server, which can't be had here. It keeps the options it is created with; no server id ever arrives.
package com.vivo.mobilead.antifraud;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public class VivoAntiFraud {
    public static VivoOption option;
    private static IServerSmidCallback serverSmidCallback;

    public static boolean create(Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        option = vivoOption;
        AppContextHolder.context = application;
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverSmidCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverSmidCallback;
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int errCode);
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // the collection settings' address: this stand-in fetches no settings
        public void setConfUrl(String confUrl) {
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return publicKey;
        }

        public String getChannel() {
            return organization;
        }

        public String getUrl() {
            return url;
        }

        public Set<String> getUnsupportedItems() {
            return notCollect;
        }

        public boolean isTestMode() {
            return false;
        }

        // Device ids are sent only to a server the app names.
        public boolean isUploadEnabled() {
            return url != null;
        }
    }
}
