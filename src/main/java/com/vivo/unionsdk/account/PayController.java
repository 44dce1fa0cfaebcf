/*
 * Holds one pending pay, order or login request and decides, from the version code of the
 * installed client and config values, whether to send a jump command, reopen a client activity, or
 * end the flow. The start methods clear the previous session, set payMode and the request fields,
 * then route. handlePayExit, onPayResume and onActivityResumed later consume that shared state.
 * They either cancel it through deliverPayCancel or replay it through dispatchPendingResult, and
 * both of those clear the state. The in-progress flags keep a second pay or order request from
 * starting until a cancel or resetFlags clears them.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.DeviceConfig2;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

/** Tracks payment sessions and routes them through the client app depending on its version. */
public class PayController {

    /**
     * Application context, so the controller never keeps the caller's activity through this field;
     * it is used for version lookups, toasts and the package name.
     */
    private final Context appContext;

    // ---- Pay session state ----
    private int payMode = -1;
    /**
     * Request data kept so that dispatchPendingResult or deliverPayCancel can replay or cancel the
     * payment after the client answers.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Holds the payMode argument passed to startPayViaClient, because the payMode field is
     * overwritten with 2 there; it is only passed on in mode 2.
     */
    private int payChannel = -1;
    /**
     * Activity used for every jump and replay; handlePayExit and dispatchPendingResult log and
     * return early while it is null.
     */
    private Activity currentActivity;

    // ---- Request tracking ----
    private boolean payInProgress = false;
    /**
     * Set by startPay and cleared only by a mode-0 cancel or resetFlags, so a second startPay
     * returns true early in the meantime.
     */
    private boolean orderInProgress = false;

    /** True when the pending request should be dispatched on the next resume. */
    private boolean resumePending = false;

