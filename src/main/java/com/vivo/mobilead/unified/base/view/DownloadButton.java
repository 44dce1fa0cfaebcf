package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** An ad's download button: its text tells the state of the ad's APK download. */
public class DownloadButton extends TextView {
    public DownloadButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
