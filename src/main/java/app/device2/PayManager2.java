/*
 * Routes in-game payments to pluggable channel agents and manages the optional modules and exit,
 * certification and loading dialogs around them. Startup runs in a fixed order:
 * applicationAttachBaseContext reads channel class names, module class names and product pay types
 * from XML entries, then instantiates the modules. Later, init instantiates the channels from
 * those names. An order enters through startPay or submitOrder and is queued until a
 * PayResultCallback is registered. It can later be run through processOrder, which checks the
 * quota, amount and channel before calling the agent's pay, and every result comes back through
 * dispatchOrderResult. Activity lifecycle calls are forwarded only to channels whose isInited() is
 * true, and one instance is shared through getSharedManager.
 */
package app.device2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.pay.agent.BasePayAgent;
import com.sdk.pay.adapter.AdapterBase;
import com.android.hgj.markers.IInApp;
import com.report.ReportBridge;
import com.ly.fhhzbb.vivo.R;
import com.app.prefs.ConfigStore;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.analytics.EventManager;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.core.BackgroundExecutor;
import app.sdk.agent.base.module.EventTracker;
import app.core.toast.DensityUtils;
import app.core2.Singleton;
import app.model2.AppInfo;
import app.model2.Response2;
import app.sdk.agent.core.SdkAgent;
import app.settings.SettingsStore;
import app.util.DeviceUtils;
import app.util.EncryptedAssetLoader;
import app.util.LogUtil;
import app.util.MainThreadRunner;
import app.util.MmkvStore;
import app.util.PrefsCache;
import app.util.ThreadUtil;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Global payment coordinator built on Singleton; most state is public mutable fields that the
 * lifecycle methods, the order path and the dialog helpers read and write, so changes to one field
 * can affect several flows.
 */
public class PayManager2 extends Singleton {
    //模块类名
    public static final List<String> moduleClassNames = new ArrayList<String>();
    //渠道类名
    public static final List<String> channelClassNames = new ArrayList<String>();
    /**
     * Lazily filled from MmkvStore by getCachedPayType; 0 means "not loaded yet", so a stored 0 is
     * re-read on every call.
     */
    public int cachedPayType;
    //产品编码与支付类型的映射
    public final HashMap<String, Integer> productPayTypes = new HashMap<String, Integer>();
    /**
     * Derived once by updateMarketType from productPayTypes; 0 means no usable market type, and
     * getDefaultPayType lets a nonzero value override any selected type below 10.
     */
    public int marketType = 0;
    //渠道
    public final List<BasePayAgent> channels = new ArrayList<BasePayAgent>();
    //模块
    public final List<AdapterBase> modules = new ArrayList<AdapterBase>();
    /**
     * Orders submitted while no PayResultCallback exists wait here until addPayResultCallback
     * flushes and clears them.
     */
    public final List<PayConfig> pendingOrders = new ArrayList<PayConfig>();
    /**
     * Run by openExitGame only when openExitGameCallback is null; when both are null the built-in
     * exit dialog is shown.
     */
    public Runnable exitGameFallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable gameExitCallback = null;
    /**
     * Run by the exit dialog's left button; if null the button falls back to gameExitCallback.
     */
    public Runnable leftButtonAction = null;
    public Runnable privilegeGameCallback = null;
    public Runnable privilegeGameReadyCallback = null;
    /**
     * 0 means not chosen yet; getDefaultPayType then resolves it from requestedPayType.
     */
    public int selectedPayType = 0;
    /**
     * -1 means nothing requested; selectPayType only reacts when the value changes, so repeating
     * the same request skips re-resolution.
     */
    public int requestedPayType = -1;
    /**
     * Remembers the last config URL passed to downloadFile so the same URL is not fetched again on
     * later selectPayType calls.
     */
    public String lastConfigUrl = "";
    /**
     * Guards one-time work in init; it is set before channels are created, so a failure partway
     * through is not retried.
     */
    public boolean initialized = false;
    /**
     * Guards initializeWithContext so the XML config and marketType are loaded once per process.
     */
    public boolean contextInitialized = false;
    /**
     * Guards loadModules; it becomes true even when moduleClassNames is empty, so loading modules
     * before the config is read leaves the module list empty for good.
     */
    public boolean modulesLoaded = false;
    /**
     * Receives onChannelReady for initialised channels and onChannelPay for channel 1 and 2
     * results; setChannelListener replays readiness for channels that were already initialised.
     */
    public PayChannelListener channelListener = null;
    public List<PayResultCallback> payResultCallbacks = new ArrayList<PayResultCallback>();
    //登录状态
    public int loginStatus = 0;
    /**
     * Tag passed to every LogUtil call in this class.
     */
    public String logTag = ByteXorDecoder.decode(new byte[]{}, 100);
    public List<PaySubResultCallback> paySubResultCallbacks = new ArrayList<PaySubResultCallback>();
    /**
     * Used by dispatchOrderResult to retry a failed order of pay attribute 1 through the channel
     * whose pay type is 13, and only if that channel is already initialised; otherwise the order
     * is dropped silently.
     */
    public PayOrderCallback payOrderCallback = new PayOrderCallback() {
        @Override
        public void onPayOrder(PayConfig payConfig) {
            BasePayAgent payAgent = PayManager2.this.findChannel(13);
            if (payAgent != null && payAgent.isInited()) {
                LogUtil.logTagged(getLogTag(PayManager2.this), ByteStringDecoder.decode(new byte[]{}, 61));
                payAgent.pay(SdkAgent.getInstance().getActivity(), payConfig);
            }
        }
    };
    /**
     * Quota tracker consulted before each pay in processOrder and told of each result in
     * dispatchOrderResult.
     */
    public QuotaTracker sdkHelper = new QuotaTracker();
    /**
     * Non-null only while a dialog created by showLoadingDialog may be on screen; it is set and
     * cleared on the main thread.
     */
    public ProgressDialog loadingDialog = null;

