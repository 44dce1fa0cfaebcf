/*
 * Holds a string value together with a long timestamp. Both fields are public and set separately,
 * with no validation.
 */
package app.cache;

public class TimedValue {

    public long timestamp;
    public String value;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
