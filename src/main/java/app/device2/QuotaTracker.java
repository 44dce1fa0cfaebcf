/*
 * Tracks a running payment total per calendar month and decides whether a new amount may go
 * through. It does this with SharedPreferences for persistence and an optional EventTracker as the
 * source of the total. initFromPrefs must run first because it opens the preferences every other
 * method writes to. checkQuota compares the current total and the new amount against limits chosen
 * by deviceLevel. When a limit is hit, it shows a message dialog on the main thread. onPayResult
 * adds successful amounts and resets the total when the month has changed.
 */
package app.device2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.prefs.ConfigStore;
import com.ly.fhhzbb.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.base.module.EventTracker;
import app.util.LogUtil;
import app.util.MainThreadRunner;
import app.util.MmkvStore;

public class QuotaTracker {

    /**
     * Stays null until initFromPrefs runs, so any earlier call that reads or writes preferences
     * throws NullPointerException.
     */
    public SharedPreferences preferences = null;
    /**
     * -1 means not loaded yet; checkQuota fills it from MmkvStore once and keeps it for later
     * calls.
     */
    public int deviceLevel = -1;
    public int usedAmount = 0;

    public int getUsedAmount() {
        return usedAmount;
    }

    public int readSavedAmount() {
        return preferences.getInt(ByteStringDecoder.decode(new byte[]{}, 107),0);
    }

    /**
     * Keeps the in-memory total and the stored value in step, then writes a second value built
     * from readSavedAmount() plus the same amount.
     */
    public void addAmount(int amount) {
        usedAmount += amount;
        preferences.edit().putInt(ByteStringDecoder.decode(new byte[]{}, 139), getUsedAmount()).apply();
        preferences.edit().putInt(ByteXorDecoder.decode(new byte[]{}, 30), readSavedAmount() + amount).apply();
    }

