package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.dialog.AdListAdapter;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NestedItem;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;

/** The ad's feedback reasons for one kind of feedback; a picked reason is reported and closes it. */
public class DislikeReasonDialog extends Dialog {
    private final AdConfig model;
    private final AdListAdapter adapter;

    public DislikeReasonDialog(Context context, final AdConfig model, final String sourceId) {
        super(context);
        this.model = model;
        adapter = new AdListAdapter(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NestedItem item = adapter.getItem(position);
            AdReportUtils.reportAdDetail(model, item.getTag(), sourceId);
            dismiss();
        });
        setContentView(listView, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDialogListener(final ReasonDialogListener listener) {
        setOnShowListener(dialog -> listener.onShow());
        setOnDismissListener(dialog -> listener.dismiss());
    }

    /** Shows the ad's reasons in the given kind's display mode. */
    public void showReason(int type) {
        adapter.setItems(model.getAdItems(), type);
        show();
    }

    public interface ReasonDialogListener {
        void onShow();

        void dismiss();
    }
}
