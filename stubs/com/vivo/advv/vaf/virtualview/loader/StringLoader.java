/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the table of attribute names: each name gets a
 * number, the same one each time it is asked.
 */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
