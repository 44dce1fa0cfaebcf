package com.vivo.mobilead.net;

/** Receives the parsed result of a request. */
public interface RequestBody2 {
    void onResponse(Object response);
}
