package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the store app to open one of its screens (login, pay, exit...) over the given activity. */
public class JumpCommand extends BaseCommand {
    private final int type;
    private final Activity activity;

    public JumpCommand(Activity activity, int type, Map<String, String> jumpParams) {
        super(20000);
        this.type = type;
        this.activity = activity;
        if (jumpParams != null) {
            params.putAll(jumpParams);
        }
        params.put("jumpType", String.valueOf(type));
        params.put("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
    }

    public Activity getActivity() {
        return activity;
    }

    public int getType() {
        return type;
    }
}
