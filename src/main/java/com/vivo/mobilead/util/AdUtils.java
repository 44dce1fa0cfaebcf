/*
 * Decides which ad sources serve a position, whether that choice holds a usable item, what each ad
 * id is named and what request interval applies, reading the current AdModel from AdModelFactory
 * on every call. getAdModelsByPosition draws each configured item against its weight and then
 * falls back step by step, so it never returns an empty map, and hasValidAd builds on that map.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.codec.EncodedStringLookup;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.mobilead.config.AdConfig;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdModel;

public class AdUtils {

    /**
     * 根据广告位id获取广告model
     * 在adsByPosition中按权重随机选取，均未选中时依次退回默认id项、首项
     * @param positionId 广告位id
     *
     * @return 广告model
     */
    public static HashMap<Integer, AdWeightedItem> getAdModelsByPosition(String positionId) {
        AdModel adModel = AdModelFactory.getInstance().getAdModel();
        HashMap<Integer, AdWeightedItem> adModels = new HashMap<Integer, AdWeightedItem>();
        try {
            // A missing model part or a NONE status skips selection and leads to the synthesized
            // default entry below.
            if (adModel != null && adModel.status != AdConfig.AdStatus.NONE && adModel.ads != null && adModel.ads.size() > 0 && adModel.adsByPosition != null) {
                Random random = new Random();
                List<AdWeightedItem> adIds = adModel.adsByPosition.get(positionId);
                if (adIds != null && adIds.size() > 0) {
                    for (int i = 0; i < adIds.size(); i++) {
                        AdWeightedItem item = adIds.get(i);
                        // nextInt(100) yields 0 to 99 and the item is kept when the draw is at
                        // most weight*100, so a weight of 0.3 keeps it on 31 of 100 draws and a
                        // weight of 1 or more always keeps it; several items can be kept, and a
                        // later item with the same id replaces an earlier one.
                        if (item.weight > 0 && item.priority > 0 && random.nextInt(100) <= item.weight * 100) {
                            adModels.put(item.id, item);
                        }
                    }
                    if (adModels.isEmpty()) {
                        for (AdWeightedItem adId : adIds) {
                            if (adId.id == AdConfig.AdSource.DEFAULT_ID) {
                                adModels.put(adId.id, adId);
                                break;
                            }
                        }
                    }
                    if (adModels.isEmpty()) {
                        // Reached only when no draw succeeded and no item has DEFAULT_ID; the list
                        // is non-empty here.
                        int id = adIds.get(0).id;
                        adModels.put(id, adIds.get(0));
                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as from a null list entry, ends selection early; items already
            // kept stay, and the default below is added only if none were.
            LogUtils.logDebug(EncodedStringLookup.lookup(new byte[]{}, 204), "" + e.getMessage());
        }
        // With no model, no list for the position or nothing selected, one DEFAULT_ID item with
        // weight 1 and priority 1 is returned for the requested position.
        if (adModels.isEmpty()) {
            AdWeightedItem item = new AdWeightedItem();
            item.id = AdConfig.AdSource.DEFAULT_ID;
            item.weight = 1;
            item.priority = 1;
            item.positionId = positionId;
            adModels.put(item.id, item);
        }
        return adModels;
    }

    /**
     * 该广告位是否有有效广告
     * @param positionId 广告位id
     *
     * @return 是否有有效广告
     */
    public static boolean hasValidAd(String positionId) {
        HashMap<Integer, AdWeightedItem> adItems = getAdModelsByPosition(positionId);
        // The answer rests on isAvailable of the selected items, which may be the synthesized
        // default, and each call makes a new random draw.
        if (!adItems.isEmpty()) {
            for (AdWeightedItem adWeightedItem: adItems.values()) {
                if (adWeightedItem != null && adWeightedItem.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取各广告项id对应的名称
     *
     * @return 广告id与名称的对应表
     */
    public static HashMap<Integer, String> getAdNames() {
        AdModel adModel = AdModelFactory.getInstance().getAdModel();
        HashMap<Integer, String> adNames = new HashMap<Integer, String>();
        if (adModel == null || adModel.status ==
                AdConfig.AdStatus.NONE || adModel.ads == null) {
            return adNames;
        }
        // An id repeated in the list keeps the value of its last occurrence.
        for (AdItemInfo adItem : adModel.ads) {
            adNames.put(adItem.id, adItem.value);
        }
        return adNames;
    }

    /**
     * 获取某广告模型的请求间隔
     *
     * @return 请求间隔
     */
    public static Long getRequestInterval(int splashInterval) {
        AdModel adModel = AdModelFactory.getInstance().getAdModel();
        Long interval = AdModel.DEFAULT_INTERVAL;
        // A configured entry for the type wins; a missing one falls to the fixed defaults in the
        // switch.
        if (adModel != null && adModel.intervals != null) {
            interval = adModel.intervals.get(splashInterval);
            if (interval == null) {
                switch (splashInterval) {
                    case 9:
                    case 3:
                    case 4:
                    case 5:
                        interval = 3L * 1000;
                        break;

                    case 2:
                        interval = 1500L;
                        break;

                    default:
                        interval = AdModel.DEFAULT_INTERVAL;
                        break;
                }
            }
        } else {
            // For example type 4 without an entry gets 3000 and type 2 gets 1500, but with no
            // model or no map every type, type 2 included, gets DEFAULT_INTERVAL.
            interval = AdModel.DEFAULT_INTERVAL;
        }
        return interval;
    }


}
