package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;

/** The dialog where a user tells why an ad is unwanted; its listener hears when it shows and goes. */
public class DislikeReasonDialog extends Dialog {
    public interface ReasonDialogListener {
        void onShow();

        void dismiss();
    }

    private final AdConfig adModel;
    private final String sourceAppend;
    private final TextView reasonView;
    private int dialogType;

    public DislikeReasonDialog(Context context, AdConfig adModel, String sourceAppend) {
        super(context);
        this.adModel = adModel;
        this.sourceAppend = sourceAppend;
        reasonView = new TextView(context);
        setContentView(reasonView);
    }

    public void setDialogListener(final ReasonDialogListener listener) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }

    public void showDialog(int dialogType) {
        this.dialogType = dialogType;
        show();
    }
}
