package com.vivo.mobilead.unified.base.view.bridge;

/** Base of the script objects an ad's H5 page calls (their methods carry @JavascriptInterface). */
public abstract class JsBridge {
}
