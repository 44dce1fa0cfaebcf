package com.vivo.mobilead.model;

/** The media's "back" link shown on an ad's landing page: its url and button name. */
public class BackUrlInfo implements java.io.Serializable {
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
