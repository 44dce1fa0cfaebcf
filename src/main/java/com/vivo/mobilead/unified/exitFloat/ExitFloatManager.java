package com.vivo.mobilead.unified.exitFloat;

/** The exit float ad's switch, which the server's answer can turn off; the app shows no exit float ad. */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
    }
}
