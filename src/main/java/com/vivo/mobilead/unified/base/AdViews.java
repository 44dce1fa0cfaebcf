package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** The plain view the SDK draws an ad with: its title, which is the click area (child 0), and a close mark (child 1). */
public final class AdViews {

    private AdViews() {
    }

    public static FrameLayout make(Context context, JSONObject ad, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(ad.optString("title"));
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF2E7D32);
        title.setOnClickListener(v -> onClick.run());
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setOnClickListener(v -> onClose.run());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }
}
