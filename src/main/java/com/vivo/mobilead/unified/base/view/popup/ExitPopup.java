package com.vivo.mobilead.unified.base.view.popup;

import android.app.Dialog;
import android.content.Context;

import com.vivo.mobilead.unified.base.view.popup.listener.PopupActionListener;

/** The popup asking whether to leave an ad before its reward; its picks go to the action listener. */
public abstract class ExitPopup<T> extends Dialog {
    protected PopupActionListener actionListener;

    public ExitPopup(Context context) {
        super(context);
    }

    public void setActionListener(PopupActionListener listener) {
        actionListener = listener;
    }

    public abstract void bindAd(T ad);
}
