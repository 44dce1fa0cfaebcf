/*
 * Connects a Unity game to a native service layer. Calls from the game are forwarded to
 * AdLimiter.getInstance(), and results arriving on the default EventBus are turned back into
 * UnityPlayer.UnitySendMessage calls. Forwarded calls either run on the calling thread or are
 * posted through MainThreadRunner.runOnMainThread. Results come in through three @Subscribe
 * handlers that run on the main thread; the IndexedArgs handler switches on a numeric code to pick
 * a *CallUnity method. onCreate must run before most members are used: it registers with EventBus
 * and calls init(), which sets gameManager and attaches it as a lifecycle observer. Three lists
 * record successful payments so the game can later read and clear lost orders.
 */
package com.ixdavan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.markers.IInApp;
import com.android.hgj.markers.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.base.module.EventTracker;
import ads.sdk.api.AppService;
import ads.sdk.api.SdkInitializer;
import sdk.game.core.common.ad.box.BoxCallback;
import app.core.toast.DensityUtils;
import app.util.LogUtil;
import app.util.MainThreadRunner;
import sdk.game.core.common.util.ResponseDecoder;
import app.config.loader2.NoticeManager;
import app.settings.SettingsStore;
import app.cache.ActivityLifecycleDelegate;
import sdk.game.manager.AdEvent;
import sdk.game.manager.AdLimiter;
import app.cache.IndexedArgs;
import app.ads.banner.ActivityReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity player and its mUnityPlayer field come from UnityPlayerActivity. LifecycleOwner is
 * satisfied by handing out the Lifecycle held by gameLifecycle, which the field initializer
 * creates before onCreate runs.
 */
