package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/** One permission of the advertised app, as the ad lists it (nothing reads its fields). */
public class Permission implements Serializable {

    public Permission(JSONObject json) {
    }
}
