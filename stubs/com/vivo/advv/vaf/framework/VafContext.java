/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the context a template's views are built in: the
 * Android context, the view manager, the attribute-name table and the event manager.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final EventManager eventManager = new EventManager();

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

    public EventManager getEventManager() {
        return eventManager;
    }
}
