package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A command to the store app: a key and string parameters, sent as JSON. */
public abstract class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }
}
