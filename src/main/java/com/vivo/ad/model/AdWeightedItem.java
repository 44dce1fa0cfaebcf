package com.vivo.ad.model;

/** An ad source's weight and priority for one position. */
public class AdWeightedItem {
    public int id;
    public float weight;
    public int priority;
    public String positionId;

    public boolean isAvailable() {
        return weight > 0 && priority > 0;
    }
}
