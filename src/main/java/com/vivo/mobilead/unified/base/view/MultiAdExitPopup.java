package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The exit popup of a reward ad from an ad group; it keeps when the ad was shown. */
public class MultiAdExitPopup extends DefaultExitPopup {
    private final int groupId;
    private long showTime;

    public MultiAdExitPopup(Context context, int groupId) {
        super(context);
        this.groupId = groupId;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
