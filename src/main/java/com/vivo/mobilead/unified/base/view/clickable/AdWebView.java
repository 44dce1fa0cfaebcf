/*
 * A CommonWebView marked as an S5View; the constructor forwards the context and boolean unchanged,
 * and the only additions are three private string fields set from decoder calls.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdWebView extends CommonWebView implements S5View {
    private String labelText = ByteXorDecoder.decode(new byte[]{7}, 53);
    private String hintText = ByteXorDecoder.decode(new byte[]{28}, 40);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 101);

    public AdWebView(Context context, boolean z) {
        super(context, z);
    }
}
