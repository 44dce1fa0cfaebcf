/*
 * Tracks payment orders by their transaction numbers and talks to the server about them.
 * Transaction-number lists are joined into one string and sent either as a command for this
 * package or as HTTP parameters beside device and account details. The HTTP query's parser passes
 * the returned array to processOrderResults, which turns each entry into an OrderResultInfo, sends
 * a stats report, stores the batch's transaction numbers as the known set and hands the list to
 * the handler. containsKnownOrder compares later lists against that stored set, so it returns
 * false until a non-empty batch has been processed or updateKnownOrders has been called.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportParams;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    /**
     * Holds the transaction numbers of the latest processed batch; updateKnownOrders replaces the
     * contents rather than adding to them, and containsKnownOrder reads them.
     */
    private final List<String> knownTransNos = new ArrayList<String>();
    /**
     * May be null, in which case processOrderResults parses nothing and leaves the known set
     * alone.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty entries.
    private String joinTransNos(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // Only indexes below 100 are looked at, so with 150 entries, 50 are dropped; empty entries
        // in that range are skipped, not replaced by later ones.
        int count = Math.min(transNos.size(), 100);
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // The separator goes only before the second and later kept entries, so ["", "A",
                // "B"] yields A, separator, B with nothing leading.
                if (s.length() > 0) {
                    s.append(ByteXorDecoder.decode(new byte[]{}, 57));
                }
                s.append(transNos.get(i));
            }
        }
        // Gives an empty string when all examined entries are empty, and null only for a null or
        // empty list; callers test both with TextUtils.isEmpty.
        return s.toString();
    }

    /**
     * True when at least one value appears in both lists, e.g. known [A, B] and input [C, B]; an
     * empty side, or an exception from the comparison, counts as no match.
     */
    public boolean containsKnownOrder(List<String> transNos) {
        if (knownTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        boolean disjoint;
        try {
            disjoint = Collections.disjoint(transNos, knownTransNos);
        } catch (Exception e) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 252), ByteXorDecoder.decode(new byte[]{}, 107), e);
            return false;
        }
        return !disjoint;
    }

    /**
     * No command is sent when the join yields nothing usable: a null or empty list, or one whose
     * first 100 entries are all empty.
     */
    public void reportCompleteOrders(List<String> transNos) {
        String transNosStr = joinTransNos(transNos);
        if (!TextUtils.isEmpty(transNosStr)) {
            SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
            cmd.setParams(transNosStr);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * A null list leaves the known set untouched, while an empty list clears it; clearing first
     * makes this a replacement, not a merge.
     */
    public void updateKnownOrders(List<String> transNos) {
        if (transNos != null) {
            try {
                knownTransNos.clear();
                knownTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 255), e);
            }
        }
    }

    /**
     * Returns before building any parameters when the joined transaction numbers are empty, so no
     * request is made.
     */
    public void uploadMissOrders(List<String> transNoList, String data) {
        String transNos = joinTransNos(transNoList);
        if (TextUtils.isEmpty(transNos)) {
            return;
        }
        HashMap<String, String> urlParams = new HashMap<String, String>();
        ReportParams.fillDeviceIds(urlParams, context);
        String versionCode = Helpers.formatPackageVersion(context);
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 215), versionCode);
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 113));
        String pkgName = context.getPackageName();
        urlParams.put(ByteStringDecoder.decode(new byte[]{}, 153), pkgName);
        // The IMEI entry is added only below API level 29; on newer systems the map simply lacks
        // that key.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            urlParams.put(ByteXorDecoder.decode(new byte[]{}, 47), imei);
        }
        String systemVersion = Device.getProductName();
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 77), systemVersion);
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 208), transNos);
        // The account here comes from the cookie helper, whereas queryRemoteOrders uses the login
        // result; with no account the key is left out.
        AccountInfo accountInfo = CookieHelper.parseOrderInfo(Constants.ACCOUNT_KEY);
        if (accountInfo != null) {
            String loginAccount = accountInfo.getAccountName();
            urlParams.put(ByteXorDecoder.decode(new byte[]{}, 21), loginAccount);
        }
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 41), data);
        // Both callbacks only log, and the parser returns a fresh BaseResponse without reading the
        // reply, so the server's answer has no effect on state.
        DataRequester.request(Constants.MISS_ORDER_REPORT_URL, urlParams, new DataLoadListener() {

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 65), ByteXorDecoder.decode(new byte[]{}, 209));
            }

            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 61));
            }
        }, new DataParser() {

            @Override
            public BaseResponse parseData(JSONObject rspObj) {
                return new BaseResponse();
            }
        });
    }

    /**
     * Sends a bare query command for this package, carrying no transaction numbers.
     */
    public void queryOrders() {
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    public void queryRemoteOrders(String loginAccount, String cpOrderNumber) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        ReportParams.fillDeviceIds(urlParams, context);
        String versionCode = Helpers.formatPackageVersion(context);
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 143), versionCode);
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 126), ByteStringDecoder.decode(new byte[]{}, 90));
        String pkgName = context.getPackageName();
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 175), pkgName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            urlParams.put(ByteStringDecoder.decode(new byte[]{}, 202), imei);
        }
        String systemVersion = Device.getProductName();
        urlParams.put(ByteXorDecoder.decode(new byte[]{}, 186), systemVersion);
        // Account name is taken from the current login result; if there is none, the account key
        // is omitted.
        AccountInfo accountInfo = AccountManager.getInstance().getLoginResult();
        if (accountInfo != null) {
            String accountnam = accountInfo.getAccountName();
            urlParams.put(ByteXorDecoder.decode(new byte[]{}, 78), accountnam);
        }
        urlParams.put(ByteStringDecoder.decode(new byte[]{}, 82), cpOrderNumber);
        DataRequester.request(Constants.MISS_ORDER_QUERY_URL, urlParams, new DataLoadListener() {

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 35));
            }

            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 66), ByteXorDecoder.decode(new byte[]{}, 51));
            }
        }, new DataParser() {

            @Override
            public BaseResponse parseData(JSONObject rspObj) throws JSONException {
                // The array's JSON text is handed to processOrderResults, which re-parses it; this
                // parser returns null on every path.
                JSONArray info = rspObj.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 168));
                if (info == null) {
                    LOG.e(ByteStringDecoder.decode(new byte[]{}, 211), ByteXorDecoder.decode(new byte[]{}, 248));
                    return null;
                }
                processOrderResults(info.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing for empty input or a null handler; otherwise parses a JSON array of order
     * objects.
     */
    public void processOrderResults(String orders) {
        if (TextUtils.isEmpty(orders)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> list = new ArrayList<OrderResultInfo>();
                List<String> transNoList = new ArrayList<String>();
                JSONArray array = new JSONArray(orders);
                StringBuilder sb = new StringBuilder();
                // Each entry must be an object with the three read string fields; a missing field
                // throws JSONException, caught below, which abandons the whole batch: no report,
                // no known-set update, no handler call.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().cpOrderNumber(json.getString(ByteStringDecoder.decode(new byte[]{}, 204))).transNo(json.getString(ByteXorDecoder.decode(new byte[]{}, 53))).build();
                    list.add(orderResultInfo);
                    transNoList.add(orderResultInfo.getTransNo());
                    // Collects one more field per order with a separator between, not after,
                    // values, e.g. three orders give a, separator, b, separator, c.
                    sb.append(json.getString(ByteXorDecoder.decode(new byte[]{}, 93)));
                    if (i < array.length() - 1) {
                        sb.append(ByteXorDecoder.decode(new byte[]{}, 212));
                    }
                }
                // An empty array ends here, so neither the report, the known set nor the handler
                // is touched.
                if (list.isEmpty()) {
                    return;
                }
                StatsReporter.sendReport(context, ByteStringDecoder.decode(new byte[]{}, 144), new String[]{sb.toString()});
                // The known set is updated before the handler runs, so containsKnownOrder already
                // matches this batch's numbers during handler.process.
                updateKnownOrders(transNoList);
                handler.process(list);
            } catch (JSONException e) {
                String errmsg = e.getMessage();
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 186), errmsg);
            }
        }
    }
}
