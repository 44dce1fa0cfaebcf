/*
 * A text view whose tap shows the dislike dialog kept by its builder. The builder sets that
 * dialog's model, source id and show and dismiss listeners, then creates the view; update can
 * later point the view at another builder.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;
import com.vivo.ad.model.AdConfig;

/** The "not interested" mark on an ad dialog's banner: a tap opens the ad's dislike dialog. */
public class AdBannerView extends TextView {
    private AdViewBuilder builder;

    private AdBannerView(AdViewBuilder builder) {
        super(builder.context);
        this.builder = builder;
        setText(R.string.ad_banner_dislike);
        // this.builder is read at click time, so after update() a tap shows the new builder's
        // dialog, not the first one.
        setOnClickListener(v -> this.builder.dialog.showCentered());
    }

    public void update(AdViewBuilder builder) {
        this.builder = builder;
    }

    public static class AdViewBuilder {
        private final Context context;
        private final DislikeDialog.Builder dialog;

        public AdViewBuilder(Context context, AdConfig model, String adId) {
            this.context = context;
            // Each AdViewBuilder makes exactly one dialog builder; the listener setters below pass
            // through to it and return this for chaining.
            dialog = new DislikeDialog.Builder(context).setModel(model).setSourceId(adId);
        }

        public AdViewBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            dialog.setOnShowListener(listener);
            return this;
        }

        public AdViewBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public AdBannerView build() {
            return new AdBannerView(this);
        }
    }
}
