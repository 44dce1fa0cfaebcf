/*
 * Wraps the root view of a native ad layout, made through the nested Builder. The Builder takes
 * the root view in its constructor and resource ids for the title, body, icon, media,
 * call-to-action and ad-choices parts through chained setters. build passes the builder itself to
 * the holder's constructor, which reads it through the Builder's static getters. Callers then
 * reach the root view through getAdView.
 */
package app.ad.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdViewHolder {
    public View adView;

    public NativeAdViewHolder(@NonNull final Builder builder) {
        // The builder's ids are read but only the view is kept.
        Builder.getFlags(builder);
        Builder.getTitleId(builder);
        Builder.getIconId(builder);
        Builder.getMediaIdTemp(builder);
        Builder.getMediaId(builder);
        Builder.getAdChoicesId(builder);
        Builder.getCtaId(builder);
        Builder.getBodyId(builder);
        this.adView = Builder.getView(builder);
    }

    public View getAdView() {
        return adView;
    }


    /**
     * Each setter returns this so calls can be chained before build. Any id whose setter is never
     * called stays at the int default of 0.
     */
    public static final class Builder {

        public final int flags;

        public View view;

        public int titleId, mediaIdTemp, mediaId, bodyId, ctaId, iconId, adChoicesId;

        /**
         * flags is final and set to 0 here, so getFlags returns 0 for every builder.
         */
        public Builder(View view) {
            Collections.emptyMap();
            flags = 0;
            this.view = view;
        }

        /**
         * The static getters take the builder as an argument; the holder's constructor reads the
         * builder through them.
         */
        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getAdChoicesId(Builder builder) {
            return builder.adChoicesId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static int getMediaIdTemp(Builder builder) {
            return builder.mediaIdTemp;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }


        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * The description id is stored as bodyId, which is what getBodyId returns.
         */
        @NonNull
        public final Builder setDescId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }


        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }


        @NonNull
        public final Builder setMediaId(int mediaId) {
            this.mediaIdTemp = mediaId;
            return this;
        }

        @NonNull
        public final Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        @NonNull
        public final Builder setAdChoicesId(int adChoicesId) {
            this.adChoicesId = adChoicesId;
            return this;
        }


        /**
         * Each call makes a new holder from the builder's current state, so one builder can yield
         * several holders for the same view.
         */
        @NonNull
        public final NativeAdViewHolder build() {

            return new NativeAdViewHolder(this);
        }

    }
}
