/*
 * Holds one process-wide, thread-safe map from string keys to string values.
 */
package ads.support;

import java.util.concurrent.ConcurrentHashMap;

public class NativeAdCache {
    public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
}
