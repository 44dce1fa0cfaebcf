package com.vivo.mobilead.model;

import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdWeightedItem;

import java.util.List;
import java.util.Map;

/** The ad sources the server enabled, their weights per position and the splash intervals. */
public class AdModel {
    public static final Long DEFAULT_INTERVAL = 0L;

    public int status;
    public List<AdItemInfo> ads;
    public Map<String, List<AdWeightedItem>> adsByPosition;
    public Map<Integer, Long> intervals;
}
