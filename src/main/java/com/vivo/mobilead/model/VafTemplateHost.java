package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/** A VirtualView template built for an ad: its context and the native view that holds it. */
public class VafTemplateHost {
    private final VafContext vafContext;
    private final View view;

    public VafTemplateHost(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
