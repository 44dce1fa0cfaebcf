/*
 * Holds the settings of one update offer, read once from a string map in the constructor. Text
 * fields fall back to an empty string, and the three numbers are parsed either from the map or
 * from decoded default text. The downloaded and forceUpdate flags start false and change only
 * through their setters.
 */
package app.update.dialog;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.util.HashMap;

public class UpdateConfig {
    public String versionName;
    public String fileName;
    public String description;
    public String type;
    public String url;
    public int versionCode;
    public int retryCount;
    public int delay;
    /**
     * Set true by the update dialog when a file saved for the url still exists, and cleared again
     * once an install is started.
     */
    public boolean downloaded;
    public boolean forceUpdate;

    /**
     * With a null map nothing is read, so the strings stay null and the numbers stay zero instead
     * of taking the defaults below.
     */
    public UpdateConfig(HashMap<String, String> map) {
        if (map != null) {
            this.versionName = this.getMapValue(map, ByteXorDecoder.decode(new byte[]{}, 174), "");
            this.fileName = this.getMapValue(map, ByteXorDecoder.decode(new byte[]{}, 41), "");
            this.description = this.getMapValue(map, ByteStringDecoder.decode(new byte[]{}, 77), "");
            this.type = this.getMapValue(map, ByteXorDecoder.decode(new byte[]{}, 110), "");
            this.url = this.getMapValue(map, ByteStringDecoder.decode(new byte[]{}, 223), "");
            // Integer.parseInt throws NumberFormatException if the stored or default text is not a
            // whole number, which ends the constructor before retryCount and delay are set.
            this.versionCode = Integer.parseInt(this.getMapValue(map, ByteXorDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 157)));
            this.retryCount = Integer.parseInt(this.getMapValue(map, ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 3)));
            this.delay = Integer.parseInt(this.getMapValue(map, ByteXorDecoder.decode(new byte[]{}, 91), ByteStringDecoder.decode(new byte[]{}, 157)));
        }
    }

    /**
     * Uses defaultValue only when the key is absent; a key mapped to null yields null, because
     * containsKey is still true. A null config throws NullPointerException, which the constructor
     * avoids by checking first.
     */
    public final String getMapValue(HashMap<String, String> config, String key, String defaultValue) {
        String result = defaultValue;
        if (config.containsKey(key)) {
            result = config.get(key);
        }
        return result;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getDescription() {
        return this.description;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(long delay) {
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public void setForceUpdate(boolean force) {
        this.forceUpdate = force;
    }

}