    /**
     * These static getters expose private state to the anonymous Runnables and listeners below;
     * they read fields at call time, so a callback replaced later is the one that runs.
     */
    public static Runnable getLeftButtonAction(PayManager2 dePayManager2) {
        return dePayManager2.leftButtonAction;
    }

    public static Runnable getMoreGameCallback(PayManager2 dePayManager2) {
        return dePayManager2.moreGameCallback;
    }

    public static void dispatchOrder(PayManager2 dePayManager2, PayConfig payConfig) {
        dePayManager2.dispatchToResultCallbacks(payConfig);
    }

    public static List getPayResultCallbacks(PayManager2 dePayManager2) {
        return dePayManager2.payResultCallbacks;
    }

    public static Runnable getCertificationCallback(PayManager2 dePayManager2) {
        return dePayManager2.certificationCallback;
    }

    public static String getLogTag(PayManager2 dePayManager2) {
        return dePayManager2.logTag;
    }

    public static PayChannelListener getChannelListener(PayManager2 dePayManager2) {
        return dePayManager2.channelListener;
    }

    public static PayOrderCallback getPayOrderCallback(PayManager2 dePayManager2) {
        return dePayManager2.payOrderCallback;
    }

    public static PayManager2 getSharedManager() {
        return (PayManager2) Singleton.getInstance(PayManager2.class);
    }

    public static Runnable getGameExitCallback(PayManager2 dePayManager2) {
        return dePayManager2.gameExitCallback;
    }

    public static Runnable getExitGameFallback(PayManager2 dePayManager2) {
        return dePayManager2.exitGameFallback;
    }

    public static List getPendingOrders(PayManager2 dePayManager2) {
        return dePayManager2.pendingOrders;
    }

    public static Runnable getOpenExitGameCallback(PayManager2 dePayManager2) {
        return dePayManager2.openExitGameCallback;
    }

    /**
     * The context comes from SdkAgent, not from the Activity or Application passed to the
     * lifecycle methods.
     */
    public Context getContext() {
        return SdkAgent.getInstance().getContext();
    }

    public void setSelectedPayType(int i) {
        this.selectedPayType = i;
    }

