/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the view manager; rp ("responsive pixels") are a
 * 750-wide design scaled to the screen's width.
 */
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750.0);
    }
}
