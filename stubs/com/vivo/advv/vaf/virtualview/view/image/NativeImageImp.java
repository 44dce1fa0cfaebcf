/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the native image view of a virtual image, showing decoded image bytes.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the image given as bytes, or else the one stored in the file. */
    public void decode2Src(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}
