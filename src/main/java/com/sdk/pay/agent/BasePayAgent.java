package com.sdk.pay.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Scanner;

import app.device2.PayConfig;
import app.device2.PayManager2;

/** A pay channel loaded by PayManager2: inits itself, pays an order and hands the result back to the hub. */
public abstract class BasePayAgent {

    public boolean mIsInited = false;
    private boolean initFinished = false;
    private String feeInfo = "";

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig payConfig);

    public int getPayType() {
        return 0;
    }

    public int getPayAttribute() {
        return 0;
    }

    /** The asset holding the channel's fee (price point) list; none by default. */
    public String getFeeInfoFileName() {
        return "";
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    /** Reads the fee list asset; a channel without one has nothing to read. */
    public boolean initFeeInfo(Context context) {
        String name = getFeeInfoFileName();
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        try (InputStream in = context.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            feeInfo = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isInited() {
        return mIsInited;
    }

    public final boolean isInitFinished() {
        return initFinished;
    }

    public void onInitFinish() {
        initFinished = true;
        PayManager2.getSharedManager().notifyChannelListener(this);
    }

    /** Ends an order: its status goes back to the pay hub. */
    public void onPayFinish(PayConfig payConfig) {
        PayManager2.getSharedManager().dispatchOrderResult(payConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String guild, int vip, int balance, String extra) {
    }
}
