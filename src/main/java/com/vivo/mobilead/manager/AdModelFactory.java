package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** Builds the ad model from the server's answer and keeps the last one. */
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
        AdModel model = new AdModel();
        model.status = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 1), json);
        model.ads = new ArrayList<>();
        model.adsByPosition = new HashMap<>();
        model.intervals = new HashMap<>();
        JSONArray ads = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 2), json);
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            AdItemInfo item = new AdItemInfo();
            item.id = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 3), ad);
            item.value = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 4), ad);
            model.ads.add(item);
        }
        JSONArray positions = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 5), json);
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject position = positions.optJSONObject(i);
            String positionId = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 6), position);
            JSONArray weights = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 7), position);
            List<AdWeightedItem> items = new ArrayList<>();
            for (int j = 0; weights != null && j < weights.length(); j++) {
                JSONObject weight = weights.optJSONObject(j);
                AdWeightedItem item = new AdWeightedItem();
                item.id = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 3), weight);
                item.weight = JsonParserUtil.getFloat(ByteXorDecoder.decode(new byte[]{}, 8), weight);
                item.priority = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 9), weight);
                item.positionId = positionId;
                items.add(item);
            }
            model.adsByPosition.put(positionId, items);
        }
        value = json.toString();
        adModel = model;
        return model;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getValue() {
        return value;
    }
}
