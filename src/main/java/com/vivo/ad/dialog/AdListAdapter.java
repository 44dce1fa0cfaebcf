/*
 * Supplies list rows built in code from a list of NestedItem entries, reusing recycled rows
 * through a ViewHolder stored in each row's tag. setItems replaces the data and records a display
 * mode that decides whether an absent icon keeps its slot. setFooterEnabled turns the last row
 * into a fixed footer. Binding a row with a link starts an asynchronous icon load, and its
 * callback compares the icon view's tag with its own URL before touching the view, so recycled
 * rows are not updated by stale loads.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.NestedItem;

public class AdListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list: setItems copies entries into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private ArrayList<NestedItem> items = new ArrayList<>();
    /**
     * When true, the last row is drawn as a footer in place of its item's name. It is read only
     * during binding, so a change shows on the next bind.
     */
    private boolean footerEnabled;
    /**
     * 0 hides an absent icon with INVISIBLE so its 20dp slot stays reserved; any other value uses
     * GONE.
     */
    private int displayMode;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NestedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setItems replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    public void setItems(ArrayList<NestedItem> items, int displayMode) {
        // The mode is stored even when the new list is null or empty. In that case the old rows
        // stay and no refresh is triggered, so the new mode only appears when rows are next bound.
        this.displayMode = displayMode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the row layout only when no recycled view is passed in, then rebinds every piece of
     * view state from the item at position. A recycled row still carries the visibility, text,
     * color filter and clickable state of its previous item.
     */
    private View bindView(int position, View view) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Fixed 67.6dp row height; the children are placed by RelativeLayout rules rather than
            // stacked.
            final RelativeLayout rlRoot = new RelativeLayout(context);
            rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 67.6f)));
            final ImageView ivArrow = new ImageView(context);
            ivArrow.setId(AdViewUtil.newViewId());
            ivArrow.setImageDrawable(DrawableUtils.createDrawable(context,
                    ByteXorDecoder.decode(new byte[]{}, 243)));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            // The arrow is pinned to the right edge and centered vertically, with a 20.53dp margin
            // on both sides.
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = arrowParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            rlRoot.addView(ivArrow, arrowParams);

            final ImageView ivLogo = new ImageView(context);
            ivLogo.setId(AdViewUtil.newViewId());
            final RelativeLayout.LayoutParams ivLogoParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20.0f), DensityUtils.dp2px(context, 20.0f));
            ivLogoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivLogoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ivLogoParams.leftMargin = DensityUtils.dp2px(context, 19);
            // The icon starts hidden; only a successful image load makes it visible.
            ivLogo.setVisibility(View.INVISIBLE);
            rlRoot.addView(ivLogo, ivLogoParams);

            final LinearLayout llInfos = new LinearLayout(context);
            llInfos.setOrientation(LinearLayout.VERTICAL);
            llInfos.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            llInfos.setGravity(Gravity.CENTER_VERTICAL);
            final TextView tvName = new TextView(context);
            tvName.setId(AdViewUtil.newViewId());
            tvName.setTextColor(0xFF000000);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvName.setEllipsize(TruncateAt.END);
            tvName.setSingleLine();
            llInfos.addView(tvName);
            final TextView tvDesc = new TextView(context);
            tvDesc.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 182)));
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvDesc.setSingleLine();
            tvDesc.setEllipsize(TruncateAt.END);
            llInfos.addView(tvDesc);

            // The row's parent is a RelativeLayout, so the MATCH_PARENT size set above is copied
            // into RelativeLayout params, which can carry the RIGHT_OF rule.
            final RelativeLayout.LayoutParams infosParams = new RelativeLayout.LayoutParams(llInfos.getLayoutParams());
            infosParams.addRule(RelativeLayout.RIGHT_OF, ivLogo.getId());
            infosParams.leftMargin = DensityUtils.dp2px(context, 17f);
            // The 46dp right margin keeps the text column away from the arrow column at the right
            // edge.
            infosParams.rightMargin = DensityUtils.dp2px(context, 46f);
            rlRoot.addView(llInfos, infosParams);


            final ImageView ivDivider = new ImageView(context);
            ivDivider.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 80)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlRoot.addView(ivDivider, dividerParams);

            view = rlRoot;


            viewHolder = new ViewHolder();
            viewHolder.titleView = tvName;
            viewHolder.descView = tvDesc;
            viewHolder.dividerView = ivDivider;
            viewHolder.arrowView = ivArrow;
            viewHolder.itemView = view;
            viewHolder.iconView = ivLogo;

            // The holder lives in the row's tag. The icon view's own tag is used separately, for
            // the image URL.
            rlRoot.setTag(viewHolder);
        } else {
            // Recycled rows come from this method, so their tag holds the ViewHolder set above.
            viewHolder = (ViewHolder) view.getTag();
        }

        final NestedItem nestedItem = getItem(position);

        // Example: in mode 0 a row with no link keeps a blank 20dp slot, so its title lines up
        // with rows that have icons. In other modes the slot takes no space.
        if (displayMode == 0) {
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(nestedItem.getName());
        viewHolder.titleView.setTextColor(0xFF000000);
        if (!TextUtils.isEmpty(nestedItem.getDescription())) {
            viewHolder.descView.setText(nestedItem.getDescription());
            viewHolder.descView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descView.setVisibility(View.GONE);
        }
        final String imageUrl = nestedItem.getLink();
        if (!TextUtils.isEmpty(imageUrl)) {
            // The tag guards against a recycled row receiving a stale image.
            viewHolder.iconView.setTag(imageUrl);
            // The icon is hidden while loading, even in modes that otherwise use GONE, so the slot
            // is already reserved when the image arrives.
            viewHolder.iconView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // Example: a row bound to URL A and then rebound to URL B before A finishes
                    // has tag B. A's callback then fails this check and leaves the icon alone.
                    final Object tag = viewHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                        viewHolder.iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(VivoAdError error) {
                    final Object tag = viewHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        // On failure the icon goes back to the mode's hidden state, the same one
                        // set before the load started.
                        if (displayMode == 0) {
                            viewHolder.iconView.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.iconView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still pending for this view fail the tag check,
            // since null is not a String.
            viewHolder.iconView.setTag(null);
        }

        // The arrow shows only when the item has at least one child. INVISIBLE keeps the layout
        // unchanged either way.
        if (nestedItem.getChildren() != null && nestedItem.getChildren().size() > 0) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
        }

        // The last row gets no divider under it.
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Reset on every bind so that a footer row recycled into an ordinary position does not
        // stay clickable.
        viewHolder.itemView.setClickable(false);
        // The footer replaces the last item's content rather than adding a row, because getCount
        // is unchanged. With 5 items and the footer enabled, position 4 shows the footer title,
        // and its description, arrow and divider are hidden.
        if (position == getCount() - 1 && footerEnabled) {

            viewHolder.itemView.setClickable(true);
            viewHolder.iconView.setColorFilter(ColorUtils.parseColor(ByteXorDecoder.decode(new byte[]{}, 22)));
            viewHolder.titleView.setText(ByteXorDecoder.decode(new byte[]{}, 23));
            viewHolder.titleView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 148)));
            viewHolder.descView.setVisibility(View.GONE);
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
            viewHolder.dividerView.setVisibility(View.INVISIBLE);

        } else {
            // Resets the tint for ordinary rows, undoing a footer tint left on a recycled view.
            viewHolder.iconView.setColorFilter(0xFF000000);
        }

        return view;
    }

    /**
     * Does not call notifyDataSetChanged; visible rows change only when they are next bound.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    /**
     * Caches the six views of one row so that rebinding a recycled row needs no view lookups.
     */
    public static class ViewHolder {
        public View itemView;
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public ImageView dividerView;
        public ImageView arrowView;
    }
}