    /**
     * Returns true only when the amount is refused and a dialog has been shown; false means the
     * caller may proceed. Because && binds tighter than ||, checks run when the config value is
     * present and differs from the decoded string, or whenever NoticeManager is enabled.
     */
    public boolean checkQuota(int amount) {
        String str = ConfigStore.getValue(ByteStringDecoder.decode(new byte[]{}, 176));
        if (str != null && !str.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 52)) || NoticeManager.getInstance().isEnabled()) {
            try {
                // Prefers the tracker's total when it exists; any error is swallowed and the local
                // total is kept.
                if (EventTracker.instance != null) {
                    usedAmount = EventTracker.instance.getStatus();
                }
            } catch (Throwable t) {
            }
            if (deviceLevel == -1) {
                // Picks which MmkvStore key to read by whether the first one is empty;
                // Integer.parseInt throws NumberFormatException if the stored or default text is
                // not numeric.
                if (TextUtils.isEmpty(MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 108),""))) {
                    deviceLevel = Integer.parseInt(
                            MmkvStore.getString(
                                    ByteXorDecoder.decode(new byte[]{}, 225),
                                    ByteXorDecoder.decode(new byte[]{}, 244)
                            )
                    );
                }
                else {
                    deviceLevel = Integer.parseInt(
                            MmkvStore.getString(
                                    ByteStringDecoder.decode(new byte[]{}, 221),
                                    ByteStringDecoder.decode(new byte[]{}, 78)
                            )
                    );
                }
            }
            // The log line carries the current total, the level and the total after this amount.
            final StringBuilder sb = new StringBuilder();
            sb.append(ByteXorDecoder.decode(new byte[]{}, 237));
            sb.append(usedAmount);
            sb.append(ByteStringDecoder.decode(new byte[]{}, 143));
            sb.append(deviceLevel);
            sb.append(ByteStringDecoder.decode(new byte[]{}, 110));
            sb.append(usedAmount + amount);

            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 37), sb.toString());
            // The allowed amount depends on the device level
            if (deviceLevel < 0 ) {
                // Negative levels fall through to the dialog with a fixed message, so every amount
                // is refused.
                sb.setLength(0);
                sb.append(ByteStringDecoder.decode(new byte[]{}, 56));
            }
            else if (deviceLevel < 8) {
                sb.setLength(0);
                sb.append(ByteXorDecoder.decode(new byte[]{}, 48));
            }
            else if(deviceLevel < 16 ) {
                // Allows the amount when one payment is at most 5000 and the new total stays
                // within 20000. For example, usedAmount 18000 plus amount 3000 gives 21000, so the
                // amount is refused.
                if (amount <= 5000 && usedAmount + amount <= 20000) {
                    return false;
                }
                // Remaining allowance, clamped at zero; in the example 2000 remains and is shown
                // as the formatted value of 20.0.
                int i = 20000 - usedAmount;
                if ( i < 0 ) {
                    i = 0;
                }
                DecimalFormat decimalformat = new DecimalFormat(ByteXorDecoder.decode(new byte[]{}, 69));
                Object[] objArray = new Object[] { decimalformat.format((i) / 100.0f) };
                sb.setLength(0);
                sb.append(ByteXorDecoder.decode(new byte[]{}, 152));
                sb.append(objArray[0]);
                sb.append(ByteXorDecoder.decode(new byte[]{}, 201));
            }
            else if(deviceLevel < 18 ) {
                // Same scheme with limits of 10000 per payment and 40000 in total.
                if (amount <= 10000 && usedAmount + amount <= 40000) {
                    return false;
                }
                int i = 40000 - usedAmount;
                if ( i < 0 ) {
                    i = 0;
                }
                DecimalFormat decimalformat = new DecimalFormat(ByteStringDecoder.decode(new byte[]{}, 254));
                Object[] objArray = new Object[] { decimalformat.format((i) / 100.0f) };
                sb.setLength(0);
                sb.append(ByteXorDecoder.decode(new byte[]{}, 22));
                sb.append(objArray[0]);
                sb.append(ByteStringDecoder.decode(new byte[]{}, 95));
            }
            else {
                // Levels of 18 and above have no limit.
                return false;
            }
            showMessageDialog(sb.toString());
            return true;
        }
        return false;
    }
    public final void showMessageDialog(final String content) {
        // The dialog and its views are built inside a Runnable handed to the main thread, since
        // Android views must be created there.
        MainThreadRunner.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkAgent.getInstance().getContext(), R.style.zpb);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout view=(LinearLayout)LayoutInflater.from(SdkAgent.getInstance().getContext()).inflate(R.layout.gf1,null);
                TextView tv=(TextView)view.findViewById(R.id.tv_content);
                TextView tv_ok=(TextView)view.findViewById(R.id.tv_OK);
                int width= DeviceUtil.getScreenSize(SdkAgent.getInstance().getContext()).first;
                // The content is 4/5 of the screen width; a 1080-pixel screen gives 864.
                dialog.setContentView(view,new LinearLayout.LayoutParams(width*4/5,-2));
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv.setText(content);
                dialog.show();
            }
        });
    }

    /**
     * Compares only the Calendar.MONTH field of now and of the saved time. A missing saved time
     * defaults to now, so a first run does not reset. The saved time itself is only updated in
     * onPayResult.
     */
    public void resetIfNewMonth() {
        long nowMillis = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nowMillis);
        int nowMonth = cal.get(Calendar.MONTH);
        long saved = preferences.getLong(ByteXorDecoder.decode(new byte[]{}, 23), nowMillis);
        cal.setTimeInMillis(saved);
        int savedMonth = cal.get(Calendar.MONTH);
        if (nowMonth != savedMonth) {
            preferences.edit().putInt(ByteStringDecoder.decode(new byte[]{}, 57), 0).apply();
            usedAmount = 0;
        }
    }

    /**
     * Resets first so the new amount counts toward the current month. Only status code 0 is
     * recorded, and the time is stamped so the next month check has a reference.
     */
    public void onPayResult(PayConfig payConfig) {
        resetIfNewMonth();
        if ( payConfig.getStatusCode() == 0) {
            addAmount(payConfig.getRetryCount());
            preferences.edit().putLong(ByteStringDecoder.decode(new byte[]{}, 253), System.currentTimeMillis()).apply();
            try {
                if (EventTracker.instance != null) {
                    // Reports the amount to the tracker, then reloads the total from it so both
                    // stay in agreement.
                    EventTracker.instance.setTimeout(payConfig.getRetryCount());
                    usedAmount = EventTracker.instance.getStatus();
                }
            } catch (Throwable t) {

            }
        }
    }

    public void initFromPrefs(String cfgName) {
        Context context = SdkAgent.getInstance().getActivity().getApplication().getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE; the total is loaded before the month check so a stale
        // total can be zeroed.
        preferences = context.getSharedPreferences(cfgName, 0);
        usedAmount = preferences.getInt(ByteStringDecoder.decode(new byte[]{}, 179), 0);
        resetIfNewMonth();
    }


}
