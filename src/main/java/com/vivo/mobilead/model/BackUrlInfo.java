package com.vivo.mobilead.model;

// Where the user goes back to after an ad opened another app: the back link and its button's name.
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
