/*
 * Shows a dislike-feedback dialog that lists reasons from an AdConfig's items, in two levels: a
 * first-level list and sub-lists reached through items that have children. Builder collects the
 * model, source id, listeners and callback, then constructs, wires and shows a new dialog on each
 * showAt call. Tapping an item with children hands them to ReasonAdapter as a sub-list and inserts
 * a header with a back control above the ListView. Tapping a leaf dismisses, toasts, calls back
 * with the item's tag, reports it and marks the ad as disliked. setData must run before show,
 * because show refuses to display without a non-empty item list.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NestedItem;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.DrawableUtils;

import java.util.ArrayList;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DislikeDialog extends Dialog {


    /**
     * Used to build every view and for dp conversion; show only proceeds when it is an Activity
     * that is not finishing.
     */
    private Context context;
    /**
     * May be null; it is invoked only when a leaf item is selected.
     */
    private Callback2 callback;
    /**
     * Created inside createHeader, so it is non-null only after the header has been built once.
     */
    private TextView titleView;
    /**
     * Built lazily and reused; it sits at index 0 of container while a sub-list is shown and is
     * removed on return to the first level.
     */
    private View headerView;
    /**
     * Stays null until setData; show checks it before touching the items.
     */
    private AdConfig model;
    private ReasonAdapter adapter;
    private ListView listView;
    private String sourceId;
    /**
     * Holds the ListView, plus the header above it while a sub-list is shown, so its child count
     * is 1 or 2.
     */
    private DialogContentLayout container;

    /**
     * Window and views are built here, but the list stays empty until show loads the model's
     * items.
     */
    public DislikeDialog(@NonNull Context context, int gravity, float offset) {
        super(context);
        this.context = context;
        initWindow(gravity, offset);
    }

    /**
     * Used after a selection and also when show finds the ad already disliked; nothing is shown if
     * the activity is finishing.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, ByteXorDecoder.decode(new byte[]{}, 41), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        // When any check fails, the dialog is silently not shown.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (model != null && model.getAdItems() != null && model.getAdItems().size() != 0) {
                // An ad already marked disliked gets only the toast, so the same ad cannot be
                // disliked twice.
                if (model.getExtra() != null && model.getExtra().isDisliked()) {
                    showToast();
                    return;
                }
                // Resetting to the first level before super.show means a reopened dialog never
                // starts inside a sub-list.
                showList();
                super.show();
            }
        }
    }

    /**
     * Returns to the first level; also wired to the header's back control.
     */
    private void showList() {
        // 正在显示二级列表，退回一级列表
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(model.getAdItems());
    }

    /**
     * requestWindowFeature has to run before setContentView, which is why the window is configured
     * first.
     */
    private void initWindow(int gravity, float yOffset) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The vertical offset is given in dp and converted to pixels before being applied with
            // the gravity.
            layoutParams.y = DensityUtils.dp2px(context, yOffset);
            window.setGravity(gravity);
            // A transparent window background leaves only the rounded white container visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The same drawable instance is set on both container and ListView, giving both the 10 dp
        // rounded white look.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dp2px(context, 10));

        container = new DialogContentLayout(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);

        adapter = new ReasonAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Items with children open a sub-list; everything else counts as the final reason. A
        // sub-list item that itself has children opens a further sub-list, replacing the header
        // title.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                NestedItem item = adapter.getItem(postion);
                if (item != null) {
                    if (item.getChildren() != null && item.getChildren().size() != 0) {
                        openSubList(item.getName(), item.getChildren());
                    } else {
                        selectItem(item);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Content width is fixed at 320 dp, while height wraps the rows.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only stores the values; the list is filled when show calls showList.
     */
    public void setData(AdConfig model, String sourceId) {
        this.model = model;
        this.sourceId = sourceId;

    }

    /**
     * 选中一行，展示Toast，并把结果回调给用户
     *
     * @param item 选中的条目
     */
    private void selectItem(NestedItem item) {
        // Order: dismiss, toast, callback, report, then set the disliked flag that makes the next
        // show display only the toast.
        dismiss();
        showToast();
        if (callback != null) {
            callback.onDislike(item.getTag());
        }
        AdReportUtils.reportAdDetail(model,item.getTag(),sourceId);
        model.getExtra().setDisliked(true);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * An empty title returns silently, so an item with children but no name does nothing when
     * tapped.
     */
    private void openSubList(String title, ArrayList<NestedItem> items) {
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        // createHeader also assigns titleView, which is why setText can follow it.
        if (headerView == null) {
            headerView = createHeader();
        }
        titleView.setText(title);
        // The parent check stops the header being added twice when a sub-list opens a further
        // sub-list.
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        adapter.setSubList(items);
    }

    /**
     * Builds a back arrow area on the left, a single-line title filling the space to its right,
     * and a 0.5 dp divider under the title.
     */
    private View createHeader() {
        RelativeLayout header = new RelativeLayout(context);
        header.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int paddingBack = DensityUtils.dp2px(context, 10);
        RelativeLayout leftView = new RelativeLayout(context);
        leftView.setId(AdViewUtil.newViewId());
        leftView.setPadding(DensityUtils.dp2px(context, 20.33f), paddingBack, paddingBack, paddingBack);
        ImageView back = new ImageView(context);
        back.setImageDrawable(DrawableUtils.createDrawable(context, ByteXorDecoder.decode(new byte[]{}, 105)));
        leftView.addView(back, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(leftView, leftLayoutParams);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(AdViewUtil.newViewId());
        titleView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 14)));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 14.67 dp.
        titleView.setTextSize(1, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Aligning to the parent's right and to the right of the back area stretches the title
        // across the remaining width, with a 17.67 dp right margin.
        centerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
        centerLayoutParams.rightMargin = DensityUtils.dp2px(context, 17.67f);
        header.addView(titleView, centerLayoutParams);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 105))));
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        dividerLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        header.addView(divider, dividerLayoutParams);
        return header;
    }

    /**
     * Receives the tag of the chosen leaf item.
     */
    public interface Callback2 {
        /**
         * 用户交互后，不喜欢反馈
         *
         * @param tag 选中条目的标识
         */
        void onDislike(String tag);
    }

    /**
     * Holds settings until showAt; every showAt call creates and shows a fresh dialog from them.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private Callback2 callback;
        private DialogInterface.OnShowListener showListener;
        private AdConfig model;
        private String sourceId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setModel(AdConfig model) {
            this.model = model;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /**
         * 设置回调，回调此方法主要用于向用户展示交互结果
         *
         * @param callback 通过回调，可以对用户提示，交互结果。
         */
        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 居中显示
         */
        public void showCentered() {

            // Centre gravity with a zero offset.
            showAt(Gravity.CENTER, 0.0f);
        }

        /**
         * 在指定位置展示
         *
         * @param gravity Gravity.center/top/bottom
         * @param offset  距离顶部的距离
         */
        public void showAt(int gravity, float offset) {
            DislikeDialog dialog = new DislikeDialog(context, gravity, offset);
            // setData comes before show because show checks the model and loads its items.
            dialog.setData(model, sourceId);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }
}
