/*
 * A manifest component known by its name alone; MetaDataItem extends it with a value.
 */
package com.vivo.unionsdk.bootstrap;

/** A named manifest component. */
public class PluginComponent {
    private final String name;

    public PluginComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
