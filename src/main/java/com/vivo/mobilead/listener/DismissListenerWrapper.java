package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Passes a dialog's dismiss event on to a listener it holds weakly, so the dialog does not keep it alive. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> listener;

    public DismissListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T target = listener.get();
        if (target != null) {
            target.onDismiss(dialog);
        }
    }
}
