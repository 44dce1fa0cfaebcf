package app.device2;

import app.model2.AppInfo;

/** Turns a kept order the store has confirmed back into a paid order for the game. */
public class DeviceHelper {
    public static PayConfig convertInfo(AppInfo info) {
        PayConfig order = new PayConfig(info.getLabel(), "", "", "", 0, 0, 0);
        order.setStatusCode(0);
        return order;
    }
}
