package app.device2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback2.ResponseHandler;
import app.model2.Account;
import app.model2.AppInfo;
import app.model2.Response2;

/**
 * The pay hub's order store. Paid orders are kept (putAccount) until the next resume hands them on:
 * PayManager2.startPay delivers each to the game unless it was delivered before, and the channel's
 * listener confirms it to the store. Plain values (put) record what was delivered.
 */
public class PayManager {
    private static final PayManager sInstance = new PayManager();
    private static final String KEPT = "kept_orders";
    private SharedPreferences prefs;
    private ResponseHandler loginListener;

    public static PayManager getInstance() {
        return sInstance;
    }

    public static PayManager getManager() {
        return sInstance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pay_orders", Context.MODE_PRIVATE);
    }

    public void setLoginListener(ResponseHandler listener) {
        this.loginListener = listener;
    }

    public void put(String key, String value) {
        prefs.edit().putString("v:" + key, value).apply();
    }

    public boolean matches(String key, String value) {
        return value != null && value.equals(prefs.getString("v:" + key, null));
    }

    public void putAccount(String key, Account account) {
        try {
            JSONArray kept = new JSONArray(prefs.getString(KEPT, "[]"));
            kept.put(new JSONObject().put("key", key).put("username", account.getUsername()).put("password", account.getPassword()));
            prefs.edit().putString(KEPT, kept.toString()).apply();
        } catch (Exception ignored) {
            // a JSON array of strings can't fail to build
        }
    }

    /** The kept order with this game order id, or null; its password is the store's trans number, which the channel reports complete. */
    public Account getAccount(String key, String orderId) {
        try {
            JSONArray kept = new JSONArray(prefs.getString(KEPT, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                JSONObject item = kept.getJSONObject(i);
                if (item.optString("key").equals(key) && item.optString("password").equals(orderId)) {
                    return new Account.AccountBuilder().withUsername(orderId).withPassword(item.optString("username")).build();
                }
            }
        } catch (Exception ignored) {
            // nothing kept
        }
        return null;
    }

    /** The game order ids of the kept orders, as a JSON array. */
    public String getKeptOrderIds() {
        JSONArray ids = new JSONArray();
        try {
            JSONArray kept = new JSONArray(prefs.getString(KEPT, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                ids.put(kept.getJSONObject(i).optString("password"));
            }
        } catch (Exception ignored) {
            // nothing kept
        }
        return ids.toString();
    }

    /** Hands each kept order on: restored to the game, then confirmed by the channel. */
    public void onResume() {
        if (prefs == null) {
            return;
        }
        try {
            JSONArray kept = new JSONArray(prefs.getString(KEPT, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                AppInfo info = new AppInfo(kept.getJSONObject(i).optString("password"));
                Response2 confirmed = new Response2(true);
                PayManager2.getSharedManager().startPay(confirmed, info);
                if (loginListener != null) {
                    loginListener.onResponse(confirmed, info);
                }
            }
            prefs.edit().remove(KEPT).apply();
        } catch (Exception ignored) {
            // nothing kept
        }
    }

    public void onPause() {
    }

    /** The player picked a pay type that leaves the game (10, 11): nothing kept needs more than the store. */
    public void notifyExit() {
    }
}
