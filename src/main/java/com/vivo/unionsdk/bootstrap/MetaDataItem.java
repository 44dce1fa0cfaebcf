package com.vivo.unionsdk.bootstrap;

/** A meta-data entry the host manifest must carry. */
public class MetaDataItem extends PluginComponent {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
