package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The exit popup of a reward ad from an ad group: the same two picks; its group and show time change nothing in it. */
public class MultiAdExitPopup extends DefaultExitPopup {

    public MultiAdExitPopup(Context context, int groupId) {
        super(context);
    }

    public void setShowTime(long showTime) {
    }
}
