/*
 * Holds the SDK's init options and converts them to and from a string map. appendToMap writes the
 * options as strings and fromMap parses them back, so a map written on one side restores the same
 * values on the other. The init callback is never put in the map; it stays only on the object it
 * was set on.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/** Init options of the SDK; carried between its parts as a string map. */
public class VivoConfigInfo {
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private boolean passPrivacy;
    /**
     * Stays -1 until it is set or read from a map, and appendToMap writes it as "-1".
     */
    private int appType = -1;
    private String processName;
    /**
     * Defaults to true, so a map without the key keeps self-check on.
     */
    private boolean selfCheck = true;
    private InitCallback initCallback;

    /**
     * A null map changes nothing, and only keys that are present overwrite fields.
     * Boolean.parseBoolean turns anything but "true" (in any case) into false. A non-integer
     * appType such as "x" throws NumberFormatException.
     */
    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_APP_TYPE)) {
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        // Unlike the keys above, processName is read even when the key is absent, so a map without
        // it resets the field to null.
        processName = map.get(KEY_PROCESS_NAME);
    }

    /**
     * The map must be non-null. A null processName is skipped, and fromMap reads it back as null
     * anyway.
     */
    public void appendToMap(Map<String, String> map) {
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }
}
