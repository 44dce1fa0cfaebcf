/*
 * Holds the state of one download, with its identity fields set at construction and its file and
 * progress details filled in later through setFileInfo. toJson serializes all eight fields into
 * one JSON string. Instances are passed to PageController's download callbacks.
 */
package app.ads.bridge;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatus {
    public String packageName;
    public String version;
    public String checksum;
    public String url;
    public int progress;
    public String errorMessage;
    public String filePath;
    public String fileName;

    public DownloadStatus(String packageName, String version, String checksum, String url) {
        this.packageName = packageName;
        this.version = version;
        this.checksum = checksum;
        this.url = url;
    }

    /**
     * Overwrites all four file fields at once, so a caller must pass every value again even when
     * only progress changed.
     */
    public void setFileInfo(String filePath, String fileName, String errorMessage, int progress) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.errorMessage = errorMessage;
        this.progress = progress;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // The JSON keys are stored encoded and decoded at runtime.
        try {
            json.put(ByteXorDecoder.decode(new byte[]{}, 72), progress);
            json.put(ByteXorDecoder.decode(new byte[]{}, 224), filePath);
            json.put(ByteXorDecoder.decode(new byte[]{}, 63), fileName);
            json.put(ByteStringDecoder.decode(new byte[]{}, 85), errorMessage);
            json.put(ByteXorDecoder.decode(new byte[]{}, 123), packageName);
            json.put(ByteXorDecoder.decode(new byte[]{}, 144), version);
            json.put(ByteXorDecoder.decode(new byte[]{}, 246), checksum);
            json.put(ByteStringDecoder.decode(new byte[]{}, 100), url);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getVersion() {
        return version;
    }
}
