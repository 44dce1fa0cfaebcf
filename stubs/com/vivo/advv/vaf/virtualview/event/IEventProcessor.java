/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): a handler of template view events; true when it took the event.
 */
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
