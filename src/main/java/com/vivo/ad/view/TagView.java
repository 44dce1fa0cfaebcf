/*
 * A horizontal row of an optional icon followed by one text view, centred vertically; setInfo
 * fills both, while setStyle and setTagBackground style them.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "ad" tag on an ad: an optional icon, the tag text and its description. */
public class TagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public TagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setStyle(int textSizeSp, int textColor) {
        // The size is in sp, so it scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
    }

    public void setInfo(Bitmap icon, String text, String description, boolean showIconOnly) {
        iconView.setImageBitmap(icon);
        // A null icon is made GONE, so the text takes its place without a gap.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        // The description is appended after a space only when it is non-empty: text "Ad" with
        // description "X" shows "Ad X", and an empty description shows "Ad".
        String label = TextUtils.isEmpty(description) ? text : text + " " + description;
        textView.setText(showIconOnly ? "" : label);
    }
}