    /**
     * Only a success status (0) is reported; the amount sent is getRetryCount() divided by 100 as
     * a float, so 600 is reported as 6.0 alongside the raw 600 and the pay type.
     */
    public void reportOrderPayment(PayConfig payConfig) {
        LogUtil.logDebug(this.logTag, ByteXorDecoder.decode(new byte[]{}, 93) + payConfig.getStatusCode());
        if (payConfig.getStatusCode() == 0) {
            try {
                // Analytics failures are caught so they cannot break the payment callback that
                // called this.
                EventManager.getInstance().pay(((float) payConfig.getRetryCount()) / 100.0f, payConfig.getReturnUrl(), 1, payConfig.getRetryCount(), payConfig.getPayType());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void runPrivilegeGameCallback() {
        Runnable runnable = this.privilegeGameCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Replays onChannelReady for every channel already initialised, so a listener set after init
     * still learns of those channels; passing null only clears the listener.
     */
    public void setChannelListener(PayChannelListener payChannelListener) {
        this.channelListener = payChannelListener;
        if (payChannelListener != null) {
            for (BasePayAgent payAgent : this.channels) {
                if (payAgent != null && payAgent.isInited()) {
                    this.channelListener.onChannelReady(payAgent);
                }
            }
        }
    }

    public void runGameExitCallback() {
        Runnable runnable = this.gameExitCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Reads the persisted pay type on first use and caches it in memory; saveSelectedPayType
     * updates both.
     */
    public int getCachedPayType() {
        if (this.cachedPayType == 0) {
            this.cachedPayType = MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 174), 0);
        }
        return this.cachedPayType;
    }

    /**
     * Writes the parsed channel and module class names to the log, or a single line when either
     * list is empty; called at the end of loadProductConfig even when parsing stopped early.
     */
    public final void logConfigLists() {
        if (!channelClassNames.isEmpty()) {
            Iterator<String> it = channelClassNames.iterator();
            while (it.hasNext()) {
                LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 73) + it.next());
            }
        } else {
            LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 200));
        }
        if (!moduleClassNames.isEmpty()) {
            Iterator<String> it2 = moduleClassNames.iterator();
            while (it2.hasNext()) {
                LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 101) + it2.next());
            }
            return;
        }
        LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 119));
    }

    /**
     * Builds a custom exit dialog on the SdkAgent context: app icon, title, description, a left
     * action button and a right button that only closes the dialog.
     */
    public void showExitDialog() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(SdkAgent.getInstance().getContext()).inflate(R.layout.ky4, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ae8);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_tittle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_desc);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.tv_left_btn);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(SdkAgent.getInstance().getContext());
        // 1 is Window.FEATURE_NO_TITLE; with setCancelable(false) the dialog can only be closed
        // through its buttons or their actions.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 4098 is SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_HIDE_NAVIGATION, which keeps the
        // navigation bar hidden while the dialog is up.
        attributes.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(attributes);
        // The width aims for 300dp but is capped to 90% of the screen: at density 3 that is 900px,
        // so on a 720px-wide screen it becomes 720 * 9 / 10 = 648px.
        int dp2px = DensityUtils.dpToPx(SdkAgent.getInstance().getContext(), 300.0f);
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            if (dp2px > i) {
                dp2px = (i * 9) / 10;
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px, -2);
        // 17 is Gravity.CENTER; the height (-2) is WRAP_CONTENT.
        layoutParams.gravity = 17;
        dialog.setContentView(inflate, layoutParams);
        LogUtil.logTagged(this.logTag, ByteXorDecoder.decode(new byte[]{}, 228));
        // A NoticeManager config value, compared ignoring case, hides the icon (4 = INVISIBLE
        // keeps its space); otherwise the launcher icon is shown.
        if (NoticeManager.getInstance().getConfig(ByteXorDecoder.decode(new byte[]{}, 101)).equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 45))) {
            imageView.setVisibility(4);
        } else {
            imageView.setImageBitmap(getAppIconBitmap());
        }
        String region = Utils.getRegion();
        String language = Locale.getDefault().getLanguage();
        // z is true when the region is one of three configured values; it selects the third set of
        // texts together with the Chinese language checks below.
        boolean z = region.equals(ByteStringDecoder.decode(new byte[]{}, 146)) || region.equals(ByteXorDecoder.decode(new byte[]{}, 132)) || region.equals(ByteXorDecoder.decode(new byte[]{}, 143));
        LogUtil.logTagged(this.logTag, ByteXorDecoder.decode(new byte[]{}, 177) + region + ByteXorDecoder.decode(new byte[]{}, 14) + language + ByteXorDecoder.decode(new byte[]{}, 24) + z);
        // Three text sets are chosen: Chinese language plus one specific region; a language that
        // is neither Chinese nor traditional Chinese with z false; and every other combination.
        if (language.equals(Locale.CHINESE.getLanguage()) && ByteXorDecoder.decode(new byte[]{}, 201).equals(region)) {
            textView.setText(ByteXorDecoder.decode(new byte[]{}, 193));
            textView2.setText(ByteStringDecoder.decode(new byte[]{}, 85));
            textView3.setText(ByteXorDecoder.decode(new byte[]{}, 26));
            textView4.setText(ByteStringDecoder.decode(new byte[]{}, 156));
        } else if (!language.equals(Locale.CHINESE.getLanguage()) && !language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && !z) {
            textView.setText(ByteStringDecoder.decode(new byte[]{}, 0));
            textView2.setText(ByteStringDecoder.decode(new byte[]{}, 178));
            textView3.setText(ByteXorDecoder.decode(new byte[]{}, 131));
            textView4.setText(ByteXorDecoder.decode(new byte[]{}, 141));
        } else {
            textView.setText(ByteStringDecoder.decode(new byte[]{}, 110));
            textView2.setText(ByteXorDecoder.decode(new byte[]{}, 134));
            textView3.setText(ByteXorDecoder.decode(new byte[]{}, 39));
            textView4.setText(ByteXorDecoder.decode(new byte[]{}, 140));
        }

        // The left button does not dismiss the dialog; it runs leftButtonAction, otherwise
        // gameExitCallback, and does nothing if both are null.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getLeftButtonAction(PayManager2.this) != null) {
                    getLeftButtonAction(PayManager2.this).run();
                } else if (getGameExitCallback(PayManager2.this) != null) {
                    getGameExitCallback(PayManager2.this).run();
                } else {
                    return;
                }
            }
        });

        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A logout button, hidden in the layout by default, is made visible (0 = VISIBLE) only
        // when the switch list contains a given flag.
        if (Utils.getSwitches().contains(ByteXorDecoder.decode(new byte[]{}, 4))) {
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv_logout);
            textView5.setVisibility(0);
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SdkAgent.getInstance().logout();
                }
            });
        }
        dialog.show();
    }

    /**
     * Downloads notifyUrl into the folder filePath and swallows every exception, so callers get no
     * signal of success or failure.
     */
    public void downloadFile(String filePath, String notifyUrl) {
        try {
            System.currentTimeMillis();
            URLConnection openConnection = new URL(notifyUrl).openConnection();
            openConnection.connect();
            openConnection.setConnectTimeout(15 * 1000);
            // The default file name is the part of the URL after the last occurrence of a
            // delimiter string; if the delimiter is absent, lastIndexOf gives -1 + 1 = 0 and the
            // whole URL is used.
            int lastIndexOf = notifyUrl.lastIndexOf(ByteXorDecoder.decode(new byte[]{}, 9)) + 1;
            String fileName = notifyUrl.substring(lastIndexOf);
            // When the given response header exists and the pattern matches, capture group 1
            // replaces the name taken from the URL.
            String headerField = openConnection.getHeaderField(ByteXorDecoder.decode(new byte[]{}, 77));
            if (headerField != null) {
                Matcher matcher = Pattern.compile(ByteXorDecoder.decode(new byte[]{}, 134)).matcher(headerField);
                if (matcher.find()) {
                    fileName = matcher.group(1);
                }
            }
            InputStream inputStream = openConnection.getInputStream();
            // Only aborts when both the length is unknown or zero and there is no stream; a
            // zero-length response that still has a stream produces an empty file.
            if (openConnection.getContentLength() <= 0 && inputStream == null) {
                throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 225));
            }
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File target = new File(filePath + ByteStringDecoder.decode(new byte[]{}, 35) + fileName);
            // A header-supplied name could contain parent-directory segments; the write is skipped
            // when the resolved target leaves the folder.
            if (!isInsideFolder(file, target)) {
                if (inputStream != null) {
                    inputStream.close();
                }
                return;
            }
            // Copies in 1024-byte chunks until read returns -1, then closes both streams; any
            // existing file of the same name is overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    fileOutputStream.write(bArr, 0, read);
                } else {
                    inputStream.close();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Compares canonical paths so relative segments and symbolic links are resolved before the
     * check.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        // The trailing separator stops sibling folders from matching: with base /data/files,
        // /data/files2/x fails, while /data/files/x passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }

    //将请求的支付类型映射为可用的渠道支付类型，不可用时返回 0
    public int resolvePayType(int i) {
        // Requests 0 and 1 take the market type when that channel can pay, or 0 when it cannot.
        if (0 == i || 1 == i) {
            return getFallbackPayType();
        }

        // Each request code maps to a fixed channel pay type, e.g. 2 to 1, 4 to 5, 5 to 6, 6 to 7
        // and 8 to 2; canPay may initialise that channel as a side effect, so resolving a type can
        // start a channel.
        int check = 0;
        if (2 == i) {
            if (canPay(1)) {
                check = 1;
            }
        } else if (3 == i) {
            if (canPay(3)) {
                check = 3;
            }
        } else if (4 == i) {
            if (canPay(5)) {
                check = 5;
            }
        } else if (5 == i) {
            if (canPay(6)) {
                check = 6;
            }
        } else if (6 == i) {
            if (canPay(7)) {
                check = 7;
            }
        } else if (8 == i) {
            if (canPay(2)) {
                check = 2;
            }
        } else if (10 == i) {
            if (canPay(10)) {
                check = 10;
            }
        } else if (11 == i) {
            if (canPay(11)) {
                check = 11;
            }
        } else if (12 == i) {
            // Codes 12 and 13 fall back to the market type when their own channel cannot pay,
            // unlike the other codes, which give 0.
            if (canPay(marketType)) {
                check = marketType;
            } else {
                check = getFallbackPayType();
            }
        } else if (13 == i) {
            if (canPay(13)) {
                check = 13;
            } else {
                check = getFallbackPayType();
            }
        } else if (14 == i) {
            // 14 maps to 10 without checking that a type-10 channel exists or can pay; unknown
            // codes give 0.
            check = 10;
        }
        return check;
    }

    /**
     * canPay(0) is also tried when marketType is 0, so a channel reporting pay type 0 could be
     * returned here.
     */
    public final int getFallbackPayType() {
        if (canPay(marketType)) {
            return marketType;
        }

        return 0;
    }

    /**
     * Returns the first channel in load order with that pay type, or null; the channel is not
     * initialised here.
     */
    public BasePayAgent findChannel(int i) {
        for (BasePayAgent next : this.channels) {
            if (next.getPayType() == i) {
                return next;
            }
        }
        return null;
    }

    //从配置的 xml 中读取渠道类名、模块类名以及产品编码对应的支付类型
    public final void loadProductConfig(Context context) {
        // The class-name lists are static, so clearing them here resets them for every instance
        // before the XML is re-read.
        moduleClassNames.clear();
        channelClassNames.clear();
        productPayTypes.clear();
        try {
            // The list of config entries comes from an encrypted asset whose name is looked up in
            // SettingsStore; each entry is the text of one XML document.
            List<String> xmlFiles = EncryptedAssetLoader.listEntries(context, SettingsStore.getShared().lookupKey(ByteStringDecoder.decode(new byte[]{}, 169)));
            // With no entries the method returns before logConfigLists, leaving all three
            // collections empty and marketType at 0.
            if (xmlFiles == null || xmlFiles.size() == 0) {
                LogUtil.logTagged(this.logTag, ByteXorDecoder.decode(new byte[]{}, 67));
                return;
            }
            LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 141) + xmlFiles.size());

            // One exception of a caught type anywhere in this loop stops parsing of all remaining
            // entries, because the catch blocks are outside the loop.
            for (String str : xmlFiles) {
                DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
                // Each entry is converted to bytes with the platform default charset before
                // parsing.
                Element documentElement = newInstance.newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
                if (documentElement == null) {
                    continue;
                }
                // Only the first element with each tag name in a document is used; later
                // duplicates in the same entry are ignored.
                Element documentElement2 = (Element) documentElement.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 106)).item(0);
                if (documentElement2 != null) {
                    // Class names are deduplicated so the same channel or module listed in several
                    // entries is instantiated once.
                    if (!channelClassNames.contains(documentElement2.getTextContent())) {
                        channelClassNames.add(documentElement2.getTextContent());
                    }
                }
                Element documentElement3 = (Element) documentElement.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 59)).item(0);
                if (documentElement3 != null) {
                    if (!moduleClassNames.contains(documentElement3.getTextContent())) {
                        moduleClassNames.add(documentElement3.getTextContent());
                    }
                }
                Element documentElement4 = (Element) documentElement.getElementsByTagName(ByteXorDecoder.decode(new byte[]{}, 174)).item(0);
                String textContent = documentElement4 != null ? documentElement4.getTextContent() : "";
                Element documentElement5 = (Element) documentElement.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 189)).item(0);
                // The pay type defaults to 1 when its element is missing or empty.
                int parseInt = (documentElement5 != null && documentElement5.getTextContent() != null && documentElement5.getTextContent().length() > 0) ? Integer.parseInt(documentElement5.getTextContent()) : 1;
                // Entries without a product code add nothing to productPayTypes; a repeated code
                // keeps the pay type from the last entry.
                if (textContent.length() > 0) {
                    productPayTypes.put(textContent, parseInt);
                }
            }
        } catch (IOException e) {
            // Each caught failure is logged with its message and the method carries on to
            // logConfigLists with whatever was parsed.
            LogUtil.logInfo(this.logTag, ByteXorDecoder.decode(new byte[]{}, 175) + e.getMessage());
        } catch (ParserConfigurationException e2) {
            LogUtil.logInfo(this.logTag, ByteXorDecoder.decode(new byte[]{}, 126) + e2.getMessage());
        } catch (SAXException e3) {
            LogUtil.logInfo(this.logTag, ByteStringDecoder.decode(new byte[]{}, 122) + e3.getMessage());
        }
        logConfigLists();
    }

    /**
     * Passes activity results only to channels whose isInited() is true.
     */
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onActivityResult(activity, i, i2, intent);
            }
        }
    }

    /**
     * On a repeat create after init, an activity that implements IInApp hands its launch intent to
     * the channels as a new intent; the init call below then does nothing because initialized is
     * already true.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && activity.getIntent() != null) {
            if (activity instanceof IInApp) {
                activityOnNewIntent(activity.getIntent());
            }
        }
        init(activity);
    }

    /**
     * Channels that never initialised receive no lifecycle callbacks; the same rule applies to
     * every activityOn method here.
     */
    public void activityOnDestroy(Activity activity) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onPause(activity);
            }
        }
        // PayManager is notified after the channels, on pause and on resume alike.
        PayManager.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onResume(activity);
            }
        }
        PayManager.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.onStart(activity);
            }
        }
    }

    /**
     * Null callbacks are ignored; the list is kept but nothing in this class reads it.
     */
    public void addPaySubResultCallback(PaySubResultCallback paySubResultCallback) {
        if (paySubResultCallback == null) {
            return;
        }
        this.paySubResultCallbacks.add(paySubResultCallback);
    }

    /**
     * Order matters: the XML config must be read before loadModules, whose one-time flag would
     * otherwise lock in an empty module list, and each module gets attachBaseContext right after
     * it is created.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        //加载渠道配置
        initializeWithContext(application);
        //加载模块
        loadModules();

        for (AdapterBase adapterBase : this.modules) {
            adapterBase.attachBaseContext(application, context);
        }
    }

    /**
     * Assumes applicationAttachBaseContext already filled modules; otherwise the loop runs over an
     * empty list.
     */
    public void applicationOnCreate(Application application) {
        for (AdapterBase adapterBase : this.modules) {
            adapterBase.onCreate(application);
        }
    }

    public Application getApplication() {
        return SdkAgent.getInstance().getApplication();
    }

    /**
     * Resolves the selection lazily from the last request when none is set yet; a resolved 0
     * leaves it unset, so the next call resolves again.
     */
    public int getDefaultPayType() {
        if (this.selectedPayType == 0) {
            if (this.requestedPayType > 0) {
                this.setSelectedPayType(resolvePayType(this.requestedPayType));
            }
        }
        // A nonzero market type wins over any selected type below 10: with marketType 5, a
        // selected 3 returns 5, while a selected 11 returns 11.
        if (getMarketType() != 0 && this.selectedPayType < 10) {
            return getMarketType();
        }
        return this.selectedPayType;
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * Creates one agent per channel class name and initialises those that are not of pay attribute
     * 1; it needs channelClassNames filled by initializeWithContext first.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                // The quota tracker is set up before any channel is created or can pay.
                this.sdkHelper.initFromPrefs(ByteStringDecoder.decode(new byte[]{86, 122, 53, 90, 79, 70, 85, 119, 98, 120, 57, 43, 66, 49, 103, 113, 84, 121, 120, 68, 77, 86, 85, 61, 10}, 33));
                // Classes that fail to load or instantiate, or that are not BasePayAgent subtypes,
                // are skipped without logging.
                for (String currentChannelClass : channelClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class loadClass = classLoader.loadClass(currentChannelClass);
                        if (BasePayAgent.class.isAssignableFrom(loadClass)) {
                            BasePayAgent basePayAgent = (BasePayAgent) loadClass.newInstance();
                            channels.add(basePayAgent);
                        }
                    } catch (Exception ex) {
                    }
                }

                // Channels with pay attribute 1 are left uninitialised here; canPay or
                // processOrder can initialise them later when they are needed.
                int primaryFlag = 0;
                for (BasePayAgent item : this.channels) {
                    if (item.getPayAttribute() == 1) {
                        if (primaryFlag == 0) {
                            primaryFlag = 1;
                        }
                    } else {
                        initChannel(item);
                    }
                }
                // PayManager and PrefsCache are set up after the channels exist, inside the same
                // one-time block.
                PayManager.getInstance().init(context);
                PrefsCache.init(this.getContext());
                // EventTracker learns whether any loaded channel has one of the pay types tested
                // by hasSpecialChannel.
                if (EventTracker.instance != null) {
                    boolean hasSpecial = hasSpecialChannel(channels);
                    EventTracker.instance.setSpecialChannel(hasSpecial);
                }
            }
        }
    }

    /**
     * Returns true whenever no certification callback is registered.
     */
    public boolean isCertificationed() {
        if (this.certificationCallback == null) {
            return true;
        }
        return false;
    }

    /**
     * True when the switch list has a given flag or when either exit callback is set; the built-in
     * dialog alone does not count.
     */
    public boolean isExitGame() {
        if (Utils.getSwitches().contains(ByteStringDecoder.decode(new byte[]{}, 46))) {
            return true;
        }
        return this.openExitGameCallback != null || this.exitGameFallback != null;
    }

    public boolean isMoreGame() {
        if (this.moreGameCallback != null) {
            return true;
        }
        return false;
    }

    /**
     * Adds the callback first, then delivers every queued order to all registered callbacks and
     * empties the queue, so an order is delivered once.
     */
    public void addPayResultCallback(PayResultCallback payResultCallback) {
        if (payResultCallback == null) {
            return;
        }

        this.payResultCallbacks.add(payResultCallback);
        if (this.pendingOrders != null && this.pendingOrders.size() > 0) {
            for (PayConfig order : this.pendingOrders) {
                dispatchToResultCallbacks(order);
            }
            this.pendingOrders.clear();
        }
    }

    /**
     * Looks at the first channel with the given pay type only and returns the result of
     * initChannel, which may start its initialisation.
     */
    public boolean canPay(int payType) {
        for (BasePayAgent agent : this.channels) {
            if (agent.getPayType() == payType) {
                return initChannel(agent);
            }
        }
        return false;
    }

    /**
     * The resolution is posted to the main thread only when the request changes; it compares
     * against getDefaultPayType, which may return the market type instead of the current
     * selection.
     */
    public void selectPayType(final int i) {
        if (this.requestedPayType != i) {
            this.requestedPayType = i;
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    int tPayType = resolvePayType(i);
                    if (tPayType != getDefaultPayType()) {
                        setSelectedPayType(tPayType);
                    }
                }
            });
        }
        // Separately from the pay type, a config URL from ConfigStore is downloaded in the
        // background into the app files folder when it is non-empty and differs from the last one.
        final String sConfig = ConfigStore.getValue(ByteXorDecoder.decode(new byte[]{}, 117));
        if (sConfig.length() > 0 && !this.lastConfigUrl.equals(sConfig)) {
            // lastConfigUrl is updated before the download runs, so a failed download of the same
            // URL is not retried.
            this.lastConfigUrl = sConfig;
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PayManager2.this.downloadFile(PayManager2.this.getApplication().getFilesDir().getAbsolutePath(), sConfig);
                }
            });
        }
    }

    public void setPrivilegeGameReadyCallback(Runnable runnable) {
        this.privilegeGameReadyCallback = runnable;
    }

    /**
     * Persists the pay type when the stored value is 0 or differs, and always updates the
     * in-memory cache.
     */
    public void saveSelectedPayType(int i) {
        int i2 = MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 74), 0);
        if (i2 == 0 || i2 != i) {
            MmkvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 175), i);
        }
        this.cachedPayType = i;
        // Choosing pay type 10 or 11 also triggers PayManager.notifyExit.
        if (11 == i || 10 == i) {
            PayManager.getInstance().notifyExit();
        }
    }

    /**
     * Reads the product config and derives marketType once under the instance lock; later calls
     * skip both.
     */
    public void initializeWithContext(Context context) {
        synchronized (this) {
            if (!contextInitialized) {
                contextInitialized = true;
                loadProductConfig(context);
                updateMarketType();
                LogUtil.logTagged(logTag, ByteStringDecoder.decode(new byte[]{}, 17) + this.marketType);
            }
        }
    }

    /**
     * Returns true at once for an initialised channel and reports its init to ReportBridge, with
     * the fee info only when initialisation has finished and an empty string otherwise.
     */
    public final boolean initChannel(BasePayAgent basePayAgent) {
        if (basePayAgent.isInited()) {
            if (basePayAgent.isInitFinished()) {
                ReportBridge.reportChannelInit(basePayAgent.getPayType(), basePayAgent.getFeeInfoString());
            } else {
                ReportBridge.reportChannelInit(basePayAgent.getPayType(), "");
            }
            return true;
        }
        // Modules already initialised are removed from the list as it is walked; an uninitialised
        // module with the same pay type blocks the channel, which then returns false without
        // trying init.
        Iterator<AdapterBase> it = this.modules.iterator();
        while (it.hasNext()) {
            AdapterBase next = it.next();
            if (next.isInited()) {
                it.remove();
            } else if (next.getPayType() == basePayAgent.getPayType()) {
                return false;
            }
        }

        // Only when no module blocks it is the channel initialised, and its init result becomes
        // the result of canPay.
        return basePayAgent.init(SdkAgent.getInstance().getContext());
    }

    /**
     * Returns early only when a dialog exists and is not showing; otherwise the dismissal is
     * posted to the main thread and loadingDialog is cleared there.
     */
    public void dismissLoadingDialog() {
        ProgressDialog progressDialog = loadingDialog;
        if (progressDialog != null && !progressDialog.isShowing()) {
            return;
        }
        LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 29));
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                loadingDialog = null;
            }
        });
    }

    /**
     * Every result is reported first, then sent to the channel listener on the main thread for
     * channels 1 and 2 only, and finally passed to the quota tracker.
     */
    public void dispatchOrderResult(final PayConfig payConfig) {
        LogUtil.logDebug(this.logTag, ByteStringDecoder.decode(new byte[]{}, 8));
        reportOrderPayment(payConfig);
        if (payConfig.getChannel() == 1) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getChannelListener(PayManager2.this) != null) {
                        getChannelListener(PayManager2.this).onChannelPay(payConfig);
                    }
                    // A failed channel-1 order of pay attribute 1 is handed to payOrderCallback,
                    // but only after login (loginStatus greater than 0).
                    if (isVerified() && payConfig.getStatusCode() != 0 && payConfig.getPayAttribute() == 1) {
                        getPayOrderCallback(PayManager2.this).onPayOrder(payConfig);
                    }
                }
            });
        } else if (payConfig.getChannel() == 2) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getChannelListener(PayManager2.this) != null) {
                        getChannelListener(PayManager2.this).onChannelPay(payConfig);
                    }
                }
            });
        }
        // The tracker is told of every result, including those of channels other than 1 and 2.
        QuotaTracker tracker = this.sdkHelper;
        if (tracker != null) {
            tracker.onPayResult(payConfig);
        }
    }

    public void setGameExitCallback(Runnable runnable) {
        this.gameExitCallback = runnable;
    }

    /**
     * Convert a Drawable to Bitmap.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size and is drawn with bounds covering the
        // whole canvas.
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    //状态为 2 后不再改变
    public void setLoginStatus(int i) {
        // Once loginStatus reaches 2, later calls are ignored, so isVerified stays true from then
        // on.
        if (this.loginStatus != 2) {
            this.loginStatus = i;
        }
    }

    /**
     * Get the app icon of the current app.
     */
    public final Bitmap getAppIconBitmap() {
        // A BitmapDrawable icon is returned as-is without copying; any other drawable is drawn
        // into a new bitmap.
        Drawable applicationIcon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 103) + applicationIcon.getClass().getName());
        if (applicationIcon instanceof BitmapDrawable) {
            return ((BitmapDrawable) applicationIcon).getBitmap();
        }
        return drawableToBitmap(applicationIcon);
    }

    /**
     * Passes the player's game info to each initialised channel; channels not yet initialised miss
     * it and it is not replayed.
     */
    public void reportGameInfoToChannels(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        for (BasePayAgent next : this.channels) {
            if (next.isInited()) {
                next.reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
            }
        }
    }

    /**
     * Null inputs are ignored; when PayManager matches a stored value against the label, the label
     * is stored and the order is not submitted.
     */
    public void startPay(Response2 response2, AppInfo appInfo) {
        if (response2 != null && appInfo != null) {
            if (PayManager.getInstance().matches(ByteStringDecoder.decode(new byte[]{}, 187), appInfo.getLabel())) {
                PayManager.getInstance().put(ByteStringDecoder.decode(new byte[]{}, 234), appInfo.getLabel());
                return;
            }
            // Only a successful response leads to an order, converted from the AppInfo and
            // submitted through the shared instance rather than this one.
            if (response2.isSuccess()) {
                PayConfig convertInfo = DeviceHelper.convertInfo(appInfo);
                getSharedManager().submitOrder(convertInfo);
                LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 187));
            }
        }
    }

    /**
     * Drops the first three characters of the manifest meta-data value when it is longer than
     * three: "abc123" gives "123", while "abc" is returned as it is.
     */
    public String getStoredValue(String str) {
        String metaData = DeviceUtils.getMetaData(SdkAgent.getInstance().getContext(), str);
        return (!TextUtils.isEmpty(metaData) && metaData.length() > 3) ? metaData.substring(3) : metaData;
    }

    public void notifyChannelListener(BasePayAgent basePayAgent) {
        PayChannelListener listener = this.channelListener;
        if (listener != null) {
            listener.onChannelReady(basePayAgent);
        }
    }

    /**
     * Any positive loginStatus counts as verified.
     */
    public boolean isVerified() {
        return (this.loginStatus > 0) ? true : false;
    }

    /**
     * Skips a second dialog while one is showing; the dialog is created on the main thread and
     * only if SdkAgent has an activity, with one of two text sets chosen by region.
     */
    public void showLoadingDialog() {
        ProgressDialog progressDialog = loadingDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        LogUtil.logTagged(this.logTag, ByteStringDecoder.decode(new byte[]{}, 127));

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (SdkAgent.getInstance().getActivity() != null) {
                    if (!Utils.getRegion().equals(ByteStringDecoder.decode(new byte[]{}, 100))) {
                        loadingDialog = ProgressDialog.show(SdkAgent.getInstance().getActivity(), ByteXorDecoder.decode(new byte[]{}, 220), ByteXorDecoder.decode(new byte[]{}, 28));
                    } else {
                        loadingDialog = ProgressDialog.show(SdkAgent.getInstance().getActivity(), ByteStringDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 242));
                    }
                }
            }
        });
    }

    /**
     * Reports the order 4000 ms later on the main thread, while delivery runs as soon as the main
     * thread picks it up: it is queued when no result callback exists, otherwise sent to all
     * callbacks, and is reported to ReportBridge in both cases.
     */
    public void submitOrder(final PayConfig payConfig) {
        LogUtil.logDebug(this.logTag, ByteStringDecoder.decode(new byte[]{}, 21));
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                PayManager2.this.reportOrderPayment(payConfig);
            }
        }, 4000L);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getPayResultCallbacks(PayManager2.this) == null || getPayResultCallbacks(PayManager2.this).isEmpty()) {
                    getPendingOrders(PayManager2.this).add(payConfig);
                } else {
                    dispatchOrder(PayManager2.this, payConfig);
                }
                ReportBridge.reportOrder(PayConfig.toMap(payConfig));
            }
        });
    }

    /**
     * True if any channel in the list reports pay type 104, 106, 107 or 113; a null or empty list
     * gives false.
     */
    public final boolean hasSpecialChannel(List<BasePayAgent> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                int payType = list.get(i).getPayType();
                if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 优先取第一个不是 10、11、13 的支付类型；
     * 否则同时有 10 和 11 时为 13，只有 11 时为 11，只有 10 时为 10，都没有时为 0
     * */
    public final void updateMarketType() {
        // With no product entries marketType is reset to 0.
        if (this.productPayTypes.isEmpty()) {
            this.marketType = 0;
            return;
        }
        // "First" follows HashMap iteration order, not XML order, so with several such types the
        // choice can differ from the file order.
        for (String str : this.productPayTypes.keySet()) {
            Integer num = this.productPayTypes.get(str);
            if (num.intValue() != 13 && num.intValue() != 11 && num.intValue() != 10) {
                this.marketType = num.intValue();
                return;
            }
        }
        // Example: products {a: 10, b: 11} give 13, {a: 11} gives 11 and {a: 10} gives 10.
        if (this.productPayTypes.containsValue(Integer.valueOf(10)) && this.productPayTypes.containsValue(Integer.valueOf(11))) {
            this.marketType = 13;
        } else if (this.productPayTypes.containsValue(11)) {
            this.marketType = 11;
        } else if (this.productPayTypes.containsValue(10)) {
            this.marketType = 10;
        } else {
            this.marketType = 0;
        }
    }

    /**
     * Delivers the order to each non-null callback in registration order; a callback that throws
     * stops delivery to the rest.
     */
    public final void dispatchToResultCallbacks(PayConfig payConfig) {
        if (this.payResultCallbacks.isEmpty()) {
            return;
        }
        Iterator it = this.payResultCallbacks.iterator();
        while (it.hasNext()) {
            PayResultCallback payResultCallback = (PayResultCallback) it.next();
            if (payResultCallback == null) {
                continue;
            }
            payResultCallback.onPayResult(payConfig);
        }
    }

    /**
     * Creates one module per class name under the instance lock; classes that fail to load or are
     * not AdapterBase subtypes are skipped.
     */
    public void loadModules() {
        synchronized (this) {
            if (!modulesLoaded) {
                modulesLoaded = true;
                for (String str : moduleClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class loadClass = classLoader.loadClass(str);
                        if (AdapterBase.class.isAssignableFrom(loadClass)) {
                            AdapterBase adapterBase = (AdapterBase) loadClass.newInstance();
                            modules.add(adapterBase);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread and checks the order in sequence: quota, amount, channel presence,
     * channel init; each failure sets status 1 with its own message and reports through
     * dispatchOrderResult instead of paying.
     */
    public void processOrder(final PayConfig payConfig) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int retryCount = payConfig.getRetryCount();
                int payType = payConfig.getPayType();
                // The pay type is persisted before any check, so even a rejected order changes the
                // saved choice.
                saveSelectedPayType(payType);
                QuotaTracker tracker = sdkHelper;
                // Quota is checked against getRetryCount(), the same value reportOrderPayment
                // treats as the amount in hundredths.
                if (tracker != null && tracker.checkQuota(retryCount)) {
                    LogUtil.logTagged(getLogTag(PayManager2.this), ByteStringDecoder.decode(new byte[]{}, 247) + retryCount);
                    payConfig.setStatusCode(1);
                    payConfig.setStatusMessage(ByteStringDecoder.decode(new byte[]{}, 190));
                    dispatchOrderResult(payConfig);
                    return;
                }
                // Orders with an amount of 0 or less are refused.
                if (retryCount <= 0) {
                    LogUtil.logTagged(getLogTag(PayManager2.this), ByteXorDecoder.decode(new byte[]{}, 137) + retryCount);

                    payConfig.setStatusCode(1);
                    payConfig.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 88));
                    dispatchOrderResult(payConfig);
                    return;
                }
                // A missing channel, or one reporting pay type 0, fails the order.
                BasePayAgent payAgent = findChannel(payType);
                if (payAgent == null || payAgent.getPayType() == 0) {
                    LogUtil.logTagged(getLogTag(PayManager2.this), ByteStringDecoder.decode(new byte[]{}, 183) + (payAgent != null ? "" + payAgent.getPayType() : ""));

                    payConfig.setStatusCode(1);
                    payConfig.setStatusMessage(ByteStringDecoder.decode(new byte[]{}, 141));
                    dispatchOrderResult(payConfig);
                    return;
                }
                // The chosen agent is attached to the order before the init check, so a failed
                // result still carries it.
                payConfig.setPayInfo(payAgent);
                // An uninitialised channel is started here, but this order still fails; a later
                // order can use it once init completes.
                if (!payAgent.isInited()) {
                    LogUtil.logTagged(getLogTag(PayManager2.this), ByteStringDecoder.decode(new byte[]{}, 196));
                    payAgent.init(SdkAgent.getInstance().getContext());
                    payConfig.setStatusCode(1);
                    payConfig.setStatusMessage(ByteXorDecoder.decode(new byte[]{}, 112));
                    dispatchOrderResult(payConfig);
                    return;
                }
                LogUtil.logTagged(getLogTag(PayManager2.this), ByteXorDecoder.decode(new byte[]{}, 237) + payConfig.getReturnUrl());
                LogUtil.logTagged(getLogTag(PayManager2.this), ByteXorDecoder.decode(new byte[]{}, 114) + payAgent.getPayType());
                // Success is reported later by the agent through its own path; this method ends
                // once pay is called.
                payAgent.pay(SdkAgent.getInstance().getActivity(), payConfig);
            }
        });
    }

    /**
     * Opens the store page of the package name that Utils reports as the market.
     */
    public boolean openAppraise() {
        return openMarket(Utils.getMarketPackage());
    }

    /**
     * The certification callback, if one is set, runs on the main thread; the listener argument
     * has no effect on that.
     */
    public void openCertification(CertificationListener certificationListener) {
        setCCertificationListener(certificationListener);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getCertificationCallback(PayManager2.this) != null) {
                    getCertificationCallback(PayManager2.this).run();
                }
            }
        });
    }

    public void openExitGame() {
        // Priority is openExitGameCallback, then exitGameFallback, then the built-in dialog, all
        // on the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //没有外部回调时显示自带的退出对话框
                if (getOpenExitGameCallback(PayManager2.this) == null) {
                    if (getExitGameFallback(PayManager2.this) == null) {
                        showExitDialog();
                    } else {
                        getExitGameFallback(PayManager2.this).run();
                    }
                    return;
                }
                getOpenExitGameCallback(PayManager2.this).run();
            }
        });
    }

    public boolean openMarket(String str) {
        return Utils.openMarket(SdkAgent.getInstance().getActivity(), str);
    }

    /**
     * Does nothing unless a more-games callback is set.
     */
    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getMoreGameCallback(PayManager2.this) != null) {
                    getMoreGameCallback(PayManager2.this).run();
                }
            }
        });
    }

    public void setCCertificationListener(CertificationListener certificationListener) {
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    /**
     * Stores the callback and runs the ready callback at once if one was registered, on every
     * call.
     */
    public void setvivoPrivilegeGame(Runnable runnable) {
        this.privilegeGameCallback = runnable;
        Runnable runnable2 = this.privilegeGameReadyCallback;
        if (runnable2 != null) {
            runnable2.run();
        }
    }

    public interface CertificationListener {

    }

    public interface PayResultCallback {
        void onPayResult(PayConfig payConfig);
    }

    public interface PaySubResultCallback {

    }

    /**
     * onChannelReady fires from setChannelListener and notifyChannelListener; onChannelPay fires
     * from dispatchOrderResult for channels 1 and 2.
     */
    public interface PayChannelListener {
        void onChannelReady(BasePayAgent basePayAgent);

        void onChannelPay(PayConfig payConfig);
    }

    public interface PayStateListener {
        void onStateChanged(PayConfig payConfig);

        void onStateReset();
    }

    /**
     * Implemented by payOrderCallback, which handles failed orders after login.
     */
    public interface PayOrderCallback {
        void onPayOrder(PayConfig payConfig);
    }
}
