// Stand-in for the phone maker's app-store install service (a system app, not on this device): the SDK may ask it
// to open an app's page; with no store service here it is not available and opens nothing.
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ad.model.AdPairInfo;

public class PackageInstallManager {
    private static PackageInstallManager instance;

    public static synchronized PackageInstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new PackageInstallManager();
        }
        return instance;
    }

    public boolean isAllowed(String sourceId) {
        return true;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean open(AdPairInfo pairInfo) {
        return false;
    }
}
