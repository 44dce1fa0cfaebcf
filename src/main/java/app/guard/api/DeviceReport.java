package app.guard.api;

import java.util.HashMap;

// The result a social agent reports: its label and the values that come with it
public class DeviceReport {
    private final String label;
    private final HashMap<String, String> extras;

    public DeviceReport(String label, HashMap<String, String> extras) {
        this.label = label;
        this.extras = extras;
    }

    public String getLabel() {
        return label;
    }

    // Puts the report's values into the given map
    public void setExtras(HashMap<String, String> map) {
        map.putAll(extras);
    }
}
