package app.sdk.device.model;

/** A login state change of the pay channel: its name and state (0 ok, 1 cancelled or failed, 2 not allowed). */
public class StatusEvent {
    public final String name;
    public final int state;

    public StatusEvent(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
