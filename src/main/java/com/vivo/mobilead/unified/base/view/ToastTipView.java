/*
 * Keeps at most one of its own toasts up: show cancels the toast it holds before showing a new
 * short one, and dismiss cancels and forgets it, so repeated dismiss calls do nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short tip over the reward ad. */
public class ToastTipView {
    private final Context context;
    private Toast toast;

    public ToastTipView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        dismiss();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
