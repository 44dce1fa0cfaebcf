/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the context a template's views are built in: the
 * Android context, the view manager and the attribute-name table.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }
}
