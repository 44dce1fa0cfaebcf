/*
 * Builds report parameter maps and sends them, using a process-wide singleton that holds the
 * application context, a background Handler and a persisted UUID. reportWithParams has fillParams
 * add device, app, plugin and time fields to the caller's map, then posts it through DataRequester
 * to one of two endpoints chosen by type. fillParams ends with fillDeviceIds, which reads entries
 * already present in the map to decide whether device identifiers are added.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.account.SdkLauncher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.open.IdInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ReportParams {
    private static ReportParams instance = null;
    // Values for which no device identifiers are attached.
    private static final List<String> ignoredValues = new ArrayList<String>() {
        {
            add(ByteStringDecoder.decode(new byte[]{}, 162));
            add(ByteStringDecoder.decode(new byte[]{}, 117));
            add(ByteStringDecoder.decode(new byte[]{}, 127));
            add(ByteStringDecoder.decode(new byte[]{}, 83));
            add(ByteXorDecoder.decode(new byte[]{}, 112));
            add(ByteXorDecoder.decode(new byte[]{}, 193));
            add(ByteStringDecoder.decode(new byte[]{}, 225));
            add(ByteXorDecoder.decode(new byte[]{}, 53));
            add(ByteXorDecoder.decode(new byte[]{}, 49));
            add(ByteStringDecoder.decode(new byte[]{}, 243));
            add(ByteStringDecoder.decode(new byte[]{}, 224));
            add(ByteXorDecoder.decode(new byte[]{}, 26));
        }
    };
    private Context context;
    private Handler handler;
    /**
     * Empty until the first getUuid call, then cached for the life of the singleton.
     */
    private String uuid;

    /**
     * The thread is started before its Looper is requested, since getLooper waits for a started
     * thread to prepare one.
     */
    private ReportParams(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 127));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only the first call's context is used, and only its application context is kept, so the
     * singleton does not hold on to an Activity.
     */
    public static synchronized ReportParams getInstance(Context context) {
        ReportParams reportParams;
        synchronized (ReportParams.class) {
            if (instance == null) {
                instance = new ReportParams(context.getApplicationContext());
            }
            reportParams = instance;
        }
        return reportParams;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * type 0 selects the first endpoint and every other value the second; both callback arguments
     * are null.
     */
    public static void reportWithParams(HashMap<String, String> hashMap, Context context, int type, String pluginKey, String pluginName, String appKey, boolean includeChannel) {
        fillParams(hashMap, context, type, pluginKey, pluginName, appKey, includeChannel);
        if (type == 0) {
            DataRequester.request(ByteXorDecoder.decode(new byte[]{}, 230), hashMap, null, null);
        } else {
            DataRequester.request(ByteXorDecoder.decode(new byte[]{}, 222), hashMap, null, null);
        }
    }

    /**
     * Lookup order is the field, then the value stored through AppConfigProvider, and only if both
     * are empty a new random UUID that is stored, so the id survives restarts while the store
     * keeps it.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            String storedUuid = AppConfigProvider.getInstance(this.context).getStoredUuid();
            this.uuid = storedUuid;
            if (TextUtils.isEmpty(storedUuid)) {
                String uuid = UUID.randomUUID().toString();
                this.uuid = uuid;
                AppConfigProvider.getInstance(this.context).setStoredUuid(uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> hashMap, Context context, int type, String pluginKey, String pluginName, String appKey, boolean includeChannel) {
        // Replaced locally so the puts below have a map to write into.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Without an explicit plugin name, take name and key from the registered plugin.
        if (TextUtils.isEmpty(pluginName)) {
            AccountInfo accountInfo = PluginManager.getInstance().findPlugin(pluginKey);
            if (accountInfo != null) {
                String name = accountInfo.getAppName();
                appKey = accountInfo.getUid();
                pluginName = name;
            } else {
                // With no registered plugin, the plugin id becomes the name and appKey keeps the
                // caller's value.
                pluginName = PluginManager.getInstance().getPluginId();
            }
        }
        String productName = Device.getProductName();
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 11), productName);
        String uuid = getInstance(context).getUuid();
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 216), uuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 130), timestamp);
        String dateKey = ByteXorDecoder.decode(new byte[]{}, 152);
        // A failure here only logs and leaves this one entry out instead of aborting the report.
        try {
            hashMap.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            String message = e.toString();
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 234), message);
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 106), packageVersion);
        String typeValue = String.valueOf(type);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 196), typeValue);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 243), pluginKey);
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 242), ByteXorDecoder.decode(new byte[]{}, 125));
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 182), pluginName);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 51), appKey);
        // The app version code is added only while SdkLauncher reports itself enabled.
        if (SdkLauncher.getInstance().isEnabled()) {
            String appVersionCode = "" + Helpers.getAppVersionCode(context, ByteStringDecoder.decode(new byte[]{}, 190));
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 1), appVersionCode);
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 48), sdkInt);
        String dynamicVersion = ByteStringDecoder.decode(new byte[]{}, 129) + DynamicClientManager.getInstance().getVersion();
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 91), dynamicVersion);
        if (includeChannel) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 255), channelInfo);
        }
        // Runs last, so its early returns skip only the device identifiers, never the fields
        // above.
        fillDeviceIds(hashMap, context);
    }

    public static void fillDeviceIds(HashMap<String, String> hashMap, Context context) {
        String eventValue;
        String oaid;
        // A missing or empty value skips this check; otherwise a value found in ignoredValues ends
        // the method with no identifiers added.
        String eventType = hashMap.get(ByteStringDecoder.decode(new byte[]{}, 241));
        if (!TextUtils.isEmpty(eventType) && ignoredValues.contains(eventType)) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 95), ByteXorDecoder.decode(new byte[]{}, 56));
            return;
        }
        eventValue = hashMap.get(ByteXorDecoder.decode(new byte[]{}, 115));
        // For two specific values of the first entry, a missing or empty second entry also stops
        // before any identifier is added.
        if ((TextUtils.equals(eventType, ByteXorDecoder.decode(new byte[]{}, 240)) || TextUtils.equals(eventType, ByteStringDecoder.decode(new byte[]{}, 15))) && TextUtils.isEmpty(eventValue)) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 100), ByteXorDecoder.decode(new byte[]{}, 50));
            return;
        }
        // Identifier lookup runs only on API level 28 and above; below that no vaid or oaid
        // entries are written.
        if (Build.VERSION.SDK_INT >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                String vaid = deviceAvalidIds.getVaid();
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 38), vaid);
                if (deviceAvalidIds instanceof OaidInfo) {
                    oaid = ((OaidInfo) deviceAvalidIds).getOaid();
                } else {
                    oaid = "";
                }
                // The oaid comes from the IdInfo only when it is an OaidInfo; if absent or empty,
                // the value saved in ConfigStore is used, defaulting to an empty string.
                if (TextUtils.isEmpty(oaid)) {
                    oaid = new ConfigStore(context).getString(ByteStringDecoder.decode(new byte[]{}, 169), "");
                }
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 23), oaid);
            } else {
                // With no ids available, two entries are still written as empty strings.
                hashMap.put(ByteXorDecoder.decode(new byte[]{}, 223), "");
                hashMap.put(ByteXorDecoder.decode(new byte[]{}, 73), "");
            }
        }
        // The IMEI is added only when the stored preference flag is true and the API level is
        // below 29; a null context skips this step.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ByteStringDecoder.decode(new byte[]{}, 63), false) && Build.VERSION.SDK_INT < 29) {
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 137), Device.getImei(context));
        }
    }
}
