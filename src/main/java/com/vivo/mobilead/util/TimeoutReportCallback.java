package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.LoadListener;

/** Hands a preload's result to its task's listener once, unless the task's timeout has answered already. */
final class TimeoutReportCallback implements LoadListener {
    private final TimeoutReportTask task;

    TimeoutReportCallback(TimeoutReportTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (!TimeoutReportTask.isCallbackSent(task)) {
            TimeoutReportTask.setCallbackSent(task, true);
            task.listener.onSuccess();
        }
    }

    @Override
    public void onFailure(AdError error) {
        if (!TimeoutReportTask.isCallbackSent(task)) {
            TimeoutReportTask.setCallbackSent(task, true);
            task.listener.onFailure(error);
        }
    }
}