    public PayController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the session fields, but not resumePending, which each caller handles itself.
     */
    private void resetPayState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        payChannel = -1;
        currentActivity = null;
        // The in-progress flags are cleared only when the looked-up version code is zero or
        // negative, so with a positive version they survive this reset.
        if (Helpers.getAppVersionCode(appContext, ByteXorDecoder.decode(new byte[] {}, 250)) <= 0) resetFlags();
    }

    // -----------------------------------------------------------------------
    // Routing check
    // -----------------------------------------------------------------------

    private boolean isLegacyVivoApp() {
        // A negative version code is treated as not installed, and the legacy route is skipped.
        int version = Helpers.getAppVersionCode(appContext, ByteStringDecoder.decode(new byte[] {}, 75));
        if (version < 0) return false;
        return version < 600 && Helpers.isVivoMobile();
    }

    // -----------------------------------------------------------------------
    // Flags
    // -----------------------------------------------------------------------

    public void resetFlags() {
        orderInProgress = false;
        payInProgress = false;
    }

    // -----------------------------------------------------------------------
    // Open-payment commands
    // -----------------------------------------------------------------------

    /** Starts the open-payment flow (route + dispatch). */
    public boolean startPay(Activity activity, int version) {
        // Resets before routing, so a request still pending from an earlier call is dropped
        // without being cancelled or dispatched.
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 83), ByteXorDecoder.decode(new byte[] {}, 44) + version + ByteStringDecoder.decode(new byte[] {}, 68) + activity);
        resetPayState();
        resumePending = false;

        // Returns true without touching any state when a request is already running or the legacy
        // check holds.
        if (orderInProgress || isLegacyVivoApp()) return true;

        orderInProgress = true;
        payMode = 0;
        currentActivity = activity;

        int clientVersion = Helpers.getAppVersionCode(appContext, ByteStringDecoder.decode(new byte[] {}, 4));
        String v2EnabledStr = ConfigManager.getInstance().getString(ByteStringDecoder.decode(new byte[] {}, 199), "");
        boolean hasPayAbility = Boolean.parseBoolean(ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[] {}, 156), ""));

        // Stays -1 when the config value is empty or not an integer, which makes the clientVersion
        // >= minV2Version term true for any installed client.
        int minV2Version = -1;
        if (!TextUtils.isEmpty(v2EnabledStr)) {
            try {
                minV2Version = Integer.parseInt(v2EnabledStr);
            } catch (Exception e) {
                LOG.e(ByteXorDecoder.decode(new byte[] {}, 210), ByteStringDecoder.decode(new byte[] {}, 65), e);
            }
        }

        // Example: with version 2 and clientVersion 500 the third term fails, so the flow exits.
        // With version 0, clientVersion 700 on a device that passes the device check, every term
        // holds and a jump command is sent. Off such devices the client needs at least 600, and
        // either minV2Version or no pay ability.
        boolean shouldUseCommand = clientVersion >= 0 && (version != 0 || clientVersion >= 9) && (version != 2 || clientVersion >= 600) && (Helpers.isVivoMobile() || clientVersion >= 600) && (Helpers.isVivoMobile() || clientVersion >= minV2Version || !hasPayAbility);

        if (shouldUseCommand) {
            // Reached only when the device check passes; returns true with orderInProgress still
            // set and no command sent.
            if (clientVersion < 600) {
                LOG.i(ByteXorDecoder.decode(new byte[] {}, 180), ByteXorDecoder.decode(new byte[] {}, 224));
                return true;
            }
            if (clientVersion >= 600) {
                LOG.i(ByteXorDecoder.decode(new byte[] {}, 180), ByteXorDecoder.decode(new byte[] {}, 199));
                sendJumpCommand(activity);
            }
            return false;
        }
        // currentActivity is already set, so this reopens the client activity with cancelled=true,
        // or cancels if the activity is finishing.
        handlePayExit(0, true);
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 229), ByteXorDecoder.decode(new byte[] {}, 136));
        return false;
    }

    /** Returns whether the client is at least version 3370; otherwise exits the current flow. */
    public boolean checkPayBaseVersion(Activity activity) {
        // Stored first so that handlePayExit has an activity to jump from.
        currentActivity = activity;
        boolean ok = Helpers.getAppVersionCode(activity, ByteStringDecoder.decode(new byte[] {}, 59)) >= 3370;
        if (!ok) handlePayExit(0, true);
        return ok;
    }

    public boolean hasPayAbility() {
        // Each ability check asks CommandClient about a capability named by a decoded constant;
        // none of them changes the session state.
        return CommandClient.getInstance().checkApkAbility(ByteStringDecoder.decode(new byte[] {}, 210));
    }

    public boolean hasOrderAbility() {
        return CommandClient.getInstance().checkApkAbility(ByteStringDecoder.decode(new byte[] {}, 230));
    }

    public boolean hasSignAbility() {
        return CommandClient.getInstance().checkApkAbility(ByteStringDecoder.decode(new byte[] {}, 75));
    }

    // -----------------------------------------------------------------------
    // Resume handling
    // -----------------------------------------------------------------------

    /** Dispatches the pending request if one was marked for the next resume. */
    public void onActivityResumed() {
        LOG.i(ByteXorDecoder.decode(new byte[] {}, 80),
                ByteXorDecoder.decode(new byte[] {}, 162) + payMode + ByteStringDecoder.decode(new byte[] {}, 176) + resumePending);
        // resumePending is cleared after the check either way, so one resume replays a marked
        // request at most once.
        if (resumePending) dispatchPendingResult();
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command id 25 with no extra payload, sent under the caller's package name.
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 25, null));
    }

    /**
     * Replays the stored request against VivoUnionManager by mode: 2 pays with the saved channel,
     * 1 pays without it, 0 logs in, and -1 does nothing. In every case it then resets the session.
     */
    private void dispatchPendingResult() {
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 76), ByteXorDecoder.decode(new byte[] {}, 163) + payMode);
        if (currentActivity == null) {
            LOG.e(ByteStringDecoder.decode(new byte[] {}, 120), ByteStringDecoder.decode(new byte[] {}, 18));
            return;
        }
        switch (payMode) {
            case 2:
                VivoUnionManager.getInstance().pay(currentActivity, payInfo, payCallback, payChannel);
                break;
            case 1:
                VivoUnionManager.getInstance().pay(currentActivity, payInfo, payCallback);
                break;
            case 0:
                VivoUnionManager.getInstance().login(currentActivity);
                break;
        }
        resetPayState();
    }

    // -----------------------------------------------------------------------
    // Order-payment commands
    // -----------------------------------------------------------------------

    /** Starts the order payment flow (route + dispatch). */
    public boolean startPayOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int version) {
        // Same shape as startPay, but guarded by payInProgress and isPayRouteAvailable, and it
        // stores payInfo and callback for a later replay or cancel.
        resetPayState();
        resumePending = false;

        if (payInProgress || isPayRouteAvailable(version)) return true;
        payInProgress = true;

        payMode = 1;
        currentActivity = activity;
        this.payInfo = payInfo;
        payCallback = callback;

        int clientVersion = Helpers.getAppVersionCode(appContext, ByteXorDecoder.decode(new byte[] {}, 94));
        String v2EnabledStr = ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[] {}, 17), "");
        boolean hasOrderAbility = Boolean.parseBoolean(ConfigManager.getInstance().getString(ByteStringDecoder.decode(new byte[] {}, 127), ""));

        int minV2Version = -1;
        if (!TextUtils.isEmpty(v2EnabledStr)) {
            try {
                minV2Version = Integer.parseInt(v2EnabledStr);
            } catch (Exception e) {
                LOG.e(ByteStringDecoder.decode(new byte[] {}, 250), ByteXorDecoder.decode(new byte[] {}, 222), e);
            }
        }

        // && binds tighter than ||. For example, a non-null payInfo with a withhold flag and
        // clientVersion 2000 is too old (2000 < 2110) even if it has no order number. An order
        // number alone needs clientVersion 1800 or more.
        boolean cpOrderNoTooOld = payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && clientVersion < 1800 || payInfo.isWithHoldPay() && clientVersion < 2110);
        boolean shouldUseCommand = clientVersion >= 0 && (version != 0 || clientVersion >= 9) && (version != 2 || clientVersion >= 600) && (Helpers.isVivoMobile() || clientVersion >= 600) && (Helpers.isVivoMobile() || clientVersion >= minV2Version || !hasOrderAbility);

        // The age check runs before the command route, so a too-old request exits even when
        // shouldUseCommand holds.
        if (cpOrderNoTooOld) {
            handlePayExit(0, true);
            return false;
        }
        if (shouldUseCommand) {
            if (clientVersion < 600) {
                LOG.i(ByteXorDecoder.decode(new byte[] {}, 35), ByteStringDecoder.decode(new byte[] {}, 59));
                return true;
            }
            if (clientVersion >= 600) {
                LOG.i(ByteStringDecoder.decode(new byte[] {}, 188), ByteStringDecoder.decode(new byte[] {}, 44));
                sendJumpCommand(activity);
            }
            return false;
        }
        handlePayExit(0, true);
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 135), ByteStringDecoder.decode(new byte[] {}, 207));
        return false;
    }

    /** Returns whether the client is at least version 4200; otherwise exits the current flow. */
    public boolean checkPayVersion(Activity activity) {
        // Same pattern as checkPayBaseVersion, with a higher threshold of 4200.
        currentActivity = activity;
        boolean ok = Helpers.getAppVersionCode(activity, ByteStringDecoder.decode(new byte[] {}, 53)) >= 4200;
        if (!ok) handlePayExit(0, true);
        return ok;
    }

    public boolean isCashierSupported(Context context) {
        // A pure version query that does not exit the flow or touch any state.
        return Helpers.getAppVersionCode(context, ByteStringDecoder.decode(new byte[] {}, 93)) >= 5320;
    }

    // -----------------------------------------------------------------------
    // Client jump payment
    // -----------------------------------------------------------------------

    /**
     * Opens the client activity when the installed client is too old for this payment.
     *
     * @return {@code false} if the client activity was launched, {@code true} otherwise.
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode, int coinChoice, boolean singleSign) {
        resetPayState();
        resumePending = false;

        // Read after the reset; a negative value makes clientTooOld true through the < 21 term.
        int clientVersion = Helpers.getAppVersionCode(appContext, ByteXorDecoder.decode(new byte[] {}, 121));
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 7), ByteStringDecoder.decode(new byte[] {}, 135) + clientVersion);

        // For example, clientVersion 1200 with singleSign=true is too old because 1200 < 1500.
        // clientVersion 500 is too old only off devices that pass the device check.
        boolean clientTooOld = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && clientVersion < 1800 || clientVersion < 21 || clientVersion < 600 && !Helpers.isVivoMobile() || singleSign && clientVersion < 1500;

        // The jump needs a top activity from VivoUnionManager; without one, nothing is stored and
        // the method returns true.
        Activity topActivity = VivoUnionManager.getInstance().getCurrentActivity();
        if (clientTooOld && topActivity != null) {
            // Mode 2 makes a later dispatch call pay with payChannel, and a later cancel notify -1
            // without clearing any in-progress flag.
            this.payMode = 2;
            currentActivity = activity;
            this.payInfo = payInfo;
            payCallback = callback;
            this.payChannel = payMode;

            HashMap<String, String> params = new HashMap<>();
            params.put(ByteXorDecoder.decode(new byte[] {}, 104), String.valueOf(26));
            params.put(ByteXorDecoder.decode(new byte[] {}, 8), String.valueOf(true));
            // Parameters 26 and true are appended to a decoded base URL and opened from the top
            // activity, not from the caller's activity.
            JumpUtils.jumpToClientActivity(topActivity, UrlHelpers.appendParams(ByteXorDecoder.decode(new byte[] {}, 233), params), appContext.getPackageName(), null);
            return false;
        }

        LOG.w(ByteStringDecoder.decode(new byte[] {}, 84), ByteXorDecoder.decode(new byte[] {}, 32) + clientTooOld + ByteXorDecoder.decode(new byte[] {}, 212) + topActivity);
        return true;
    }

    // -----------------------------------------------------------------------
    // Payment exit handling
    // -----------------------------------------------------------------------

    /**
     * Unless the activity is finishing, result codes 0 and 101 re-open the client activity;
     * otherwise the pending request is cancelled or dispatched.
     */
    public void handlePayExit(int resultCode, boolean cancelled) {
        if (currentActivity == null) {
            LOG.e(ByteXorDecoder.decode(new byte[] {}, 124), ByteXorDecoder.decode(new byte[] {}, 75));
            return;
        }
        // A finishing activity cannot host the jump, so the code falls through to cancel or
        // dispatch instead.
        boolean destroyed = currentActivity.isFinishing();
        LOG.i(ByteStringDecoder.decode(new byte[] {}, 23), ByteXorDecoder.decode(new byte[] {}, 7) + resultCode + ByteStringDecoder.decode(new byte[] {}, 148) + cancelled + ByteXorDecoder.decode(new byte[] {}, 162) + payMode + ByteXorDecoder.decode(new byte[] {}, 155) + destroyed);

        // Only result codes 0 and 101 reopen the client; the cancelled flag is passed on as a URL
        // parameter so the client can see it.
        if (!destroyed && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[] {}, 30), String.valueOf(26));
            params.put(ByteXorDecoder.decode(new byte[] {}, 13), String.valueOf(cancelled));
            String url = UrlHelpers.appendParams(ByteStringDecoder.decode(new byte[] {}, 200), params);
            JumpUtils.jumpToClientActivity(currentActivity, url, appContext.getPackageName(), null);
        } else if (cancelled) {
            deliverPayCancel();
        } else {
            dispatchPendingResult();
        }
    }

    /**
     * Handles the client's answer: cancels or dispatches the pending request, or marks it
     * for dispatch on the next resume.
     */
    public void onPayResume(boolean payResult, boolean cancelled, int resultCode) {
        LOG.i(ByteXorDecoder.decode(new byte[] {}, 49), ByteXorDecoder.decode(new byte[] {}, 250) + payResult + ByteXorDecoder.decode(new byte[] {}, 10) + cancelled + ByteXorDecoder.decode(new byte[] {}, 19) + resultCode);

        // A false result ends the session now: cancelled requests are cancelled, and the others
        // are replayed.
        if (!payResult) {
            if (cancelled) {
                deliverPayCancel();
            } else {
                dispatchPendingResult();
            }
            // The timestamp is saved only for non-cancelled results, after the replay has already
            // reset the state.
            if (!cancelled) {
                DeviceConfig2.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            // With a ServiceConnector connection the request is replayed at once. Because that
            // clears currentActivity, the later resume replay only logs an error.
            if (VivoUnionManager.getInstance().getConnection() instanceof ServiceConnector) {
                dispatchPendingResult();
            }
            // Set even after an immediate dispatch, so the next onActivityResumed runs
            // dispatchPendingResult once.
            resumePending = true;
        }
    }

    /**
     * Reports -1 and a toast for pay modes. Modes 1 and 0 also clear their own in-progress flag,
     * which lets a new order or pay start. Any mode, including -1, ends with a reset.
     */
    private void deliverPayCancel() {
        switch (payMode) {
            case 2:
                VivoUnionManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, ByteXorDecoder.decode(new byte[] {}, 70), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                VivoUnionManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, ByteXorDecoder.decode(new byte[] {}, 46), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                VivoUnionManager.getInstance().onLoginCancel(ByteStringDecoder.decode(new byte[] {}, 202));
                orderInProgress = false;
                Toast.makeText(appContext, ByteXorDecoder.decode(new byte[] {}, 183), Toast.LENGTH_SHORT).show();
                break;
        }
        resetPayState();
    }

    // -----------------------------------------------------------------------
    // Private version checks
    // -----------------------------------------------------------------------

    private boolean isPayRouteAvailable(int version) {
        // Shares the negative-version rule with the legacy check: a negative version code returns
        // false.
        int clientVersion = Helpers.getAppVersionCode(appContext, ByteStringDecoder.decode(new byte[] {}, 120));
        if (clientVersion < 0) return false;
        // True only for version 0 with 9 <= clientVersion < 600 on a device that passes the device
        // check; startPayOrder then returns true without starting.
        return version == 0 && clientVersion < 600 && clientVersion >= 9 && Helpers.isVivoMobile();
    }
}
