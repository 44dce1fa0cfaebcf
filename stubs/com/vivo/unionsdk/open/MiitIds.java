// Stand-in for the device-id (OAID/VAID) provider the SDK reads through MiitIds; the real one is a
// vendor SDK that isn't served here. It hands out the device's Android id as both ids.
package com.vivo.unionsdk.open;

import android.content.Context;
import android.provider.Settings;

import com.vivo.unionsdk.config.OaidInfo;

public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (context == null) {
            return null;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new OaidInfo(id, id);
    }
}
