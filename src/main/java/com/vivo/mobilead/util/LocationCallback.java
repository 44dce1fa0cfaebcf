/*
 * Callback interface that receives a device location as a VLocation object.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

public interface LocationCallback {
    void onLocation(VLocation location);
}
