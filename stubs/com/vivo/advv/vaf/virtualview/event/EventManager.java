/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): hands each event of a type to the processors registered for it, until one takes it.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor processor : list) {
                if (processor.process(data)) {
                    return true;
                }
            }
        }
        return false;
    }
}
