package com.vivo.httpdns.call;

/**
 * An event a resolver is told of through {@code SdkParams.onEvent}.
 */
public interface BaseResolver {
}
