/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the native view that holds a template's root virtual view.
 */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
