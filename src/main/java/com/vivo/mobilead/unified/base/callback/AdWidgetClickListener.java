package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;

/** Told when an ad widget is clicked, with where and how. */
public interface AdWidgetClickListener {
    void onWidgetClick(View view, AdExtraInfo extraInfo);
}
