/*
 * Supplies the rows of the dislike dialog's ListView from one internal list of NestedItems, with
 * the inSubList flag telling whether that list is the first level or a sub-list. getItemViewType
 * picks one of four row types: 0 plain first-level text, 1 plain sub-list text, 2 name with
 * description, 3 name and description with an arrow for items that have children. getView
 * dispatches to one builder per layout, reuses recycled views through a ViewHolder stored as the
 * view tag, and hides the divider on the last row. setItems and setSubList replace the contents,
 * set the flag and notify the list; null or empty input is ignored, keeping the previous contents
 * and mode.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.NestedItem;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ReasonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Contents are copied in and replaced in place by the setters, never swapped for the caller's
     * list.
     */
    private ArrayList<NestedItem> items = new ArrayList<>();
    /**
     * Set by setItems and setSubList; it overrides every other rule when choosing row types and
     * padding.
     */
    private boolean inSubList = false;

    public ReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NestedItem getItem(int position) {
        // ArrayList.get throws for a position outside 0 to count minus 1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: inSubList wins, then children, then description. A first-level item
        // with children and a description gets 3; in a sub-list the same item gets 1 and shows
        // only its name.
        NestedItem data = getItem(position);
        if (inSubList) {
            // 只有二级列表
            return 1;
        } else if (data.getChildren() != null && data.getChildren().size() > 0) {
            // 有子列表，带箭头
            return 3;
        } else if (!TextUtils.isEmpty(data.getDescription())) {
            // 一级列表有副标题
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects types from 0 up to this count minus 1 and keeps a recycle pool per
        // type, so convertView always comes from the same layout builder.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Types 0 and 1 both use getTextItemView; they differ only in the padding applied when
        // binding.
        if (getItemViewType(position) == 3) {
            itemView = getArrowItemView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            itemView = getSubtitleItemView(position, convertView);
        } else {
            itemView = getTextItemView(position, convertView);
        }
        // The tag set by each builder is a ViewHolder, and every layout has a divider, so this
        // cast and access hold for all types.
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // INVISIBLE keeps the divider's 0.5 dp of space. With 3 items, only position 2 hides it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    /**
     * 纯文本展现方式（一级，二级列表使用）
     *
     * @param position    列表位置
     * @param convertView 缓存的View
     * @return 条目View
     */
    private View getTextItemView(int position, View convertView) {
        // A new layout is built only when there is no recycled view; otherwise the holder is read
        // back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            convertView = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 255)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 70)));
            layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NestedItem data = getItem(position);
        holder.title.setText(data.getName());
        // Padding is applied on every bind rather than at creation because it depends on
        // inSubList, which can change while views are being reused.
        if (inSubList) {
            // 只有二级菜单的时候，排版稍有不同
            holder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            // 一级菜单排版
            holder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * 带有副标题的展示方式（一级列表使用）
     *
     * @param position    列表位置
     * @param convertView 缓存的View
     * @return 条目View
     */
    private View getSubtitleItemView(int position, View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            convertView = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 134)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context,
                    10.33f), 0, 0);
            layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 103)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context,
                    2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 207)));
            layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the texts change on rebind; colours, sizes and padding were fixed when the view was
        // built.
        NestedItem data = getItem(position);
        holder.title.setText(data.getName());
        holder.subtitle.setText(data.getDescription());
        return convertView;
    }

    /**
     * 带有箭头的展示方式（一级列表使用）
     *
     * @param position    列表位置
     * @param convertView 缓存的View
     * @return 条目View
     */
    private View getArrowItemView(int position, View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);
            ImageView rightImage = new ImageView(context);
            rightImage.setId(AdViewUtil.newViewId());
            rightImage.setImageDrawable(DrawableUtils.createDrawable(context, ByteStringDecoder.decode(new byte[]{}, 9)));
            RelativeLayout.LayoutParams rightImageLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            rightImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Arrow margins plus height give 25.67 + 13.27 + 29.73 = 68.67 dp, which sets the row
            // height because the divider is placed below the arrow.
            rightImageLayoutParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            rightImageLayoutParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            rightImageLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(rightImage, rightImageLayoutParams);

            TextView title = new TextView(context);
            title.setId(AdViewUtil.newViewId());
            title.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 188)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context,
                    14), 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow keeps a long name from running under it; the single line is
            // ellipsized instead.
            layoutParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
            layout.addView(title, layoutParams);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 157)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context,
                    2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams layoutParamsSub = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSub.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsSub.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
            layoutParamsSub.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(subtitle, layoutParamsSub);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 103)));
            RelativeLayout.LayoutParams layoutParamsDivider = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // Anchored to the arrow, not the subtitle, so the divider's position does not depend
            // on how tall the text is.
            layoutParamsDivider.addRule(RelativeLayout.BELOW, rightImage.getId());
            layout.addView(divider, layoutParamsDivider);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NestedItem data = getItem(position);
        holder.title.setText(data.getName());
        // Set even when the description is empty, because type 3 is chosen by children alone.
        holder.subtitle.setText(data.getDescription());
        return convertView;
    }

    /**
     * Returns to first-level mode; the dialog's back control relies on this clearing inSubList.
     */
    public void setItems(ArrayList<NestedItem> items) {
        if (items != null && items.size() > 0) {
            this.inSubList = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Same replacement as setItems but switches to sub-list mode, making every row type 1.
     */
    public void setSubList(ArrayList<NestedItem> items) {
        if (items != null && items.size() > 0) {
            this.inSubList = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * subtitle stays null for plain text rows, which never read it.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView divider;

    }
}
