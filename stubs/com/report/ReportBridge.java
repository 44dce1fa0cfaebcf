// Stand-in for the pay hub's reporting service (channel init and order reports to the publisher's
// backend, which can't be had here): each report is logged and kept in `reports` for a run to read.
package com.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportBridge {
    public static final List<String> reports = new ArrayList<>();

    public static void reportChannelInit(int payType, String feeInfo) {
        add("channelInit " + payType + " " + feeInfo);
    }

    public static void reportOrder(Map<String, String> order) {
        add("order " + order);
    }

    private static synchronized void add(String report) {
        reports.add(report);
        Log.i("ReportBridge", report);
    }
}
