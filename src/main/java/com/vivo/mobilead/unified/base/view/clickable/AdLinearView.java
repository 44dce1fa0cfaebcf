/*
 * A LinearLayout marked as an S3View, adding only three private string fields filled from decoder
 * calls at creation; layout is left entirely to LinearLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdLinearView extends LinearLayout implements S3View {
    private String labelText = ByteXorDecoder.decode(new byte[]{-122}, 181);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 193);
    private String tagText = ByteXorDecoder.decode(new byte[]{-4}, 201);

    public AdLinearView(Context context) {
        super(context);
    }
}