public class durful extends UnityPlayerActivity implements LifecycleOwner, IStart, IInApp {
    /*
     * 为游戏扩展提供生命周期组件的Lifecycle对象,可通过 getLifecycle() 来获取
     * */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);
    /**
     * Stays null until init() runs from onCreate. onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read this field directly instead of calling getInstance(), so they depend on
     * onCreate having completed first.
     */
    public AdLimiter gameManager;
    /**
     * Wall-clock start of the current burst of taps on the transparent area that test() adds, in
     * milliseconds. 0 means no burst is running, so the next tap always starts a new count.
     */
    private long clickStartTime;
    /**
     * Taps counted in the current burst. It is set to 1 when a tap falls outside the two-second
     * window and reset to 0 once the fifth tap triggers the reflective dialog.
     */
    private int clickTime;
    /**
     * Log tag shared by most of the log calls in this class. It is decoded once, when the instance
     * is created.
     */
    private String TAG = ByteStringDecoder.decode(new byte[]{}, 97);
    /**
     * Filled only by PayResultCallUnity, and only for a success result. A payId that does not
     * parse as an int is skipped here but still recorded in the two string lists, so the three
     * lists can differ in length.
     */
    public ArrayList<Integer> payList = new ArrayList<>();//支付档位列表
    /**
     * Each entry is tradeId followed by a separator and payId. Because the tradeId comes first,
     * ClearTradeIdList can find the entry by substring without knowing the payId.
     */
    public ArrayList<String> tradeList = new ArrayList<>();//支付档位的订单id列表
    /**
     * Each entry holds tradeId, payId and payInfo joined by separators. The IndexedArgs handler
     * that fills the lists runs on the main thread. All three are plain ArrayLists with no
     * locking.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();//支付档位的订单详情列表

    /**
     * 上移内容布局
     */
    public static void contentLayoutMoveUp() {
        // Static, so it can be called without an activity instance. For that reason it reaches the
        // service through AdLimiter.getInstance() rather than the gameManager field.
        AdLimiter.getInstance().contentLayoutMoveUp();
    }

    /**
     * 清理丢失的订单档位
     *
     * @param fee
     */
    public void ClearPayList(int fee) {
        // Removes only the first entry equal to fee and then stops, which also avoids skipping an
        // element after the shift that remove causes. If a fee was recorded twice, one copy stays:
        // payList [6, 12, 6] with fee 6 becomes [12, 6]. Each Integer entry is unboxed for the ==
        // comparison, so values compare as numbers.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == fee) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * 清理丢失的订单id
     *
     * @param tradeId
     */
    public void ClearTradeIdList(String tradeId) {
        // Uses contains rather than equals because every entry also carries the payId after the
        // trade id. Only the first matching entry is removed. A tradeId that is a substring of
        // another order's entry matches that entry too, and an empty string matches the first
        // entry because String.contains returns true for it.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * 清理丢失的订单详情
     *
     * @param tradeId
     */
    public void ClearTradeInfoList(String tradeId) {
        // Follows the same first-match substring rule as ClearTradeIdList. The three lists are
        // cleared independently, so dropping one order from all of them takes calls to
        // ClearPayList, ClearTradeIdList and this method.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * 获取丢失的订单id
     */
    public String[] GetLostTradeIdList() {
        // Copies the list into a new array, so the caller gets a snapshot that later additions or
        // removals do not change. Each id is also logged. An empty list gives a zero-length array,
        // never null.
        String[] arr = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 189) + tradeList.get(i));
            arr[i] = tradeList.get(i);
        }
        return arr;
    }

    /**
     * 获取丢失的订单详情
     */
    public String[] GetLostTradeInfoList() {
        // Returns a snapshot copy of tradeInfoList in insertion order. The array has zero length
        // when no successful payment has been recorded since the activity was created.
        String[] arr = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            arr[i] = tradeInfoList.get(i);
        }
        return arr;
    }

    /**
     * 获取丢失的支付档位
     */
    public int[] GetPayList() {
        // Unboxes each recorded fee into a primitive array. The order matches the order in which
        // PayResultCallUnity added successful payments.
        int[] arr = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            arr[i] = payList.get(i);
        }
        return arr;
    }

    /**
     * 打开WebGL游戏
     *
     * @param url
     */
    public void OpenWebGLGame(String url) {
        // Not wrapped in MainThreadRunner, unlike openUrl and the other open* methods, so it runs
        // on whichever thread the game calls from.
        AdLimiter.getInstance().OpenWebGLGame(url);
    }

    /**
     * 支付结果回调到Unity，并记录订单信息
     */
    public void PayResultCallUnity(String result, String payId, String payInfo, String tradeId) {
        // Chooses between three recognised result strings. Only the first one also records the
        // order so it can later be reported as lost. Any other result leaves message empty, but
        // Unity still receives the separator and the tradeId.
        String message;
        if (result.equals(ByteStringDecoder.decode(new byte[]{}, 198))) {
            try {
                // payId is expected to be numeric. For example "6" adds 6 to payList, while a
                // non-numeric id is only logged: it skips payList but still reaches the two string
                // lists below.
                int fee = Integer.parseInt(payId);
                payList.add(fee);
            } catch (NumberFormatException e) {
                LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 95) + payId);
            }
            // Recorded whether or not payId parsed. The tradeId is placed first so that
            // ClearTradeIdList can match the entry by substring.
            tradeList.add(tradeId + ByteXorDecoder.decode(new byte[]{}, 96) + payId);
            // Keeps all three fields together so that GetLostTradeInfoList can return enough
            // detail to identify the order later.
            tradeInfoList.add(tradeId + ByteStringDecoder.decode(new byte[]{}, 41) + payId
                    + ByteStringDecoder.decode(new byte[]{}, 12) + payInfo);
            LogUtil.logInfo(TAG, ByteXorDecoder.decode(new byte[]{}, 137) + tradeId + ByteXorDecoder.decode(new byte[]{}, 149) + payId
                    + ByteStringDecoder.decode(new byte[]{}, 213) + payInfo);
            message = payId + ByteXorDecoder.decode(new byte[]{}, 15) + payInfo;
        } else if (result.equals(ByteXorDecoder.decode(new byte[]{}, 190))) {
            message = payId + ByteXorDecoder.decode(new byte[]{}, 237) + payInfo;
        } else if (result.equals(ByteXorDecoder.decode(new byte[]{}, 0))) {
            message = payId + ByteXorDecoder.decode(new byte[]{}, 191) + payInfo;
        } else {
            message = "";
        }
        // tradeId is appended in every branch, including the unrecognised one, so the Unity side
        // always receives the order id along with the result.
        String unityMessage = message + ByteXorDecoder.decode(new byte[]{}, 160) + tradeId;
        LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 3) + unityMessage);
        // UnitySendMessage takes a single string parameter, which is why payId, payInfo and
        // tradeId are joined into one string. The target object and method come from decoded
        // strings.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 24), ByteXorDecoder.decode(new byte[]{}, 73), unityMessage);
    }

    /**
     * 广告点击回调到Unity
     */
    public void AdClickedCall(String adName) {
        // Sends only the ad name, with no separators. adevent calls this for event type 0.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 205), ByteXorDecoder.decode(new byte[]{}, 15), adName);
    }

    /**
     * 广告结果回调到Unity
     */
    public void AdResultCall(boolean success, AdEvent event) {
        // Formats eight AdEvent fields into one string using a decoded format pattern. The order
        // of the arguments here has to match the placeholders in that pattern.
        String result = String.format(ByteXorDecoder.decode(new byte[]{}, 50), event.getAdName(), success,
                event.getErrorCode(), event.getErrorMessage(), event.getAgentName(), event.getPositionId(), event.getSid(),
                event.getEcpm());
        // Each result produces two messages: first the formatted summary, then event.toString() to
        // a second decoded target and method.
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 210), ByteXorDecoder.decode(new byte[]{}, 193), result);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 35), event.toString());
    }

    /**
     * 是否支持兑换码
     */
    public boolean CDKeyIsSupport() {
        return AdLimiter.getInstance().CDKeyIsSupport();
    }

    /**
     * AB配置回调到Unity
     */
    public void abConfigCallUnity(String config) {
        // Every config value is logged before the sentinel check below.
        LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 173) + config);
        // On a match with this one decoded value, it requests the AB config again through
        // ohayooGetAbConfig and returns without messaging Unity. Unity only hears back once a
        // later call arrives with a different value.
        if (config.equals(ByteXorDecoder.decode(new byte[]{}, 34))) {
            LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 65));
            ohayooGetAbConfig(ByteXorDecoder.decode(new byte[]{}, 136));
            return;
        }
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 241), ByteXorDecoder.decode(new byte[]{}, 237), config);
    }

    /**
     * 账号年龄段回调到Unity
     */
    public void accountLevelUnity(String level) {
        LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 155) + level);
        // Concatenating with an empty string turns a null level into the text "null", so
        // UnitySendMessage never receives a null payload from here.
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 222), ByteStringDecoder.decode(new byte[]{}, 111), "" + level);
    }

    /**
     * Receives AdEvent objects posted to the default EventBus. ThreadMode.MAIN means delivery
     * happens on the main thread, whichever thread posted the event. This only works while the
     * activity is registered, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent event) {
        if (event != null) {
            String adName = event.getAdName();
            String adType = event.getAdType();
            int resultCode = event.getResultCode();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 96),
                    ByteStringDecoder.decode(new byte[]{}, 143) + event.getEventType() + ByteXorDecoder.decode(new byte[]{}, 13) + adName);
            // Event type 0 goes to AdClickedCall. Type 3 is reported as a result unless adType
            // equals the one excluded decoded value. All other types are only logged. A null
            // adType on a type-3 event would throw inside equals.
            if (event.getEventType() == 0) {
                AdClickedCall(adName);
            } else if (event.getEventType() == 3 && !adType.equals(ByteXorDecoder.decode(new byte[]{}, 143))) {
                LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 230), ByteXorDecoder.decode(new byte[]{}, 30) + resultCode);
                // resultCode 0 maps to success. Any other value, positive or negative, is passed
                // to AdResultCall as a failure.
                if (resultCode == 0) {
                    AdResultCall(true, event);
                } else {
                    AdResultCall(false, event);
                }
            }
        }
    }

    /**
     * 退出应用
     */
    public void applicationExit() {
        // Posted through MainThreadRunner, so this method can return before the exit work runs.
        // This lets game code on a thread other than the UI thread call it.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().applicationExit();
            }
        });
    }

    /**
     * 实名认证结果回调到Unity
     */
    public void authCertifyCallUnity(String result) {
        LogUtil.logDebug(TAG, result);
        // code starts at 1 and keeps that value unless the JSON contains the checked field, so a
        // missing field reports 1 to Unity. age stays 0 unless the decoded payload supplies it.
        int code = 1;
        if (!TextUtils.isEmpty(result)) {
            int age = 0;
            boolean parseFailed = false;
            try {
                // Two nested tries. A JSONException only sets parseFailed. Any other Throwable
                // reaches the outer catch, which still notifies Unity with age 0 and then rethrows
                // to the caller.
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has(ByteXorDecoder.decode(new byte[]{}, 150))) {
                        code = object.getInt(ByteXorDecoder.decode(new byte[]{}, 224));
                        // The data field is only decoded when code is 0. It is passed through
                        // ResponseDecoder and parsed as JSON a second time before the age is read.
                        // For example, a status of 0 and an age of 18 in the decoded payload send
                        // 0, the raw result and 18 to Unity.
                        if (code == 0 && object.has(ByteStringDecoder.decode(new byte[]{}, 171))) {
                            String decoded = ResponseDecoder.decode(object.getString(ByteXorDecoder.decode(new byte[]{}, 8)));
                            JSONObject data = new JSONObject(decoded);
                            if (data.has(ByteXorDecoder.decode(new byte[]{}, 198))) {
                                age = data.getInt(ByteXorDecoder.decode(new byte[]{}, 27));
                            }
                        }
                    }
                } catch (JSONException e) {
                    parseFailed = true;
                    LogUtil.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 131));
                }
            } catch (Throwable e) {
                // 出现其他异常时仍通知Unity，然后继续抛出
                UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 170),
                        code + ByteStringDecoder.decode(new byte[]{}, 47) + result + ByteXorDecoder.decode(new byte[]{}, 216) + "0");
                throw e;
            }
            // Both branches send code, the raw result and age. Each uses its own decoded target,
            // method and separators, so the Unity side can tell a parse failure apart from a
            // normal reply.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 31), ByteStringDecoder.decode(new byte[]{}, 163),
                        code + ByteStringDecoder.decode(new byte[]{}, 135) + result + ByteXorDecoder.decode(new byte[]{}, 137) + age);
            } else {
                UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 84), ByteStringDecoder.decode(new byte[]{}, 18),
                        code + ByteStringDecoder.decode(new byte[]{}, 82) + result + ByteStringDecoder.decode(new byte[]{}, 133) + age);
            }
        } else {
            // An empty or null result skips parsing entirely. It sends the raw value between two
            // decoded strings, with no code or age; a null result becomes the text "null".
            UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 1),
                    ByteStringDecoder.decode(new byte[]{}, 90) + result + ByteStringDecoder.decode(new byte[]{}, 15));
        }
    }

    /**
     * 获取认证状态
     */
    public int authState() {
        return AdLimiter.getInstance().authState();
    }

    /**
     * 盒子回调到Unity
     */
    public void boxCallUnity(int type, String data) {
        // type and data are logged separately, then joined with one separator into the single
        // string Unity accepts.
        LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 64) + type);
        LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 26) + data);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 187),
                type + ByteStringDecoder.decode(new byte[]{}, 242) + data);
    }

    /**
     * 提现
     */
    public void cashMoney(int cashType, String account, String name, float money, int type) {
        // Forwarded on the calling thread with no checks on the account or amount values. Any
        // validation happens in AdLimiter.
        AdLimiter.getInstance().cashMoney(cashType, account, name, money, type);
    }

    /**
     * 实名认证
     */
    public void certification(String name, String idCard) {
        AdLimiter.getInstance().certification(name, idCard);
    }

    /**
     * 检查黑名单，若在黑名单中显示对话框
     */
    public void checkAndShowDialogIfBlacklist() {
        AdLimiter.getInstance().checkAndShowDialogIfBlacklist();
    }

    /**
     * 检查是否有刘海屏
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // Declares the two reflection exceptions from the method it forwards to, so Java callers
        // must catch or rethrow them.
        return AdLimiter.getInstance().checkHasCutout();
    }

    /**
     * 检查订单id
     */
    public void checkOrderId(String orderId) {
        AdLimiter.getInstance().checkOrderId(orderId);
    }

    /**
     * 注销账号
     */
    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().closeAccount();
            }
        });
    }

    /**
     * 关闭广告
     */
    public void closeAd(final String adName) {
        // adName is final so that the posted Runnable can capture it. The ad is closed later, on
        // the main thread, not during this call.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().closeAd(adName);
            }
        });
    }

    /**
     * Unlike closeAd, this and closeMSGAD run on the calling thread without being posted.
     */
    public void closeAutoPos(String adName) {
        AdLimiter.getInstance().closeAutoPos(adName);
    }

    public void closeMSGAD(String adName) {
        AdLimiter.getInstance().closeMSGAD(adName);
    }

    /**
     * 消耗支付订单
     */
    public String consumePayOrder(String orderId) {
        return AdLimiter.getInstance().consumePayOrder(orderId);
    }

    /**
     * 开屏回调到Unity
     */
    public void coolSplashCallUnity(String result, String data) {
        LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 190) + result + ByteStringDecoder.decode(new byte[]{}, 44) + data);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 162), ByteStringDecoder.decode(new byte[]{}, 34),
                result + ByteStringDecoder.decode(new byte[]{}, 242) + data);
    }

    public void d(String tag, String msg) {
        AdLimiter.getInstance().d(tag, msg);
    }

    /**
     * Every touch goes to the AdLimiter instance first and is then handled normally. The return
     * value of the AdLimiter call is ignored, so it cannot consume the event or stop the Unity
     * player from receiving it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AdLimiter.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 下载应用
     */
    public void downloadApp(String url) {
        AdLimiter.getInstance().downloadApp(url);
    }

    /**
     * 广告曝光
     *
     * @param adData 广告平台
     * @param adType 广告类型
     */
    public void exposure(String adData, String adType) {
        AdLimiter.getInstance().exposure(adData, adType);
    }

    /**
     * 关卡失败
     *
     * @param level  关卡id
     * @param reason 失败原因
     */
    public void failLevel(final String level, final String reason) {
        // failLevel, finishLevel and startLevel are all posted to the main thread, so when several
        // are called in a row they run in the order they were posted.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().failLevel(level, reason);
            }
        });
    }

    /**
     * 完成关卡
     *
     * @param level      关卡
     * @param finishData 完成数据
     */
    public void finishLevel(final String level, final String finishData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().finishLevel(level, finishData);
            }
        });
    }

    /**
     * 游戏节假日
     */
    public void gameHolidays() {
        AdLimiter.getInstance().gameHolidays();
    }

    /**
     * 系统区服绑定
     */
    public void gameSystemBind(String orderId, String bindId, String paySign, String bindSign, String bindUid, int bindAge) {
        AdLimiter.getInstance().gameSystemBind(orderId, bindId, paySign, bindSign, bindUid, bindAge);
    }

    /**
     * 系统区服登陆
     */
    public void gameSystemLogin(String orderId, String password, String paySign,
                                String userId, int level, int game_level, int game_pay_status,
                                int pay_total, HashMap<String, String> map, String gameBalance, String gameGold, String gameDiamond) {
        // Sends 1001 as the leading request code. gameSystemRegister also uses 1001, the query
        // bridges use 1002 through this same gameSystemLogin entry, and reports go to
        // gameSystemReport with 2001.
        AdLimiter.getInstance().gameSystemLogin(1001, orderId, password, paySign, userId, level,
                game_level, game_pay_status, pay_total, map, gameBalance, gameGold, gameDiamond);
    }

    /**
     * 系统区服查询
     */
    public void gameSystemQuery(String queryId, String password, String device_number,
                                String device_replaceid, int id, int userId, int id2, int id3, HashMap<String, String> map, String imei, String oaid, String idfa) {
        // A query reuses gameSystemLogin with code 1002. Arguments are passed by position, so what
        // each one means on the receiving side follows that method's parameter order, not the
        // names used here.
        AdLimiter.getInstance().gameSystemLogin(1002, queryId, password, device_number, device_replaceid, id, userId, id2, id3, map, imei, oaid, idfa);
    }

    /**
     * 系统区服注册
     */
    public void gameSystemRegister(String phone, String userId, String password, int registerSign,
                                   int queryId, int age, int count, HashMap<String, String> map,
                                   String imei, String oaid, String idfa) {
        // Registration uses the login entry with code 1001 and puts an empty string in the second
        // slot. phone and the arguments after it therefore sit one position further along than in
        // gameSystemLogin above.
        AdLimiter.getInstance().gameSystemLogin(1001, "", phone, userId, password, registerSign,
                queryId, age, count, map, imei, oaid, idfa);
    }

    /**
     * 系统区服上报
     */
    public void gameSystemReport(String orderId, int serverId, int registerCount, int loginCount, HashMap<String, String> map, String imei, String oaid) {
        // Report requests carry code 2001 and take the map along with two device identifiers.
        AdLimiter.getInstance().gameSystemReport(2001, orderId, serverId, registerCount, loginCount, map, imei, oaid);
    }

    /**
     * 获取当前登陆账号信息
     */
    public void getAccountInfo() {
        AdLimiter.getInstance().getAccountInfo();
    }

    /**
     * 获取年龄段
     */
    public void getAccountLevel() {
        AdLimiter.getInstance().getAccountLevel();
    }

    /**
     * 获取广告位置参数
     *
     * @param param 平台参数
     * @param key   参数key值
     */
    public String getAdPositionParam(String param, String key) {
        // The getters from here to the end of the block return whatever the AdLimiter instance
        // returns, computed on the calling thread. None of them cache a value in this activity.
        return AdLimiter.getInstance().getAdPositionParam(param, key);
    }

    /**
     * 获取android id
     */
    public String getAndroidId() {
        return AdLimiter.getInstance().getAndroidId();
    }

    /**
     * 获取AppKey
     */
    public String getAppKey() {
        return AdLimiter.getInstance().getAppKey();
    }

    /**
     * 获取APP名字
     */
    public String getAppName() {
        return AdLimiter.getInstance().getAppName();
    }

    /**
     * 获取AppID
     */
    public String getAppid() {
        return AdLimiter.getInstance().getAppid();
    }

    /**
     * 获取assets中的文件数据
     *
     * @param key
     */
    public String getAssetsFileData(String key) {
        return AdLimiter.getInstance().getAssetsFileData(key);
    }

    /**
     * 获取审核开关
     */
    public boolean getAuditSwitch() {
        return AdLimiter.getInstance().getAuditSwitch();
    }

    /**
     * 获取自动节点信息
     */
    public String getAutoNodeInfo() {
        return AdLimiter.getInstance().getAutoNodeInfo();
    }

    /**
     * 获取banner广告高度
     *
     * @param adData
     */
    public int getBannerHeight(String adData) {
        // adData is passed through unchanged. The height unit and the value for an unknown ad come
        // from AdLimiter.
        return AdLimiter.getInstance().getBannerHeight(adData);
    }

    /**
     * 获取黑名单配置信息
     *
     * @param cmdType
     */
    public void getBlackConfig(String cmdType) {
        AdLimiter.getInstance().getBlackConfig(cmdType);
    }

    /**
     * 获取按钮类型
     *
     * @param GameButtonType
     */
    public int getButtonType(int GameButtonType) {
        return AdLimiter.getInstance().getButtonType(GameButtonType);
    }

    /**
     * 获取买量渠道
     */
    public String getBuyChannel() {
        return AdLimiter.getInstance().getBuyChannel();
    }

    /**
     * 获取买量用户id
     */
    public String getBuyUserId() {
        return AdLimiter.getInstance().getBuyUserId();
    }

    /**
     * 获取CLsn
     */
    public String getCLsn() {
        return AdLimiter.getInstance().getCLsn();
    }

    /**
     * 获取提现配置
     */
    public void getCashConfig() {
        AdLimiter.getInstance().getCashConfig();
    }

    /**
     * 获取渠道名字
     */
    public String getChannel() {
        return AdLimiter.getInstance().getChannel();
    }

    /**
     * 获取充值状态
     */
    public int getChargeStatus() {
        return AdLimiter.getInstance().getChargeStatus();
    }

    /**
     * 获取聊天列表
     */
    public void getChatList() {
        AdLimiter.getInstance().getChatList();
    }

    /**
     * 获取城市
     */
    public String getCity() {
        return AdLimiter.getInstance().getCity();
    }

    /**
     * 获取配置文件的值
     *
     * @param key
     */
    public String getConfigValue(String key) {
        return AdLimiter.getInstance().getConfigValue(key);
    }

    /**
     * 获取vigame配置值
     *
     * @param key
     */
    public String getConfigVigameValue(String key) {
        return AdLimiter.getInstance().getConfigVigameValue(key);
    }

    /**
     * 获取消耗订单开关
     */
    public boolean getConsumeOrderSwitch() {
        return AdLimiter.getInstance().getConsumeOrderSwitch();
    }

    /**
     * 获取国家
     */
    public String getCountry() {
        return AdLimiter.getInstance().getCountry();
    }

    /**
     * 获取当前电量
     */
    public int getCurBatteryLev() {
        return AdLimiter.getInstance().getCurBatteryLev();
    }

    /**
     * 自定义开关
     *
     * @param customName
     */
    public String getCustomSwitch(String customName) {
        return AdLimiter.getInstance().getCustomSwitch(customName);
    }

    /**
     * 默认支付档位信息
     */
    public String getDefaultFeeInfo() {
        return AdLimiter.getInstance().getDefaultFeeInfo();
    }

    /**
     * 默认支付档位
     *
     * @param feeType
     */
    public String getDefaultFeeItem(int feeType) {
        return AdLimiter.getInstance().getDefaultFeeItem(feeType);
    }

    /**
     * 获取默认支付类型
     */
    public int getDefaultPayType() {
        return AdLimiter.getInstance().getDefaultPayType();
    }

    /**
     * 获取兑换码信息
     *
     * @param url
     */
    public void getDhmInfo(String url) {
        AdLimiter.getInstance().getDhmInfo(url);
    }

    /**
     * 获取dnid
     */
    public String getDnid() {
        return AdLimiter.getInstance().getDnid();
    }

    /**
     * 获取开机以来的时间
     */
    public long getElapsedRealtime() {
        return AdLimiter.getInstance().getElapsedRealtime();
    }

    /**
     * 获取支付档位信息
     *
     * @param count
     */
    public String getFeeInfoByType(int count) {
        return AdLimiter.getInstance().getFeeInfoByType(count);
    }

    /**
     * 获取档位信息
     *
     * @param feeid
     * @param type
     */
    public String getFeeItemByTypeAndId(int feeid, int type) {
        return AdLimiter.getInstance().getFeeItemByTypeAndId(feeid, type);
    }

    /**
     * 获取游戏公告配置
     */
    public void getGameNoticeConfig() {
        AdLimiter.getInstance().getGameNoticeConfig();
    }

    /**
     * 获取礼包控制标志
     */
    public int getGiftCtrlFlagUse(int type) {
        return AdLimiter.getInstance().getGiftCtrlFlagUse(type);
    }

    /**
     * 获取红包群消息
     *
     * @param group_id
     * @param phone
     */
    public void getHbGroupMsg(int group_id, String phone) {
        AdLimiter.getInstance().getHbGroupMsg(group_id, phone);
    }

    /**
     * 获取隐藏广告标志
     */
    public int getHideAdFlag() {
        return AdLimiter.getInstance().getHideAdFlag();
    }

    /**
     * 获取域名地址
     *
     * @param beforeDHost
     * @param afterDHost
     */
    public String getHostUrl(String beforeDHost, String afterDHost) {
        return AdLimiter.getInstance().getHostUrl(beforeDHost, afterDHost);
    }

    /**
     * 获取Imei
     */
    public String getImei() {
        return AdLimiter.getInstance().getImei();
    }

    /**
     * 获取IMSI
     */
    public String getImsi() {
        return AdLimiter.getInstance().getImsi();
    }

    /**
     * 获取积分数据
     */
    public void getIntegralData() {
        AdLimiter.getInstance().getIntegralData();
    }

    /**
     * 获取邀请贡献列表
     */
    public void getInviteDevoteList(int count, int inviteNum) {
        AdLimiter.getInstance().getInviteDevoteList(count, inviteNum);
    }

    /**
     * 获取邀请提现列表
     */
    public void getInviteDrawList(int withdrawSkip, int withdrawNum) {
        AdLimiter.getInstance().getInviteDrawList(withdrawSkip, withdrawNum);
    }

    /**
     * 获取邀请信息
     */
    public void getInviteInfo() {
        AdLimiter.getInstance().getInviteInfo();
    }

    /**
     * 获取ip
     */
    public String getIp() {
        return AdLimiter.getInstance().getIp();
    }

    /**
     * 是否HarmonyOs
     */
    public int getIsHarmonyOs() {
        return AdLimiter.getInstance().getIsHarmonyOs();
    }

    /**
     * 按键是否可用
     */
    public boolean getKeyEnable() {
        return AdLimiter.getInstance().getKeyEnable();
    }

    /**
     * 获取语言
     */
    public String getLanguage() {
        return AdLimiter.getInstance().getLanguage();
    }

    /**
     * 获取LaunchOption
     */
    public String getLaunchOption() {
        return AdLimiter.getInstance().getLaunchOption();
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returns the Lifecycle held by gameLifecycle. init() uses this to attach gameManager as
        // an observer, and the LifecycleOwner contract requires a non-null value.
        return gameLifecycle.getLifecycle();
    }

    /**
     * 获取登录公告配置
     */
    public void getLoginNoticeConfig() {
        AdLimiter.getInstance().getLoginNoticeConfig();
    }

    /**
     * 获取丢失订单数据
     */
    public void getLostOrderData() {
        AdLimiter.getInstance().getLostOrderData();
    }

    /**
     * 获取v3丢失订单数据
     */
    public void getLostOrderDataV3() {
        AdLimiter.getInstance().getLostOrderDataV3();
    }

    /**
     * 获取Lsn
     */
    public String getLsn() {
        return AdLimiter.getInstance().getLsn();
    }

    /**
     * 获取邮件配置
     *
     * @param content
     */
    public void getMailConfig(String content) {
        AdLimiter.getInstance().getMailConfig(content);
    }

    /**
     * 获取市场类型
     */
    public int getMarketType() {
        return AdLimiter.getInstance().getMarketType();
    }

    /**
     * 获取音乐音量
     */
    public int getMusicVolume() {
        return AdLimiter.getInstance().getMusicVolume();
    }

    /**
     * 获取本地数据
     *
     * @param nativeDataKey
     */
    public String getNativeData(String nativeDataKey) {
        return AdLimiter.getInstance().getNativeData(nativeDataKey);
    }

    /**
     * 获取网络状态
     */
    public int getNetState() {
        return AdLimiter.getInstance().getNetState();
    }

    /**
     * 获取oaid
     */
    public String getOaid() {
        return AdLimiter.getInstance().getOaid();
    }

    /**
     * 获取OpenGLVersion
     */
    public String getOpenGLVersion() {
        return AdLimiter.getInstance().getOpenGLVersion();
    }

    /**
     * 获取指定订单数据
     *
     * @param type
     */
    public void getOrderData(final String type) {
        // The final modifier is not needed here because nothing captures type. The call runs
        // directly on the calling thread.
        AdLimiter.getInstance().getOrderData(type);
    }

    /**
     * 获取指定订单数据
     */
    public void getOrderDataV3(String orderId) {
        AdLimiter.getInstance().getOrderDataV3(orderId);
    }

    /**
     * 获取包名
     */
    public String getPkgName() {
        return AdLimiter.getInstance().getPkgName();
    }

    /**
     * 获取prjid
     */
    public String getPrjid() {
        return AdLimiter.getInstance().getPrjid();
    }

    /**
     * 获取商品数据
     */
    public void getProdouctData() {
        AdLimiter.getInstance().getProdouctData();
    }

    /**
     * 获取V3商品数据
     */
    public void getProdouctDataV3() {
        AdLimiter.getInstance().getProdouctDataV3();
    }

    /**
     * 获取问卷结果状态
     */
    public int getQuestionResState() {
        return AdLimiter.getInstance().getQuestionResState();
    }

    /**
     * 获取问卷窗口配置
     */
    public void getQuestionWinConfig() {
        AdLimiter.getInstance().getQuestionWinConfig();
    }

    /**
     * 获取红包开关
     */
    public String getRedPacketSwitch() {
        return AdLimiter.getInstance().getRedPacketSwitch();
    }

    /**
     * 获取远程URL
     *
     * @param type
     * @param commandType
     */
    public String getRemoteUrl(String type, String commandType) {
        return AdLimiter.getInstance().getRemoteUrl(type, commandType);
    }

    /**
     * 获取上报用户数据
     */
    public void getReportUserData() {
        AdLimiter.getInstance().getReportUserData();
    }

    /**
     * 获取屏幕安全区域
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdLimiter.getInstance().getScreenSafeRect();
    }

    /**
     * 获取签名
     */
    public String getSignature() {
        return AdLimiter.getInstance().getSignature();
    }

    /**
     * 获取子渠道
     */
    public String getSubChannel() {
        return AdLimiter.getInstance().getSubChannel();
    }

    /**
     * 获取调查结果状态
     */
    public int getSurveyResState() {
        return AdLimiter.getInstance().getSurveyResState();
    }

    /**
     * 获取调查配置版本
     */
    public void getSurveyVerForNet() {
        AdLimiter.getInstance().getSurveyVerForNet();
    }

    /**
     * 获取调查窗口配置
     */
    public void getSurveyWinConfig() {
        AdLimiter.getInstance().getSurveyWinConfig();
    }

    /**
     * 获取任务活动
     */
    public String getTasksActvitys() {
        return AdLimiter.getInstance().getTasksActvitys();
    }

    /**
     * 获取未发货订单列表
     */
    public String getUnshippedOrderList() {
        return AdLimiter.getInstance().getUnshippedOrderList();
    }

    /**
     * 在线程中获取未发货订单列表
     */
    public void getUnshippedOrderListInThread() {
        AdLimiter.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * 获取更新信息
     */
    public String getUpdateInfo() {
        return AdLimiter.getInstance().getUpdateInfo();
    }

    /**
     * 获取用户信息
     *
     * @param WXAPPID
     */
    public void getUserInfo(int WXAPPID) {
        // The callback result does not go to Unity directly. It is posted as IndexedArgs code 1
        // and comes back on the main thread through event(IndexedArgs), which calls
        // getUserInfoResultCallUnity. This works whichever thread the callback fires on.
        AdLimiter.getInstance().getUserInfo(WXAPPID, new AdLimiter.LoginCallback() {
            @Override
            public void onResult(boolean success, String info) {
                EventBus.getDefault().post(new IndexedArgs(1, success, info));
            }
        });
    }

    /**
     * 用户信息结果回调到Unity
     */
    public void getUserInfoResultCallUnity(boolean success, String info) {
        // success picks which decoded suffix is appended to info, so Unity reads the outcome from
        // the end of the string rather than from a separate field.
        String unityInfo;
        if (success) {
            unityInfo = info + ByteXorDecoder.decode(new byte[]{}, 208);
        } else {
            unityInfo = info + ByteXorDecoder.decode(new byte[]{}, 140);
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 58), ByteXorDecoder.decode(new byte[]{}, 70) + unityInfo);
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 13), unityInfo);
    }

    /**
     * 获取用户数据
     *
     * @param content
     */
    public void getUserSysInfo(String content) {
        AdLimiter.getInstance().getUserSysInfo(content);
    }

    /**
     * 获取uuid
     */
    public String getUuid() {
        return AdLimiter.getInstance().getUuid();
    }

    /**
     * 获取配置信息版本
     */
    public void getVerForNet() {
        AdLimiter.getInstance().getVerForNet();
    }

    /**
     * 获取版本名字
     */
    public String getVerName() {
        return AdLimiter.getInstance().getVerName();
    }

    /**
     * 获取视频限制开启数
     */
    public int getVideoLimitOpenNum() {
        return AdLimiter.getInstance().getVideoLimitOpenNum();
    }

    /**
     * 获取微信信息
     *
     * @param SocialAgent
     */
    public void getWeChatInfo(int SocialAgent) {
        AdLimiter.getInstance().getWeChatInfo(SocialAgent);
    }

    /**
     * 获取WifiSSID
     */
    public String getWifiSSID() {
        return AdLimiter.getInstance().getWifiSSID();
    }

    /**
     * 获取XyxConfigString
     */
    public String getXyxConfigString() {
        return AdLimiter.getInstance().getXyxConfigString();
    }

    /**
     * 是否已授予权限
     *
     * @param granted
     */
    public boolean grantedPermission(String granted) {
        return AdLimiter.getInstance().grantedPermission(granted);
    }

    /**
     * 关闭更新窗口
     */
    public void hideUpdateWin() {
        AdLimiter.getInstance().hideUpdateWin();
    }

    /**
     * 身份证校验
     *
     * @param idCard
     */
    public boolean identityCardVerification(String idCard) {
        return AdLimiter.getInstance().identityCardVerification(idCard);
    }

    /**
     * Called once from onCreate, after EventBus registration and before gameLifecycle.onCreate.
     * The activity reference and context are handed over before gameManager is added as a
     * lifecycle observer. This is the only place in the class that assigns gameManager.
     */
    public void init() {
        ActivityReference.getInstance().setActivity(this);
        gameManager = AdLimiter.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    /**
     * 初始化配置
     *
     * @param sOrientation
     */
    public void initGameConfig(int sOrientation) {
        AdLimiter.getInstance().initGameConfig(sOrientation);
    }

    /**
     * 邀请广告上报
     *
     * @param inviteId
     */
    public void inviteADReport(int inviteId) {
        AdLimiter.getInstance().inviteADReport(inviteId);
    }

    /**
     * 邀请绑定微信
     */
    public void inviteBindWX(String code, String nickname, String ua, String imei) {
        AdLimiter.getInstance().inviteBindWX(code, nickname, ua, imei);
    }

    /**
     * 邀请获取排行信息
     */
    public void inviteGetRankInfo() {
        AdLimiter.getInstance().inviteGetRankInfo();
    }

    /**
     * 邀请登陆
     */
    public void inviteLogin() {
        AdLimiter.getInstance().inviteLogin();
    }

    /**
     * 邀请过关上报
     *
     * @param shareId
     */
    public void invitePassReport(int shareId) {
        AdLimiter.getInstance().invitePassReport(shareId);
    }

    /**
     * 邀请分享
     */
    public void inviteShare() {
        AdLimiter.getInstance().inviteShare();
    }

    /**
     * 邀请访问
     */
    public void inviteVisit() {
        AdLimiter.getInstance().inviteVisit();
    }

    /**
     * 邀请提现
     *
     * @param drawType 提现方式
     * @param money    提现金额
     */
    public void inviteWithDraw(int drawType, float money) {
        AdLimiter.getInstance().inviteWithDraw(drawType, money);
    }

    /**
     * 广告在该等级是否开启
     */
    public boolean isAdBeOpenInLevel(String adData, int level) {
        return AdLimiter.getInstance().isAdBeOpenInLevel(adData, level);
    }

    /**
     * 广告是否已准备好
     */
    public boolean isAdReady(String data) {
        return AdLimiter.getInstance().isAdReady(data);
    }

    /**
     * 广告类型是否存在
     */
    public boolean isAdTypeExist(String adType) {
        return AdLimiter.getInstance().isAdTypeExist(adType);
    }

    /**
     * 计费点是否存在
     */
    public boolean isBillingPointExist(String Point) {
        return AdLimiter.getInstance().isBillingPointExist(Point);
    }

    public boolean isExistModule(String moduleName) {
        // Reads the gameManager field instead of calling getInstance(), so it throws a
        // NullPointerException if called before init() has run.
        return gameManager.isExistModule(moduleName);
    }

    /**
     * 是否显示更多游戏按钮
     */
    public boolean isMoreGameBtn() {
        return AdLimiter.getInstance().isMoreGameBtn();
    }

    /**
     * 是否补丁
     */
    public boolean isPatch() {
        return AdLimiter.getInstance().isPatch();
    }

    /**
     * 支付是否就绪
     */
    public boolean isPayReady() {
        return AdLimiter.getInstance().isPayReady();
    }

    /**
     * 是否支持退出
     */
    public boolean isSupportExit() {
        return AdLimiter.getInstance().isSupportExit();
    }

    /**
     * 是否支持社交代理
     */
    public boolean isSupportSocialAgent(int supportSocialAgent) {
        return AdLimiter.getInstance().isSupportSocialAgent(supportSocialAgent);
    }

    /**
     * kafka上报
     */
    public void kafkaReport(int level, String log) {
        AdLimiter.getInstance().kafkaReport(level, log);
    }

    /**
     * 登陆
     *
     * @param appId
     */
    public void login(int appId) {
        // Posts IndexedArgs code 0 with only the success flag. The string from the callback is
        // dropped, so loginResultCallUnity receives a boolean alone.
        AdLimiter.getInstance().login(appId, new AdLimiter.LoginCallback() {
            @Override
            public void onResult(boolean success, String s) {
                EventBus.getDefault().post(new IndexedArgs(0, success));
            }
        });
    }

    /**
     * 登陆并获取用户信息
     *
     * @param appId
     */
    public void loginAndGetUserInfo(int appId) {
        // Posts code 2 with both values. event(IndexedArgs) handles codes 1 and 2 the same way, so
        // Unity cannot tell this reply apart from a plain getUserInfo reply.
        AdLimiter.getInstance().loginAndGetUserInfo(appId, new AdLimiter.LoginCallback() {
            @Override
            public void onResult(boolean success, String s) {
                EventBus.getDefault().post(new IndexedArgs(2, success, s));
            }
        });
    }

    /**
     * 登陆结果回调到Unity
     */
    public void loginResultCallUnity(boolean success) {
        // success picks one of two decoded strings. No other detail about the login reaches Unity.
        String ret = success ? ByteStringDecoder.decode(new byte[]{}, 40)
                : ByteXorDecoder.decode(new byte[]{}, 34);
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 79), ret);
    }

    /**
     * 消息广告结果回调
     */
    public void msgAdResultCall(String content) {
        // Logs under its own decoded tag instead of TAG, and forwards content unchanged.
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 112), ByteStringDecoder.decode(new byte[]{}, 67) + content);
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 162), content);
    }

    public String nativeGetConfigString() {
        return AdLimiter.getInstance().nativeGetConfigString();
    }

    public void netCashAliWithDraw(String account, String realName, String cashType, float money, String orderId, String sign, String extra) {
        AdLimiter.getInstance().netCashAliWithDraw(account, realName, cashType, money, orderId, sign, extra);
    }

    public void netCashAwardCoins(int coins) {
        AdLimiter.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String account) {
        AdLimiter.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String code, String nickname, String ua, String imei) {
        AdLimiter.getInstance().netCashBindWX(code, nickname, ua, imei);
    }

    public void netCashCustomWithDraw(String cashType, float money) {
        AdLimiter.getInstance().netCashCustomWithDraw(cashType, money);
    }

    public void netCashEnterWallet() {
        AdLimiter.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdLimiter.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String cashType, String account, float money) {
        AdLimiter.getInstance().netCashGetNewWithDraw(cashType, account, money);
    }

    public void netCashGetPiggly() {
        AdLimiter.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdLimiter.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String recordType) {
        AdLimiter.getInstance().netCashGetRecordRequire(recordType);
    }

    public void netCashGetRequireWithDraw(String cashType, String account, int money) {
        AdLimiter.getInstance().netCashGetRequireWithDraw(cashType, account, money);
    }

    public void netCashGetUserInfo(String userId, String token) {
        AdLimiter.getInstance().netCashGetUserInfo(userId, token);
    }

    public void netCashGetWithDrawConfig() {
        AdLimiter.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int cashType, float money) {
        // Puts a fixed decoded string first and forwards cashType and money after it. The
        // three-argument overload near the end of the class lets the caller supply that first
        // value instead.
        AdLimiter.getInstance().netCashLimitWithdraw(ByteXorDecoder.decode(new byte[]{}, 91), cashType, money);
    }

    public void netCashLogin() {
        AdLimiter.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int awardType, String data, int count) {
        AdLimiter.getInstance().netCashQuickAward(awardType, data, count);
    }

    public void netCashWXLogin(String code, String nickname, String ua, String imei) {
        AdLimiter.getInstance().netCashWXLogin(code, nickname, ua, imei);
    }

    public void netCashWithDrawCoins(String cashType, int coins, float money) {
        AdLimiter.getInstance().netCashWithDrawCoins(cashType, coins, money);
    }

    public void netCashWithdraw(int cashType, float money) {
        // Uses the same pattern as netCashLimitWithdraw: a decoded first argument is added in
        // front of the caller's values. The String-first overload forwards the caller's own value.
        AdLimiter.getInstance().netCashWithdraw(ByteXorDecoder.decode(new byte[]{}, 145), cashType, money);
    }

    /**
     * 发送通知
     */
    public void notifyNotification(final int id, final String content, final long time, final int repeat, final HashMap<String, String> extras) {
        // All five parameters are final so the Runnable can capture them. The notification is
        // scheduled later, on the main thread, and this method returns at once.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().notifyNotification(id, content, time, repeat, extras);
            }
        });
    }

    /**
     * 获取ohayoo AB配置
     *
     * @param OCallback
     */
    public void ohayooGetAbConfig(String OCallback) {
        AdLimiter.getInstance().ohayooGetAbConfig(OCallback);
    }

    /**
     * ohayoo初始化回调
     */
    public void ohayooInitCallBack(String uFlag, String oaID, String msg, String productChannel,
                                   String subChannel) {
        LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 225) + uFlag);
        // 按字符串哈希值分发
        int index = -1;
        // Two-stage dispatch: the switch on hashCode narrows the candidates, then equals confirms
        // the match, because different strings can share a hash. index stays -1 when nothing
        // matches, and uFlag must not be null.
        switch (uFlag.hashCode()) {
            case -1580857465:
                if (uFlag.equals(ByteStringDecoder.decode(new byte[]{}, 51))) {
                    index = 0;
                }
                break;
            case 1180292602:
                if (uFlag.equals(ByteXorDecoder.decode(new byte[]{}, 227))) {
                    index = 1;
                }
                break;
            case 48:
                if (uFlag.equals(ByteXorDecoder.decode(new byte[]{}, 87))) {
                    index = 2;
                }
                break;
            case 49:
                if (uFlag.equals(ByteStringDecoder.decode(new byte[]{}, 14))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Indexes 0 and 1 log and pass all five values to ohayooSetInitCallback. Indexes 2 and 3
        // message Unity directly, and 3 also adds the two channel values. Any other flag is sent
        // to Unity as it is.
        switch (index) {
            case 0:
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 224));
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 147) + oaID);
                LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 83) + msg);
                LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 80) + msg);
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 36) + msg);
                AdLimiter.getInstance().ohayooSetInitCallback(uFlag, oaID, msg, productChannel, subChannel);
                break;
            case 1:
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 110));
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 20) + oaID);
                LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 152) + msg);
                AdLimiter.getInstance().ohayooSetInitCallback(uFlag, oaID, msg, productChannel, subChannel);
                break;
            case 2:
                LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 174));
                UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 230), ByteXorDecoder.decode(new byte[]{}, 9),
                        oaID + ByteXorDecoder.decode(new byte[]{}, 48) + msg);
                break;
            case 3:
                LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 93));
                UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 135),
                        oaID + ByteStringDecoder.decode(new byte[]{}, 72) + msg + ByteStringDecoder.decode(new byte[]{}, 80) + productChannel
                                + ByteStringDecoder.decode(new byte[]{}, 86) + subChannel);
                break;
            default:
                LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 140));
                UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 175), uFlag);
                break;
        }
    }

    /**
     * 设置ohayoo初始化回调
     */
    public void ohayooSetInitCallback() {
        // Calls the same AdLimiter method that ohayooInitCallBack uses for indexes 0 and 1, but
        // passes five empty strings.
        AdLimiter.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // super runs first, then the delegate receives the same three values along with this
        // activity.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, intent);
    }

    /**
     * 开启广告结果回调
     *
     * @param success
     * @param adPlatform
     */
    public void onAdStart(boolean success, String adPlatform) {
        // Boolean.toString produces "true" or "false", followed by a decoded separator and the
        // platform name.
        String ret = Boolean.toString(success) + ByteXorDecoder.decode(new byte[]{}, 137) + adPlatform;
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 231) + ret);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 71), ret);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling does not run. The back
        // press is only handed to gameLifecycle.onReady.
        gameLifecycle.onReady();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both values are static fields on EventTracker and either can be null, so each is checked
        // before use. The initializer is stopped and the app service is told about the
        // configuration change.
        SdkInitializer sdkInit = EventTracker.sdkInitializer;
        if (sdkInit != null) {
            sdkInit.stop();
        }
        AppService appSrv = EventTracker.appService;
        if (appSrv != null) {
            appSrv.onConfigChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Any exception from NoticeManager or
        // setRequestedOrientation is swallowed, and the manifest orientation then applies.
        try {
            setRequestedOrientation(NoticeManager.getInstance().getOrientation());
        } catch (Exception e) {
        }
        // Resets the tap counters so the first tap on the transparent area always starts a new
        // burst.
        clickStartTime = 0L;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers receive
        // events only during that span. EventBus throws if the same instance is registered twice.
        EventBus.getDefault().register(this);
        // init() sets gameManager and adds it as an observer before gameLifecycle.onCreate runs,
        // so gameManager is already attached when the delegate's creation work begins.
        this.init();
        gameLifecycle.onCreate(savedInstanceState, this);
        // Both NoticeManager checks share one try block, so an exception in the first check also
        // skips the force-update check.
        try {
            if (NoticeManager.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = NoticeManager.getInstance().isForceUpdate();
            // setForceUpdate is only ever called with true here. A false value leaves whatever
            // state AdLimiter already holds.
            if (forceUpdate) {
                AdLimiter.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception ignored) {

        }
        //退出游戏
        AdLimiter.getInstance().setExitCallBack(new AdLimiter.ExitCallback() {
            @Override
            public void onExit() {
                LogUtil.logInfo(TAG, ByteXorDecoder.decode(new byte[]{}, 96));
                // The exit callback destroys the Unity player held in mUnityPlayer, which is
                // inherited from UnityPlayerActivity. This callback does not call finish() on the
                // activity.
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        // After this point no AdEvent, IndexedArgs or String events reach this instance, because
        // it has been unregistered from EventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When keys are disabled, returning false marks the event as unhandled and skips super, so
        // neither the activity nor the Unity player sees the key.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Applies the same gate as onKeyDown, so a key pressed while enabled but released while
        // disabled delivers only its down event.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables keys with 0L as the second argument when the activity pauses. onResume restores
        // the state from isKey() with 600L instead.
        this.gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 gets the granted-or-denied analysis. Any other code is reported
        // straight to Unity with state 3 and returns early, skipping
        // super.onRequestPermissionsResult.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // The SDK check guards shouldShowRequestPermissionRationale, which Activity provides from
        // API 23. Below that level, code 1 sends nothing to Unity.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean getPermission = true;
            String deniedPermission = null;
            // The loop keeps going after a denial, so deniedPermission ends up as the last denied
            // entry. For example, permissions [A, B, C] with results [-1, 0, -1] leave C. An empty
            // array, as in a cancelled request, counts as fully granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    getPermission = false;//获取权限失败
                    deniedPermission = permissions[i];
                }
            }
            // States sent to Unity: 0 means all granted, 2 means denied but the rationale may
            // still be shown, 1 means denied with the rationale suppressed, and 3 means some other
            // request code.
            if (getPermission) {//用户同意授权
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                //grantResults: 拒绝返回-1, 同意返回0
                //shouldShowRequestPermissionRationale(): 不再提示返回false, 否则返回true
                if (shouldShowRequestPermissionRationale(deniedPermission)) {//用户拒绝授权
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                } else {//用户拒绝授权并且勾选了不再提示框
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 往Unity层发送请求权限的回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名
     * @param grantResults 权限校验结果
     * @param state        权限获取结果标识
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state) {

        // Each permission becomes its own JSON text, built from decoded pieces around the name and
        // grant code, and is then parsed. A name that breaks that text throws, and the catch drops
        // the whole message. grantResults must be at least as long as permissions.
        try {
            JSONObject rootJsonObj = new JSONObject();
            JSONArray dataJsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // 获取到的权限数据
                String jsonObjStr = ByteStringDecoder.decode(new byte[]{}, 61) + permissions[i] + ByteStringDecoder.decode(new byte[]{}, 30) + grantResults[i] + ByteXorDecoder.decode(new byte[]{}, 8);
                JSONObject jsonObj = new JSONObject(jsonObjStr);
                dataJsonArray.put(jsonObj);
            }
            // The root object holds the request code, the state and the per-permission array under
            // three decoded keys.
            rootJsonObj.put(ByteStringDecoder.decode(new byte[]{}, 153), requestCode);
            rootJsonObj.put(ByteStringDecoder.decode(new byte[]{}, 190), state);
            rootJsonObj.put(ByteStringDecoder.decode(new byte[]{}, 233), dataJsonArray);
            LogUtil.logInfo(TAG, ByteXorDecoder.decode(new byte[]{}, 220) + rootJsonObj.toString());
            UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 32), ByteXorDecoder.decode(new byte[]{}, 168), rootJsonObj.toString());
        } catch (Exception exception) {
            // On any failure the stack trace is printed and Unity receives nothing for this
            // request.
            exception.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLimiter manager = this.gameManager;
        // isKey() supplies the enabled state to restore, with 600L as the second argument rather
        // than the 0L that onPause and setKeyEnable use.
        manager.setKeyEnable(manager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly makes gameLifecycle.showAdIfEnabled run on
        // every resume, whether or not the system reports a focus change.
        onWindowFocusChanged(true);
        // test() runs on every resume and adds the transparent tap area through addContentView.
        this.test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus flag on, so the delegate sees both gains and losses of focus, plus the
        // extra true from onResume.
        gameLifecycle.showAdIfEnabled(hasFocus);
        LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 173));
    }

    /**
     * 打开活动公告
     */
    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * 打开活动页面
     */
    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openActivityPage();
            }
        });
    }

    /**
     * 打开活动网页
     */
    public void openActivityWeb(final String content, final String Web) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openActivityWeb(content, Web);
            }
        });
    }

    /**
     * 开启广告位
     *
     * @param adData
     */
    public void openAd(final String adData) {
        // adData is captured by the Runnable, so this method returns before the ad is requested on
        // the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openAd(adData);
            }
        });
    }

    /**
     * 打开评价
     */
    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openAppraise();
            }
        });
    }

    /**
     * 打开认证
     */
    public void openAuth() {
        // openAuth and openAutoPos run on the calling thread. The Runnable wrapper is used only by
        // the open* methods that show UI from here, such as openDialogWeb.
        AdLimiter.getInstance().openAuth();
    }

    public void openAutoPos(String codePicPos) {
        AdLimiter.getInstance().openAutoPos(codePicPos);
    }

    /**
     * 打开客服中心
     */
    public void openClientCenter(String url, String data, boolean isBink) {
        AdLimiter.getInstance().openClientCenter(url, data, isBink);
    }

    public void openDB() {
        AdLimiter.getInstance().openDB();
    }

    /**
     * 打开深层链接
     */
    public int openDeepLink(String deepLinkUrl) {
        return AdLimiter.getInstance().openDeepLink(deepLinkUrl);
    }

    /**
     * 打开网页对话框
     */
    public void openDialogWeb(final String url, final String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openDialogWeb(url, title);
            }
        });
    }

    /**
     * 打开退出游戏界面
     */
    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openExitGame();
            }
        });

    }

    /**
     * 打开反馈界面
     */
    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openFeedback();
            }
        });
    }

    /**
     * 打开内部网址
     */
    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openInnerUrl(url);
            }
        });
    }

    /**
     * 开启积分活动
     */
    public void openIntegralActivity() {
        AdLimiter.getInstance().openIntegralActivity();
    }

    /**
     * 打开应用商店详情页
     */
    public void openMarket(final String packageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openMarket(packageName);
            }
        });
    }

    /**
     * 打开应用商店详情页
     */
    public void openMarketPlus(final String packagePkg, final String marketLink) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openMarketPlus(packagePkg, marketLink);
            }
        });
    }

    /**
     * 打开小程序
     */
    public void openMiniProgram(final String path, final String appId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openMiniProgram(path, appId);
            }
        });
    }

    /**
     * 打开更多游戏界面
     */
    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openMoreGame();
            }
        });
    }

    /**
     * 打开新的积分活动
     */
    public void openNewIntegralActivity(final String taskId) {
        AdLimiter.getInstance().openNewIntegralActivity(taskId);
    }

    /**
     * 打开新积分活动v3
     *
     * @param taskIdv3
     */
    public void openNewIntegralActivityV3(String taskIdv3) {
        AdLimiter.getInstance().openNewIntegralActivityV3(taskIdv3);
    }

    /**
     * 打开通知设置
     */
    public boolean openNotificationSettings() {
        return AdLimiter.getInstance().openNotificationSettings();
    }

    /**
     * 打开隐私政策
     */
    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * 打开问题h5
     */
    public void openQuestionH5(String url) {
        AdLimiter.getInstance().openQuestionH5(url);
    }

    /**
     * 打开问卷调查界面
     */
    public void openQuestionnaire(String url) {
        AdLimiter.getInstance().openQuestionnaire(url);
    }

    /**
     * 打开排行界面
     */
    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openRank();
            }
        });
    }

    /**
     * 打开调查h5
     *
     * @param url
     */
    public void openSurveyH5(String url) {
        AdLimiter.getInstance().openSurveyH5(url);
    }

    /**
     * 打开网址
     */
    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openUrl(url);
            }
        });
    }

    /**
     * 打开用户协议
     */
    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openUserAgreement();
            }
        });
    }

    /**
     * 通过网页打开用户协议
     */
    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * 打开没有公司名称的用户协议
     */
    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * 打开微信客服
     */
    public void openWxCustomer(String data, String url) {
        AdLimiter.getInstance().openWxCustomer(data, url, new AdLimiter.LoginCallback() {
            @Override
            public void onResult(boolean b, String s) {

                String path = "";
                String appId = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    path = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 233));
                    appId = jsonObject.getString(ByteXorDecoder.decode(new byte[]{}, 30));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new IndexedArgs(22, path, appId));
            }
        });
    }

    /**
     * 微信客服结果回调到Unity
     */
    public void openWxCustomerResultCallUnity(String path, String appId) {
        String result = new StringBuilder()
                .append(path)
                .append(ByteXorDecoder.decode(new byte[]{}, 71))
                .append(appId)
                .toString();
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 42), ByteXorDecoder.decode(new byte[]{}, 183) + result);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 231), result);
    }

    /**
     * 打开YS广告
     */
    public void openYsAd(final String adData, final int adWithDP, final int adHeightDp, final int marginLeftDp, final int marginTopDp) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openYsAd(adData, adWithDP, adHeightDp, marginLeftDp, marginTopDp);
            }
        });
    }

    /**
     * 通过assets中的配置打开深层链接
     */
    public int openZfbDp() {
        // Reads a deep link from an assets file named by a decoded key and opens it through
        // AdLimiter.openDeepLink. The int result is returned unchanged.
        String deepLink = getAssetsFileData(ByteStringDecoder.decode(new byte[]{}, 79));
        return AdLimiter.getInstance().openDeepLink(deepLink);
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId) {
        // Every orderPay overload is posted to the main thread, so the payment flow starts after
        // this method returns. The result later comes back as IndexedArgs code 11.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId);
            }
        });
    }

    /**
     * 按类型支付
     */
    public void orderPayWithType(final int orderId, final int payType, final int orderCount, final String payTypeName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPayWithType(orderId, payType, orderCount, payTypeName);
            }
        });
    }

    /**
     * 拉取启动应用列表
     */
    public void pullLaunchAppList(final String adData) {
        AdLimiter.getInstance().pullLaunchAppList(adData);
    }

    /**
     * PVP广告上报
     */
    public void pvpAdReport(int PVPLogType) {
        AdLimiter.getInstance().pvpAdReport(PVPLogType);
    }

    /**
     * PVP绑定微信
     */
    public void pvpBindWX(String code, String nickname, String nativeData) {
        AdLimiter.getInstance().pvpBindWX(code, nickname, nativeData);
    }

    /**
     * PVP开始游戏
     */
    public void pvpGameStart(String nativeData) {
        AdLimiter.getInstance().pvpGameStart(nativeData);
    }

    /**
     * PVP登陆
     */
    public void pvpLogin(String code, String nativeData, String imei) {
        AdLimiter.getInstance().pvpLogin(code, nativeData, imei);
    }

    /**
     * PVP领取奖励
     */
    public void pvpReceiveAward(String nativeData) {
        AdLimiter.getInstance().pvpReceiveAward(nativeData);
    }

    /**
     * PVP门票上报
     */
    public void pvpTicketReport(int ticketLimit, int ticketSkip) {
        AdLimiter.getInstance().pvpTicketReport(ticketLimit, ticketSkip);
    }

    /**
     * PVP提现
     */
    public void pvpWithDraw(String WithDrawType) {
        AdLimiter.getInstance().pvpWithDraw(WithDrawType);
    }

    /**
     * PVP提现列表
     */
    public void pvpWithDrawList(int withdrawLimit, int with) {
        AdLimiter.getInstance().pvpWithDrawList(withdrawLimit, with);
    }

    /**
     * 问卷结果回调到Unity
     */
    public void questionnaireUnity(boolean isShow) {
        LogUtil.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 3) + isShow);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 121), isShow + "");
    }

    /**
     * 兑换是否可用
     */
    public boolean redeemEnable() {
        return AdLimiter.getInstance().redeemEnable();
    }

    /**
     * 注册盒子回调
     */
    public void registerBoxCallback(BoxCallback gameBoxApp) {
        AdLimiter.getInstance().registerBoxCallback(gameBoxApp);
    }

    /**
     * 补单
     */
    public void replenishmentPayOrder() {
        AdLimiter.getInstance().replenishmentPayOrder();
    }

    /**
     * 上报A/B测试行为
     */
    public void reportAbTestAction(String abTestAction) {
        AdLimiter.getInstance().reportAbTestAction(abTestAction);
    }

    /**
     * 上报余额
     */
    public void reportBalance(int reportbalance, int cashAmount) {
        AdLimiter.getInstance().reportBalance(reportbalance, cashAmount);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(final String userScore) {
        AdLimiter.getInstance().reportIntegral(userScore);
    }

    /**
     * 上报用户数据
     */
    public void reportUserData(String userDataInfo) {
        AdLimiter.getInstance().reportUserData(userDataInfo);
    }

    /**
     * 上报用户数据结果回调到Unity
     */
    public void reportUserDataCallUnity(String type, int code, String ret) {
        LogUtil.logDebug(TAG, ret);
        String codeStr = code == 0 ? ByteXorDecoder.decode(new byte[]{}, 221) : ByteXorDecoder.decode(new byte[]{}, 234);
        // code 0 selects the first decoded string and any other code selects the second. type,
        // that string and ret are joined with literal # characters.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 100), type + "#" + codeStr + "#" + ret);
    }

    /**
     * 上报用户游戏信息
     */
    public void reportUserGameInfo(String invite, String card, int usePic, String cashRate, String cashAmount,
                                   String pigglyRate, int pigglyAmount, int cashType, String curTime) {
        AdLimiter.getInstance().reportUserGameInfo(invite, card, usePic, cashRate, cashAmount,
                pigglyRate, pigglyAmount, cashType, curTime);
    }

    /**
     * 设置阿里云上传数据
     */
    public void setALiYunUpData(final String uploadImg) {
        AdLimiter.getInstance().setALiYunUpData(uploadImg);
    }

    public void setAccountId(String accountId) {
        AdLimiter.getInstance().setAccountId(accountId);
    }

    public void requestAliyunOSSCallUnity(String pushData, boolean playOption) {
        // playOption comes first, as "true" or "false", followed by a separator and pushData.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 35), ByteStringDecoder.decode(new byte[]{}, 109), playOption + ByteStringDecoder.decode(new byte[]{}, 136) + pushData);
    }

    public void requestApkUpdateCallUnity(String urlJson) {
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 51), ByteXorDecoder.decode(new byte[]{}, 58), urlJson);
    }

    /**
     * 兑换码结果回调到Unity
     */
    public void requestCDKeyCallUnity(String code, String orderId, String info) {
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 3), ByteXorDecoder.decode(new byte[]{}, 43), code + ByteStringDecoder.decode(new byte[]{}, 234) + orderId + ByteStringDecoder.decode(new byte[]{}, 151) + info);
    }

    /**
     * 提现信息回调到Unity
     */
    public void requestCashInfoCallUnity(int activityId, int time, String cfg) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 56), ByteXorDecoder.decode(new byte[]{}, 197), cfg + ByteStringDecoder.decode(new byte[]{}, 163) + activityId + ByteStringDecoder.decode(new byte[]{}, 160) + time);

    }

    /**
     * 游戏参数回调到Unity
     */
    public void requestGameParamCallUnity(String param, int value) {

        // Only value is sent, converted to text by concatenation. param does not appear in the
        // message.
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 28), value + "");
    }

    /**
     * 节点信息回调到Unity
     */
    public void requestGetNodeInfoCallUnity() {
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 229), ByteXorDecoder.decode(new byte[]{}, 164));
        // Sends an empty payload. Only the target and the method name tell Unity what is being
        // asked.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 234), "");
    }

    /**
     * 请求Unity场景名称
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 250), "");
    }

    /**
     * 红包群消息回调到Unity
     */
    public void requestHbGroupInfoCallUnity(int re, String code, String startIndex) {
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 123), ByteXorDecoder.decode(new byte[]{}, 135), re + ByteXorDecoder.decode(new byte[]{}, 14) + code + ByteXorDecoder.decode(new byte[]{}, 52) + startIndex);
    }

    /**
     * 积分数据回调到Unity
     */
    public void requestIntegralDataCallUnity(String result, String type) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 213), ByteXorDecoder.decode(new byte[]{}, 113), result + ByteXorDecoder.decode(new byte[]{}, 141) + type);
    }

    /**
     * 邀请信息回调到Unity
     */
    public void requestInviteInfoCallUnity(int code, String nativeData, String rawData) {
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 104), ByteXorDecoder.decode(new byte[]{}, 100), code + ByteStringDecoder.decode(new byte[]{}, 228) + nativeData + ByteXorDecoder.decode(new byte[]{}, 189) + rawData);
    }

    /**
     * 网赚信息回调到Unity
     */
    public void requestNetCashInfoCallUnity(int adData, String code, String coins) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 218), ByteXorDecoder.decode(new byte[]{}, 199), adData + ByteXorDecoder.decode(new byte[]{}, 209) + code + ByteXorDecoder.decode(new byte[]{}, 152) + coins);
    }

    /**
     * 请求权限
     */
    public void requestPermissions(String sPermissions) {
        AdLimiter.getInstance().requestPermissions(sPermissions);
    }

    /**
     * 推送信息回调到Unity
     */
    public void requestPushInfoCallUnity(boolean rs) {
        // rs chooses between two decoded strings. This is reached through IndexedArgs code 3.
        String ret = rs ? ByteXorDecoder.decode(new byte[]{}, 74) : ByteStringDecoder.decode(new byte[]{}, 55);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 85), ret);
    }

    /**
     * PVP信息回调到Unity
     */
    public void requestPvpInfoCallUnity(int nf, String sdkInit, String cfg) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 71), ByteXorDecoder.decode(new byte[]{}, 190), nf + ByteXorDecoder.decode(new byte[]{}, 79) + sdkInit + ByteXorDecoder.decode(new byte[]{}, 199) + cfg);
    }

    /**
     * 问题结果回调到Unity
     */
    public void requestQuestionCallUnity(String adData, String type) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 22), adData + ByteStringDecoder.decode(new byte[]{}, 187) + type);
    }

    /**
     * 调查结果回调到Unity
     */
    public void requestSurveyCallUnity(String boxJson, String scene) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 189), ByteStringDecoder.decode(new byte[]{}, 123), boxJson + ByteStringDecoder.decode(new byte[]{}, 209) + scene);
    }

    /**
     * 请求Xyx配置
     */
    public void requestXyxConfig(String script) {
        AdLimiter.getInstance().requestXyxConfig(script);
    }

    /**
     * 设置认证强制关闭
     */
    public void setAuthForceClose(boolean forceClose) {
        AdLimiter.getInstance().setAuthForceClose(forceClose);
    }

    /**
     * 设置公参
     */
    public void setCommonParameter(String commonParameter) {
        AdLimiter.getInstance().setCommonParameter(commonParameter);
    }

    /**
     * 设置消耗订单开关
     */
    public void setConsumeOrderSwitch(boolean flag) {
        AdLimiter.getInstance().setConsumeOrderSwitch(flag);
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean debug) {
        AdLimiter.getInstance().setDebug(debug);
    }

    /**
     * 设置域名类型
     */
    public void setDomainType(int debugNet) {
        AdLimiter.getInstance().setDomainType(debugNet);
    }

    /**
     * 设置游戏名称
     */
    public void setGameName(String gameName) {
        AdLimiter.getInstance().setGameName(gameName);
    }

    /**
     * 设置游戏系统地址
     */
    public void setGameSystemUrl(String systemAuthPrivate) {
        // The one-argument form supplies a decoded second argument. The two-argument overload near
        // the end lets the caller choose it instead.
        AdLimiter.getInstance().setGameSystemUrl(systemAuthPrivate, ByteStringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * 设置隐藏广告标志
     */
    public void setHideAdFlag(final int level) {
        AdLimiter.getInstance().setHideAdFlag(level);
    }

    /**
     * 设置按键是否可用
     */
    public void setKeyEnable(boolean enable) {
        // Uses 0L as the second argument, the same value onPause uses, unlike the 600L that
        // onResume uses.
        AdLimiter.getInstance().setKeyEnable(enable, 0L);
    }

    /**
     * 设置日志标志
     */
    public void setLogFlag(boolean logFlag) {
        AdLimiter.getInstance().setLogFlag(logFlag);
    }

    /**
     * 设置节点信息
     */
    public void setNodeInfo(String abNodeInfo) {
        AdLimiter.getInstance().setNodeInfo(abNodeInfo);
    }

    /**
     * 设置微信支付优先
     */
    public void setPayWxFirst() {
        AdLimiter.getInstance().setPayWxFirst();
    }

    /**
     * 设置支付宝支付优先
     */
    public void setPayZfbFirst() {
        AdLimiter.getInstance().setPayZfbFirst();
    }

    /**
     * 设置场景名称
     */
    public void setSceneName(String userScene) {
        AdLimiter.getInstance().setSceneName(userScene);
    }

    /**
     * 设置统计参数
     */
    public void setTjParameter(String params) {
        AdLimiter.getInstance().setTjParameter(params);
    }

    /**
     * 设置跟踪
     */
    public void setTrackArtifact(String trackString) {
        AdLimiter.getInstance().setTrackArtifact(trackString);
    }

    /**
     * 分享，参数为JSON字符串
     */
    public void share(final String shareParams) {
        try {

            // Each value is read with getString, which turns numbers, booleans and nested JSON
            // into text, so the map passed on is String to String. Malformed JSON is printed and
            // nothing is shared.
            JSONObject objectMap = new JSONObject(shareParams);
            Iterator<String> keys = objectMap.keys();
            final HashMap<String, String> params = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = objectMap.getString(key);
                params.put(key, value);
            }

            // Parsing happens on the caller's thread and only the share call is posted. params is
            // final so the Runnable can capture it.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdLimiter.getInstance().share(params);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享
     */
    public void share(final HashMap<String, String> shareMap) {
        // The map is captured by reference, so changes the caller makes before the Runnable runs
        // are visible to AdLimiter.share.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().share(shareMap);
            }
        });

    }

    /**
     * 手机震动
     */
    public void shockPhone() {
        AdLimiter.getInstance().shockPhone();
    }

    /**
     * 手机震动指定时间
     */
    public void shockPhoneTime(long time) {
        AdLimiter.getInstance().shockPhoneTime(time);
    }

    /**
     * 展示兑换码对话框
     */
    public void showCdKeyDialog(String coin) {
        AdLimiter.getInstance().showCdKeyDialog(coin);
    }

    /**
     * 展示消息广告
     */
    public void showMsgAD(String adData, String userBuyLog) {
        AdLimiter.getInstance().showMsgAD(adData, userBuyLog);
    }

    /**
     * 显示支付失败对话框
     */
    public void showPayFailDialog() {
        AdLimiter.getInstance().showPayFailDialog();
    }

    /**
     * 显示提示对话框
     */
    public void showTipDialog(final String title, final String context) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().showTipDialog(title, context);
            }
        });
    }

    /**
     * 显示Toast
     */
    public void showToast(final String context) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().showToast(context);
            }
        });
    }

    /**
     * 显示YX调试对话框
     */
    public void showYXDebugDialog() {
        // Goes through ActivityReference, which init() pointed at this activity, rather than
        // through AdLimiter.
        ActivityReference.getInstance().invokeOnActivity();
    }

    /**
     * 开始关卡
     */
    public void startLevel(final String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().startLevel(level);
            }
        });
    }

    /**
     * 排行榜数据提交
     */
    public void sumbitRankData(final String userName, final int userScore, final int userRank, final int ratingScore, final int ratingType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().sumbitRankData(userName, userScore, userRank, ratingScore, ratingType);
            }
        });
    }

    /**
     * 在右上角添加透明区域，2秒内连续点击5次时通过反射调用配置中的类
     */
    public void test() {
        // Builds a new transparent FrameLayout on each call. Its click listener shares the
        // clickStartTime and clickTime fields of the activity.
        FrameLayout frameLayout = new FrameLayout(durful.this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        frameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();

                //如果两次点击时间小于2S,则累加次数
                if (currentTimeMillis - clickStartTime < 2000L) {
                    clickTime = clickTime + 1;
                    //如果点击次数达到5次
                    if (clickTime >= 5) {
                        // The counters are reset before the dialog is attempted, so a failure
                        // still leaves the next burst starting from a fresh count.
                        clickTime = 0;
                        clickStartTime = 0L;
                        LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 193));
                        // The class name comes from SettingsStore. Class.forName and newInstance
                        // need a public no-argument constructor, and the method is looked up by a
                        // single Activity parameter.
                        String implDialogClass = SettingsStore.getShared().lookupKey(ByteXorDecoder.decode(new byte[]{}, 147));
                        LogUtil.logInfo(TAG, ByteXorDecoder.decode(new byte[]{}, 143) + implDialogClass);
                        try {
                            Class<?> tipDialog = Class.forName(implDialogClass);
                            Object tipDialogObj = tipDialog.newInstance();
                            Class<?>[] inputClass = new Class<?>[]{Activity.class};
                            Object[] params = new Object[]{durful.this};
                            String showMethod = SettingsStore.getShared().lookup(ByteStringDecoder.decode(new byte[]{}, 144), ByteXorDecoder.decode(new byte[]{}, 64));
                            // An empty configured method name falls back to a decoded default
                            // name.
                            Method method = TextUtils.isEmpty(showMethod) ? tipDialog.getMethod(ByteXorDecoder.decode(new byte[]{}, 95), inputClass) : tipDialog.getMethod(showMethod, inputClass);
                            method.invoke(tipDialogObj, params);
                        } catch (Exception e) {
                            LogUtil.logInfo(TAG, ByteXorDecoder.decode(new byte[]{}, 210) + e.toString());
                        }
                    }
                } else {
                    //如果两次点击时间大于2S,则从1开始重新计数
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                LogUtil.logInfo(TAG, ByteStringDecoder.decode(new byte[]{}, 220) + clickTime);
            }
        });
        // The area is 10 dp wide and 60 dp tall, converted to pixels for the screen density. It is
        // pinned to the top-right corner above the game view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(durful.this, 10.0F), DensityUtils.dpToPx(durful.this, 60.0F));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(frameLayout, layoutParams);
    }

    /**
     * 未发货订单回调到Unity
     */
    public void unshippedCallUnity(String min, String level) {
        LogUtil.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 237) + min + ByteStringDecoder.decode(new byte[]{}, 130) + level);
        // min and level are wrapped in decoded text and sent as one string. The log line and the
        // message use different separators.
        UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 179), ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 243) + min + ByteXorDecoder.decode(new byte[]{}, 185) + level);
    }

    /**
     * 上传文件
     */
    public void upLoadFile(String desPath, String path) {
        AdLimiter.getInstance().upLoadFile(desPath, path);
    }

    /**
     * 更新广告配置
     */
    public void updateADCfg() {
        AdLimiter.getInstance().updateADCfg();
    }

    /**
     * 更新订单状态
     */
    public void updateOrderState(String pOrderId) {
        AdLimiter.getInstance().updateOrderState(pOrderId);
    }

    /**
     * 更新订单状态v3
     */
    public void updateOrderStateV3(String orderId) {
        AdLimiter.getInstance().updateOrderStateV3(orderId);
    }

    /**
     * 使用兑换码
     */
    public void useCDKey(String cdKey) {
        AdLimiter.getInstance().useCDKey(cdKey);
    }

    /**
     * 敏感词过滤
     */
    public String wordFilter(String message) {
        return AdLimiter.getInstance().wordFilter(message);
    }

    /**
     * 敏感词库更新
     */
    public void wordFilterUpdate() {
        AdLimiter.getInstance().wordFilterUpdate();
    }

    /**
     * xyx广告点击曝光
     */
    public void xyxAdClickExposure(boolean isClickAd, String desPath) {
        AdLimiter.getInstance().xyxAdClickExposure(isClickAd, desPath);
    }

    /**
     * 上报统计事件
     */
    public void TJBonus(double cashAmountCNY, int count) {
        AdLimiter.getInstance().bonus(cashAmountCNY, count);
    }

    /**
     * 上报购买事件
     */
    public void TJBuy(String eventType, int count, double price) {
        AdLimiter.getInstance().buy(eventType, count, price);
    }

    /**
     * 上报充值结果
     */
    public void TJChargeResult(String resultType) {
        AdLimiter.getInstance().TJChargeResult(resultType);
    }

    /**
     * 上报自定义事件
     */
    public void TJCustomEvent(String eventType) {
        AdLimiter.getInstance().TJCustomEvent(eventType);
    }

    /**
     * 上报自定义事件
     */
    public void TJCustomEvent(String eventType, HashMap<String, String> map) {
        AdLimiter.getInstance().TJCustomEvent(eventType, map);
    }

    /**
     * 上报计数事件
     */
    public void TJEventValue(String eventType, HashMap<String, String> map, int value) {
        AdLimiter.getInstance().TJEventValue(eventType, map, value);
    }

    /**
     * 上报支付
     */
    public void TJPay(double cashAmount, double price, int count) {
        AdLimiter.getInstance().TJPay(cashAmount, price, count);
    }

    /**
     * 上报支付并购买
     */
    public void TJPayAndBuy(double cashAmountCNY, String eventType, int count, double price, int item) {
        AdLimiter.getInstance().TJPayAndBuy(cashAmountCNY, eventType, count, price, item);
    }

    /**
     * 以默认支付类型上报支付结果
     */
    public void TJPayCharge(String eventType, int amount, int itemId) {
        // Fills in the pay type from getDefaultPayType(), so callers only supply the event, amount
        // and item.
        AdLimiter.getInstance().reportPayResult(eventType, AdLimiter.getInstance().getDefaultPayType(), amount, itemId);
    }

    /**
     * 上报使用事件
     */
    public void TJUse(String eventType, int count, double price) {
        AdLimiter.getInstance().use(eventType, count, price);
    }

    /**
     * 上报用户登录
     */
    public void TJProfileSignIn(String playerId, String loginResultType) {
        AdLimiter.getInstance().profileSignIn(playerId, loginResultType);
    }

    /**
     * 上报用户登出
     */
    public void TJProfileSignOff() {
        AdLimiter.getInstance().profileSignOff();
    }

    /**
     * 上报支付，金额以字符串传入
     */
    public void TJPay(String cashAmount, String price, int count) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, and nothing here catches either.
        AdLimiter.getInstance().TJPay(Double.parseDouble(cashAmount), Double.parseDouble(price), count);
    }

    /**
     * 上报支付并购买，金额以字符串传入
     */
    public void TJPayAndBuy(String cashAmountCNY, String eventType, int count, String price, int item) {
        // Converts both amounts the same way as the String form of TJPay, then forwards the mixed
        // argument list in order.
        AdLimiter.getInstance().TJPayAndBuy(Double.parseDouble(cashAmountCNY), eventType, count, Double.parseDouble(price), item);
    }

    /**
     * 上报赠送事件
     */
    public void TJBonus(String eventType, int count, double cashAmount, int reportType) {
        AdLimiter.getInstance().bonus(eventType, count, cashAmount, reportType);
    }

    /**
     * 上报自定义事件
     */
    public void TJCustomEvent(String eventType, String data) {
        AdLimiter.getInstance().TJCustomEvent(eventType, data);
    }

    /**
     * 上报事件，data为JSON字符串；item为-1时按自定义事件上报
     */
    public void TJEventValue(String eventType, String data, int item) {
        try {
            // An empty or null data string sends nothing at all. Neither TJCustomEvent nor
            // TJEventValue is called in that case.
            if (!TextUtils.isEmpty(data)) {
                HashMap<String, String> attributes = new HashMap<String, String>();

                JSONObject jsonObject = new JSONObject(data);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    // Entries with an empty key are skipped. Values go through getString, so
                    // non-string JSON values are sent as text.
                    if (!TextUtils.isEmpty(key)) {
                        attributes.put(key, value);
                    }
                }
                // item -1 routes to TJCustomEvent without a value. Any other item, including 0, is
                // passed as the count to TJEventValue.
                if (item == -1) {
                    AdLimiter.getInstance().TJCustomEvent(eventType, attributes);
                } else
                    AdLimiter.getInstance().TJEventValue(eventType, attributes, item);
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is printed and the event is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 系统区服登陆
     */
    public void gameSystemLogin(String couponKey, String userId, String phone, int loginType, int activityKey, int accountOs, int accountLevel, String extra, String imei, String oaid, String idfa) {
        // Login with code 1001 and an empty second slot, matching how gameSystemRegister lays out
        // its call. The extra data is a String in this overload.
        AdLimiter.getInstance().gameSystemLogin(1001, "", couponKey, userId, phone, loginType, activityKey, accountOs, accountLevel, extra, imei, oaid, idfa);
    }

    /**
     * 系统区服查询
     */
    public void gameSystemQuery(String couponKey, String userId, String phone, String orderId, int loginType, int activityKey, int accountOs, int accountLevel, String extra, String imei, String oaid,
                                String idfa) {
        // Query with code 1002. All twelve caller values are passed in their given order after the
        // code.
        AdLimiter.getInstance().gameSystemLogin(1002, couponKey, userId, phone, orderId, loginType, activityKey, accountOs, accountLevel, extra, imei, oaid, idfa);
    }

    /**
     * 系统区服登陆
     */
    public void gameSystemLogin(String couponKey, String userId, String phone, int loginType, int activityKey, int accountOs, int accountLevel, HashMap<String, String> extra, String imei,
                                String oaid, String idfa) {
        // Same layout as the String-extra login above, except that extra is a HashMap, so the
        // receiving overload is chosen by that type.
        AdLimiter.getInstance().gameSystemLogin(1001, "", couponKey, userId, phone, loginType, activityKey, accountOs, accountLevel, extra, imei, oaid, idfa);
    }

    /**
     * 系统区服上报
     */
    public void gameSystemReport(String orderId, int queryId, int activityKey, int accountOs, String imei, String oaid, String idfa) {
        AdLimiter.getInstance().gameSystemReport(2001, orderId, queryId, activityKey, accountOs, imei, oaid, idfa);
    }

    /**
     * 获取默认支付档位
     */
    public String getDefaultFeeItem(String id) {
        return AdLimiter.getInstance().getDefaultFeeItem(id);
    }

    /**
     * 获取档位信息
     */
    public String getFeeItemByTypeAndId(int id, String item2) {
        return AdLimiter.getInstance().getFeeItemByTypeAndId(id, item2);
    }

    public void netCashGetRequireWithDraw(String pOrderId, String total, float partner1) {
        AdLimiter.getInstance().netCashGetRequireWithDraw(pOrderId, total, partner1);
    }

    public void netCashLimitWithdraw(String promotionOrigin, int custom, float itemCount) {
        AdLimiter.getInstance().netCashLimitWithdraw(promotionOrigin, custom, itemCount);
    }

    public void netCashWithdraw(String eventType, int custom, float promotionType) {

        AdLimiter.getInstance().netCashWithdraw(eventType, custom, promotionType);
    }

    /**
     * 开启广告位
     */
    public void openAd(final String adData, int item2, int item3, int item4, final int level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openAd(adData, item2, item3, item4, level);
            }
        });
    }

    /**
     * 打开反馈界面
     */
    public void openFeedback(final String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openFeedback(content);
            }
        });
    }

    /**
     * 打开限制大小的YS广告
     */
    public void openYsAd(final String id, final int level, final int item2, final int item3, final int item4, final int flag) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openYsAdLimitSize(id, level, item2, item3, item4, flag);
            }
        });

    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final int item2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, item2);
            }
        });
    }

    /**
     * 按类型支付
     */
    public void orderPayWithType(String orderId, final int item2, int item3, String item4) {
        // Unlike the int-based orderPayWithType, this overload is not posted to the main thread.
        AdLimiter.getInstance().orderPayWithType(orderId, item2, item3, item4);
    }

    /**
     * 设置游戏系统地址
     */
    public void setGameSystemUrl(String systemLogUrl, String param) {
        AdLimiter.getInstance().setGameSystemUrl(systemLogUrl, param);
    }

    /**
     * 系统区服查询
     */
    public void gameSystemQuery(String orderId) {
        // Sends only orderId with code 1002. Every other slot is filled with an empty string or
        // zero.
        AdLimiter.getInstance().gameSystemLogin(1002, orderId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * 打开反馈
     */
    public void openFeedback(final String data, final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().openFeedback(data, url);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final String item2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, item2);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final int userId, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, userId, extra);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final int num, final int userId, final String loginKey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, num, userId, loginKey);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final int subOrderId, final String list, final String list2, final int userId,
                         final String alwaysInbuiltSearch, final String issue, final String one) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance()
                        .orderPay(orderId, subOrderId, list, list2, userId, alwaysInbuiltSearch, issue, one);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final int subOrderId, final String tokenInfo, final String morecode, final int item2,
                         final String item3, final String item4, final String item5, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, subOrderId, tokenInfo, morecode, item2, item3, item4, item5, extra);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final HashMap<String, String> orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId);
            }
        });


    }

    /**
     * 支付
     */
    public void orderPay(final int orderId, final HashMap<String, String> orderId2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, orderId2);
            }
        });

    }

    /**
     * 支付
     */
    public void orderPay(final String orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final int total) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, total);
            }
        });

    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final String c) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, c);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final int total, final String c) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, total, c);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final int total, final int num, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, total, num, extra);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final int total, final String c, final String extend, final int subId, final String playerName, final String orderId2, final String note) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance().orderPay(orderId, total, c, extend, subId, playerName, orderId2, note);
            }
        });
    }

    /**
     * 支付
     */
    public void orderPay(final String orderId, final int total, final String c, final String extend, final int subId, final String playerName, final String orderId2, final String note, final String adType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLimiter.getInstance()
                        .orderPay(orderId, total, c, extend, subId, playerName, orderId2, note, adType);
            }
        });
    }

    /**
     * Maps IndexedArgs codes to *CallUnity methods; for example login posts 0, getUserInfo 1,
     * loginAndGetUserInfo 2 and openWxCustomer 22. Arguments are cast by position without checks,
     * so a post with the wrong type or too few values throws here on the main thread. Codes 10, 19
     * and anything above 33 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(IndexedArgs event) {
        if (event != null) {
            Object[] args = event.getArgs();
            switch (event.getCode()) {
                case 0:
                    boolean loginSuccess = (boolean) args[0];
                    loginResultCallUnity(loginSuccess);
                    break;
                case 1:
                case 2:
                    boolean infoSuccess = (boolean) args[0];
                    String info = (String) args[1];
                    getUserInfoResultCallUnity(infoSuccess, info);
                    break;
                case 3:
                    boolean pushSuccess = (boolean) args[0];
                    requestPushInfoCallUnity(pushSuccess);
                    break;
                case 4:
                    String param = (String) args[0];
                    // Casting the Object to int unboxes an Integer, so a null or a non-Integer
                    // value at this position throws.
                    int paramValue = (int) args[1];
                    requestGameParamCallUnity(param, paramValue);
                    break;
                case 5:
                    int activityId = (int) args[0];
                    int time = (int) args[1];
                    String cashCfg = (String) args[2];
                    requestCashInfoCallUnity(activityId, time, cashCfg);
                    break;
                case 6:
                    String integralResult = (String) args[0];
                    String integralType = (String) args[1];
                    requestIntegralDataCallUnity(integralResult, integralType);
                    break;
                case 7:
                    int netCashCode = (int) args[0];
                    String netCashData = (String) args[1];
                    String netCashCoins = (String) args[2];
                    requestNetCashInfoCallUnity(netCashCode, netCashData, netCashCoins);
                    break;
                case 8:
                    int inviteCode = (int) args[0];
                    String inviteData = (String) args[1];
                    String inviteRawData = (String) args[2];
                    requestInviteInfoCallUnity(inviteCode, inviteData, inviteRawData);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                // Payment results enter here. PayResultCallUnity both messages Unity and records
                // successful orders in the three lost-order lists.
                case 11:
                    String payResult = (String) args[0];
                    String payId = (String) args[1];
                    String payInfo = (String) args[2];
                    String tradeId = (String) args[3];
                    PayResultCallUnity(payResult, payId, payInfo, tradeId);
                    break;
                case 12:
                    int groupCode = (int) args[0];
                    String groupData = (String) args[1];
                    String groupIndex = (String) args[2];
                    requestHbGroupInfoCallUnity(groupCode, groupData, groupIndex);
                    break;
                case 13:
                    String questionData = (String) args[0];
                    String questionType = (String) args[1];
                    requestQuestionCallUnity(questionData, questionType);
                    break;
                case 14:
                    String cdKeyCode = (String) args[0];
                    String cdKeyOrderId = (String) args[1];
                    String cdKeyInfo = (String) args[2];
                    requestCDKeyCallUnity(cdKeyCode, cdKeyOrderId, cdKeyInfo);
                    break;
                case 15:
                    int pvpCode = (int) args[0];
                    String pvpData = (String) args[1];
                    String pvpCfg = (String) args[2];
                    requestPvpInfoCallUnity(pvpCode, pvpData, pvpCfg);
                    break;
                case 16:
                    String surveyData = (String) args[0];
                    String surveyScene = (String) args[1];
                    requestSurveyCallUnity(surveyData, surveyScene);
                    break;
                case 17:
                    String updateJson = (String) args[0];
                    requestApkUpdateCallUnity(updateJson);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    boolean adStarted = (boolean) args[0];
                    String adPlatform = (String) args[1];
                    onAdStart(adStarted, adPlatform);
                    break;
                case 21:
                    String msgAdResult = (String) args[0];
                    msgAdResultCall(msgAdResult);
                    break;
                case 22:
                    String wxPath = (String) args[0];
                    String wxAppId = (String) args[1];
                    openWxCustomerResultCallUnity(wxPath, wxAppId);
                    break;
                case 23:
                    String reportType = (String) args[0];
                    int reportCode = (int) args[1];
                    String reportRet = (String) args[2];
                    reportUserDataCallUnity(reportType, reportCode, reportRet);
                    break;
                case 24:
                    String certifyResult = (String) args[0];
                    authCertifyCallUnity(certifyResult);
                    break;
                case 25:
                    String splashResult = (String) args[0];
                    String splashData = (String) args[1];
                    coolSplashCallUnity(splashResult, splashData);
                    break;
                case 26:
                    String unshippedMin = (String) args[0];
                    String unshippedLevel = (String) args[1];
                    unshippedCallUnity(unshippedMin, unshippedLevel);
                    break;
                case 27:
                    boolean questionnaireShown = (boolean) args[0];
                    questionnaireUnity(questionnaireShown);
                    break;
                // Codes 28 and 29 both forward the first argument to accountLevelUnity.
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                case 29:
                    accountLevelUnity((String) args[0]);
                    break;
                case 30:
                    String abConfig = (String) args[0];
                    abConfigCallUnity(abConfig);
                    break;
                case 31:
                    // All three branches call ohayooInitCallBack. Only the middle branch reads
                    // just three arguments and substitutes empty channel values, so posts for
                    // those two flags may carry three elements, while every other flag needs five.
                    String initFlag = (String) args[0];
                    if (initFlag.equals(ByteStringDecoder.decode(new byte[]{}, 255))
                            || initFlag.equals(ByteStringDecoder.decode(new byte[]{}, 209))) {

                        String flag = (String) args[0];

                        String initData = (String) args[1];

                        String initMsg = (String) args[2];

                        String productChannel = (String) args[3];

                        String subChannel = (String) args[4];

                        ohayooInitCallBack(flag, initData, initMsg, productChannel, subChannel);

                    } else if (initFlag.equals(ByteStringDecoder.decode(new byte[]{}, 231))
                            || initFlag.equals(ByteStringDecoder.decode(new byte[]{}, 162))) {

                        String flag = (String) args[0];

                        String initData = (String) args[1];

                        String initMsg = (String) args[2];
                        String productChannel = "";
                        String subChannel = "";

                        ohayooInitCallBack(flag, initData, initMsg, productChannel, subChannel);

                    } else {

                        String flag = (String) args[0];

                        String initData = (String) args[1];

                        String initMsg = (String) args[2];

                        String productChannel = (String) args[3];

                        String subChannel = (String) args[4];

                        ohayooInitCallBack(flag, initData, initMsg, productChannel, subChannel);
                    }
                    break;
                case 32:
                    int boxType = (int) args[0];
                    String boxData = (String) args[1];
                    boxCallUnity(boxType, boxData);
                    break;
                case 33:
                    String ossData = (String) args[0];
                    boolean ossResult = (boolean) args[1];
                    requestAliyunOSSCallUnity(ossData, ossResult);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain String events are matched by substring against three decoded markers, checked in
     * order, and the first match wins. The text at index 1 of the split is forwarded. split treats
     * its argument as a regular expression and throws ArrayIndexOutOfBoundsException when the
     * separator is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (!TextUtils.isEmpty(event) && event.contains(ByteStringDecoder.decode(new byte[]{}, 20))) {
            String data = event.split(ByteStringDecoder.decode(new byte[]{}, 158))[1];
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 152), data);
        } else if (!TextUtils.isEmpty(event) && event.contains(ByteXorDecoder.decode(new byte[]{}, 5))) {
            String data = event.split(ByteXorDecoder.decode(new byte[]{}, 45))[1];
            // The second and third branches put a decoded prefix in front of the extracted text.
            // The first branch forwards the text as it is.
            UnityPlayer.UnitySendMessage(ByteXorDecoder.decode(new byte[]{}, 74), ByteXorDecoder.decode(new byte[]{}, 113), ByteXorDecoder.decode(new byte[]{}, 150) + data);
        } else if (!TextUtils.isEmpty(event) && event.contains(ByteStringDecoder.decode(new byte[]{}, 14))) {
            String data = event.split(ByteXorDecoder.decode(new byte[]{}, 66))[1];
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 175), ByteXorDecoder.decode(new byte[]{}, 21), ByteXorDecoder.decode(new byte[]{}, 209) + data);
        }
    }

}
