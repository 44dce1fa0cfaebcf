package app.model2;

/** A kept order as the store query hands it back: its order id. */
public class AppInfo {
    private final String label;

    public AppInfo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
