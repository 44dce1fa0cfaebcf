package com.vivo.unionsdk.open;

/** Handed to the SDK at init and kept in its config; the SDK calls nothing on it. */
public interface InitCallback {
}
