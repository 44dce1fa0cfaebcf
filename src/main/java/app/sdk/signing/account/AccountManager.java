/*
 * Wraps the vivo union SDK for login, privacy consent and missed-order reporting, and hands a
 * result string to registered listeners. A lazily created single instance holds a shared
 * ProcessCallback, the listener list, the last result and the privacy flag. Listeners get the
 * result either at once or after a delay, depending on a stored flag. dispatchResult falls back to
 * a stored string and removes each listener after calling it. Login events go to both the per-call
 * callback and the shared one.
 */
package app.sdk.signing.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.loader2.NoticeManager;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.ThreadUtil;
import ads.sdk.callback.data.StringResultCallback;
import ads.sdk.callback.data.ProcessCallback;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AccountManager {
    public static AccountManager instance;
    /**
     * Shared receiver for login outcomes, called after the callback passed to login.
     */
    public ProcessCallback callback;
    /**
     * Copy-on-write list, so dispatchResult can remove entries while it iterates over a snapshot.
     */
    public CopyOnWriteArrayList<StringResultCallback> listeners;
    public String lastResult;
    public boolean privacyAgreed;

    public AccountManager(){
        this.listeners=new CopyOnWriteArrayList<>();
    }

    /**
     * The instance is created on first call and reused after that.
     */
    public static AccountManager getInstance() {
        if (instance==null){
            synchronized (AccountManager.class){
                instance=new AccountManager();
            }
        }
        return instance;
    }

    public void setLastResult(String result){
        this.lastResult=result;
    }

    public void registerListener(StringResultCallback listener) {
        // A listener that is already registered is not added again, but a dispatch is still
        // scheduled.
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
        // When the stored flag is true the result is sent at once. Otherwise it is sent 2000 ms
        // later, using whatever lastResult holds at that time.
        boolean resultExist=MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{},96),false);
        if (resultExist){
            dispatchResult(lastResult);
        }else{
            // Wait briefly before dispatching so a pending result can arrive first
            ThreadUtil.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(lastResult);
                }
            },2000L);
        }
    }

    /**
     * Any Throwable thrown while registering is caught and logged, so a failure here does not
     * reach the caller.
     */
    public void registerMissOrderHandler(Context context){
        try {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 140),ByteStringDecoder.decode(new byte[]{},159));

            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List list) {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},148),ByteXorDecoder.decode(new byte[]{}, 48)
                    +list);
                    // A null or empty list reports nothing. Null entries are skipped, and each
                    // other entry is cast to OrderResultInfo.
                    if (list!=null && list.size()!=0){
                        List<String> transNoList=new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            if (list.get(i)!=null){
                                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},151)
                                ,ByteStringDecoder.decode(new byte[]{},80)+((OrderResultInfo) list.get(i)).getCpOrderNumber()
                                        +ByteStringDecoder.decode(new byte[]{},137)+((OrderResultInfo) list.get(i)).getTransNo());
                                transNoList.add(((OrderResultInfo) list.get(i)).getTransNo());
                            }
                        }
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 55),ByteXorDecoder.decode(new byte[]{}, 150)+transNoList.size());
                        // All collected transaction numbers are reported together in one call with
                        // the flag true.
                        VivoUnionSDK.reportOrderComplete(transNoList,true);
                    }
                }
            });
        }catch (Throwable throwable){
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{},70), ByteStringDecoder.decode(new byte[]{},246)+throwable);
        }
    }

    /**
     * The callback is registered on every call. The same handler forwards each event to
     * loginCallback first and then to the shared callback, and null callbacks are skipped.
     */
    public void login(Activity activity,ProcessCallback loginCallback) {
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 231),ByteXorDecoder.decode(new byte[]{}, 84));
        VivoUnionSDK.registerAccountCallback(activity,new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String s, String s1, String s2) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},175),ByteXorDecoder.decode(new byte[]{}, 7)+s1);
                AccountInfo accountInfo=new AccountInfo();
                accountInfo.setUserName(s1);
                accountInfo.setToken(s2);
                accountInfo.setOpenId(s);
                if (loginCallback!=null){
                    loginCallback.onSuccess(s, s1, s2);
                }

                if (callback!=null){
                    callback.onSuccess(s,s1,s2);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 96), ByteStringDecoder.decode(new byte[]{},5));
                if (loginCallback!=null){
                    loginCallback.onCancel();
                }
                if (callback!=null){
                    callback.onCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{},57),ByteXorDecoder.decode(new byte[]{}, 125)+i);
                if (loginCallback!=null){
                    loginCallback.onError(i);
                }
                if (callback!=null){
                    callback.onError(i);
                }
            }
        });
    }

    /**
     * Once agreement has been recorded, later calls return right away. If SdkAgent does not report
     * agreement, nothing is stored and a later call checks again.
     */
    public void agreePrivacy(Context context) {
        if (privacyAgreed){
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 186),ByteXorDecoder.decode(new byte[]{}, 237));
            return;
        }
        boolean agreed= SdkAgent.getInstance().isPrivacyAgreed();
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},147),ByteXorDecoder.decode(new byte[]{}, 116)+agreed);
        if (agreed){
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},132),ByteStringDecoder.decode(new byte[]{},82));
            privacyAgreed=true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    /**
     * Returns true only when a config exists and its display type is exactly 1.
     */
    public boolean canLogin() {
        int displayType= NoticeManager.obtain().getDisplayType();
        boolean hasConfig=NoticeManager.obtain().hasConfig();
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{},190),ByteXorDecoder.decode(new byte[]{}, 155)+displayType+ByteXorDecoder.decode(new byte[]{}, 96)+hasConfig);
        if (hasConfig && displayType==1){
            return true;
        }
        return false;
    }

    /**
     * A null or empty result is replaced by a stored string, which defaults to "".
     */
    public void dispatchResult(String result) {
        lastResult=result;
        if (lastResult==null || lastResult.isEmpty()){
            lastResult=MmkvStore.getString(ByteXorDecoder.decode(new byte[]{}, 221), "");
        }
        if (listeners==null){
            return;
        }
        for (StringResultCallback listener : listeners) {
            if (listener!=null)listener.onResult(lastResult);
            // Each listener is removed after it is called, so it gets at most one result per
            // registration and must register again for the next one.
            listeners.remove(listener);
        }
    }
}
