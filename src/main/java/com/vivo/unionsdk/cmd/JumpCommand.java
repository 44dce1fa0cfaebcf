package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the store app to open one of its screens (login, pay, exit...) over the given activity. */
public class JumpCommand extends BaseCommand {
    private final int type;

    public JumpCommand(Activity activity, int type, Map<String, String> jumpParams) {
        super(20000);
        this.type = type;
        if (jumpParams != null) {
            params.putAll(jumpParams);
        }
        params.put("jumpType", String.valueOf(type));
        params.put("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
    }

    public int getType() {
        return type;
    }
}
