package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/**
 * Keeps the last ad model the server sent (AdObjectParser hands it over) and its text. The model's keys are
 * hidden, so no part of it can be read here: it stays at "no model" (status NONE), as AdUtils reads it.
 */
public class AdModelFactory {
    private static final AdModelFactory INSTANCE = new AdModelFactory();

    private volatile AdModel adModel;
    private volatile String value;

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    public AdModel createModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        value = json.toString();
        adModel = new AdModel();
        return adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getValue() {
        return value;
    }
}
