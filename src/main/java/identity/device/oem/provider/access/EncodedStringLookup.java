package identity.device.oem.provider.access;

import android.content.Context;
import android.util.SparseArray;

// The phone maker's device-id client: reads the ids from the maker's provider and keeps them
public class EncodedStringLookup {
    private static EncodedStringLookup instance;
    private final ProviderAccess access;
    private final SparseArray<String> values = new SparseArray<>();

    private EncodedStringLookup(Context context) {
        access = new ProviderAccess(context);
    }

    public static synchronized EncodedStringLookup getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new EncodedStringLookup(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isSupported() {
        return instance != null && instance.getId() != null;
    }

    public String getId() {
        if (values.get(0) == null) {
            handleChange(0, null);
        }
        return values.get(0);
    }

    // The provider changed the value at this index: read it again
    public void handleChange(int index, String key) {
        values.put(index, access.queryValue(index, key));
    }
}
