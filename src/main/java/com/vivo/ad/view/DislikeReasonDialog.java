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

/**
 * The dialog where a user tells why an ad is unwanted: the ad's reasons for one kind of feedback; a picked reason is
 * reported and closes it. Its listener hears when it shows and goes.
 */
public class DislikeReasonDialog extends Dialog {
    public interface ReasonDialogListener {
        void onShow();

        void dismiss();
    }

    private final AdConfig adModel;
    private final AdListAdapter adapter;

    public DislikeReasonDialog(Context context, final AdConfig adModel, final String sourceAppend) {
        super(context);
        this.adModel = adModel;
        adapter = new AdListAdapter(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NestedItem item = adapter.getItem(position);
            AdReportUtils.reportAdDetail(adModel, item.getTag(), sourceAppend);
            dismiss();
        });
        setContentView(listView, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDialogListener(final ReasonDialogListener listener) {
        setOnShowListener(dialog -> listener.onShow());
        setOnDismissListener(dialog -> listener.dismiss());
    }

    /** Shows the ad's reasons in the given kind's display mode. */
    public void showDialog(int dialogType) {
        adapter.setItems(adModel.getAdItems(), dialogType);
        show();
    }
}
