package com.vivo.mobilead.util.install;

/** Told when the app an ad offered is installed. */
public interface InstallListener {
    void onInstallEvent(InstallEvent event);
}
