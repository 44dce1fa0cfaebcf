package com.vivo.mobilead.util.install;

/** An app that an ad offered was installed. */
public class InstallEvent {
    public final String packageName;

    public InstallEvent(String packageName) {
        this.packageName = packageName;
    }
}
