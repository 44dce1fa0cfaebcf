/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): keeps the attribute values of a view that are
 * bound to data, with their types, to be filled in later.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    public final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Object[]{view, key, value, type});
    }
}
