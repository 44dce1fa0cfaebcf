/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): an event on a template view: the virtual view, its container, the native view
 * and where it was touched (raw and in the view).
 */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}
