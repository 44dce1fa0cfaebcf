package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Passes a dialog's show event on to a listener it holds weakly, so the dialog does not keep it alive. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> listener;

    public ShowListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T target = listener.get();
        if (target != null) {
            target.onShow(dialog);
        }
    }
}
