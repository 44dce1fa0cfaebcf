/*
 * A plain FrameLayout marked as an S14View whose only additions are three private string fields,
 * set from decoder calls when an instance is created; all layout behaviour is FrameLayout's own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdFrameContainerView extends FrameLayout implements S14View {
    private String labelText = ByteXorDecoder.decode(new byte[]{14}, 63);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 66);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 215);

    public AdFrameContainerView(@NonNull Context context) {
        super(context);
    }
}
