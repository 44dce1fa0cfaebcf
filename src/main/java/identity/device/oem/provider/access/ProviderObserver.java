/*
 * Content observer that forwards each change notification to its EncodedStringLookup owner along
 * with the index and key it was built with. It logs instead when the owner is null.
 */
package identity.device.oem.provider.access;

import android.database.ContentObserver;
import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ProviderObserver extends ContentObserver {

    public EncodedStringLookup owner;

    public int index;

    public String key;

    public ProviderObserver(final EncodedStringLookup hmsIdClient, final int index, final String key) {
        // No Handler is given, so onChange isn't posted to any particular thread's queue.
        super(null);
        this.owner = hmsIdClient;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Copied to a local so the null check and the call use the same reference.
        EncodedStringLookup localOwner = this.owner;
        if(localOwner == null) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 105), ByteXorDecoder.decode(new byte[]{}, 60));
        }
        else {
            localOwner.handleChange(this.index, this.key);
        }
    }
}
