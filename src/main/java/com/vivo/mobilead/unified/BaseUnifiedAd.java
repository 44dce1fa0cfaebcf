package com.vivo.mobilead.unified;

/** The base of the SDK's ad-format wrappers. */
public abstract class BaseUnifiedAd {
    public abstract void destroy();
}
