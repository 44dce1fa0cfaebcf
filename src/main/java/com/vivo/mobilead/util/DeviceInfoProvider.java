/*
 * Process-wide singleton that caches device identifiers and environment values in one
 * DeviceInfoModel. Getters read the cache and, when a value is empty, fetch it on the caller's
 * thread. A background HandlerThread fills values on messages 1 (everything), 4 (unique id only)
 * and 7 (user agent only). Each fetch is guarded by its own AtomicInteger counter and monitor, so
 * each value is attempted at most three times (location once) in the life of the process. After
 * that, getters only return what is cached, with null turned into "". The context comes from
 * SdkManager at construction and can be replaced through setContext.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.DeviceInfoModel;
import com.vivo.mobilead.model.VLocation;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceInfoProvider {

    public static class InstanceHolder {
        private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

        public static DeviceInfoProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Attempt counters, one per fetch method. The names do not all match their use: deviceIdTries
     * guards fetchDeviceSerial, serialTries guards fetchOaid, and oaidTries guards fetchUniqueId.
     * A counter is incremented even when the fetch stores null, so three empty results stop
     * further attempts.
     */
    private final AtomicInteger deviceIdTries = new AtomicInteger(0);
    private final AtomicInteger settingTries = new AtomicInteger(0);
    private final AtomicInteger locationTries = new AtomicInteger(0);
    private final AtomicInteger serialTries = new AtomicInteger(0);
    private final AtomicInteger oaidTries = new AtomicInteger(0);
    private final AtomicInteger networkTries = new AtomicInteger(0);
    private final AtomicInteger userAgentTries = new AtomicInteger(0);
    private final AtomicInteger imeiTries = new AtomicInteger(0);
    private final AtomicInteger simTries = new AtomicInteger(0);
    private final AtomicInteger simOperatorTries = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as monitors. Because each fetch locks its own object, different
     * values can be fetched at the same time, while two threads fetching the same value queue up.
     */
    private final byte[] macLock = new byte[0];
    private final byte[] settingLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] serialLock = new byte[0];
    private final byte[] oaidLock = new byte[0];
    private final byte[] networkLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] simNumericLock = new byte[0];
    private final byte[] simOperatorLock = new byte[0];

    private long lastUniqueIdTime = 0L;
    private Handler handler;
    /**
     * Shared cache written from both the handler thread and caller threads.
     */
    private DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
    private Context context;

    private DeviceInfoProvider() {
        context = SdkManager.getInstance().getContext();
        try {
            // If the thread or handler cannot be created, the exception is swallowed and handler
            // stays null.
            HandlerThread handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 135));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            fetchImei();
                            fetchDeviceSerial();
                            fetchSimOperator();
                            fetchSimNumeric();
                            fetchLocation();
                            fetchSystemSetting();
                            fetchOaid();
                            fetchUniqueId();
                            fetchNetworkInfo();
                            fetchUserAgent();
                            break;
                        case 4:
                            fetchUniqueId();
                            break;
                        case 7:
                            fetchUserAgent();
                            break;
                    }
                    // Returning false lets the Handler also run its own handleMessage, which does
                    // nothing here.
                    return false;
                }
            });
        } catch (Exception ignored) {

        }
    }

    public static DeviceInfoProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(deviceInfoModel.getSystemSetting())) {
            fetchSystemSetting();
        }

        // Reads the model twice, so the returned value can differ from the one that was checked if
        // another thread writes in between.
        return deviceInfoModel.getSystemSetting() == null ? "" : deviceInfoModel.getSystemSetting();
    }

    public String getCarrierName() {
        if (TextUtils.isEmpty(deviceInfoModel.getCarrierName())) {
            fetchSimOperator();
        }

        return deviceInfoModel.getCarrierName() == null ? "" : deviceInfoModel.getCarrierName();
    }

    public String getImei() {
        // On Android Q and later the value is never fetched and "" is always returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // needsFetch also treats a decoded sentinel value as missing, so a stored placeholder
        // triggers another attempt while tries remain.
        if (needsFetch(deviceInfoModel.getImei())) {
            fetchImei();
        }
        return deviceInfoModel.getImei() != null ? deviceInfoModel.getImei() : "";
    }

    public String getLocation() {
        if (TextUtils.isEmpty(deviceInfoModel.getLocation())) {
            fetchLocation();
        }

        return deviceInfoModel.getLocation() == null ? "" : deviceInfoModel.getLocation();
    }

    /**
     * Returns the value that fetchDeviceSerial stores through setMacAddress, which comes from
     * DeviceUtils.getMacAddress.
     */
    public String getSerialNumber() {
        if (TextUtils.isEmpty(deviceInfoModel.getMacAddress())) {
            fetchDeviceSerial();
        }

        return deviceInfoModel.getMacAddress() == null ? "" : deviceInfoModel.getMacAddress();
    }

    public String getSimOperator() {
        if (TextUtils.isEmpty(deviceInfoModel.getSimOperator())) {
            fetchSimNumeric();
        }

        return deviceInfoModel.getSimOperator() == null ? "" : deviceInfoModel.getSimOperator();
    }

    public String getOaid() {
        if (TextUtils.isEmpty(deviceInfoModel.getOaid())) {
            fetchOaid();
        }

        return deviceInfoModel.getOaid() == null ? "" : deviceInfoModel.getOaid();
    }

    public int getNetworkStatus() {
        // -1 means not fetched yet. The raw value is returned, so it can still be -1 after the
        // three tries are used up.
        if (deviceInfoModel.getNetworkStatus() == -1) {
            fetchNetworkInfo();
        }
        return deviceInfoModel.getNetworkStatus();
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(deviceInfoModel.getUserAgent())) {
            // Asynchronous: the fetch runs on the handler thread, so this call usually returns the
            // old, possibly empty value, and a later call sees the result.
            handler.sendEmptyMessage(7);
        }

        return deviceInfoModel.getUserAgent() == null ? "" : deviceInfoModel.getUserAgent();
    }

    public String getUniqueId() {
        if (TextUtils.isEmpty(deviceInfoModel.getUniqueId())) {
            long currentTime = System.currentTimeMillis();
            // Throttles synchronous fetches to one per 260 ms. Example: lastUniqueIdTime starts at
            // 0, so the first call fetches; a second call 100 ms later finds the difference at
            // most 260 and skips.
            if (currentTime - lastUniqueIdTime > 260L) {
                fetchUniqueId();
                lastUniqueIdTime = System.currentTimeMillis();
            }
        }

        return deviceInfoModel.getUniqueId() == null ? "" : deviceInfoModel.getUniqueId();
    }

    /**
     * Only a non-null context replaces the stored one, and its application context is kept.
     * DeviceIdHelper always receives the argument as given, including null.
     */
    public void setContext(Context ctx) {
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
        DeviceIdHelper.getInstance().setContext(ctx);
    }


    private void fetchSystemSetting() {
        // A fast check without the lock. The recheck inside the lock decides. Example: two threads
        // both read 2 here; one increments to 3 and fetches, the other gets 4 and returns.
        if (context == null || settingTries.get() >= 3) {
            return;
        }

        synchronized (settingLock) {
            if (settingTries.incrementAndGet() > 3) {
                return;
            }
            // Reads a Settings.System entry whose key is decoded at run time.
            deviceInfoModel.setSystemSetting(Settings.System.getString(context.getContentResolver(), ByteXorDecoder.decode(new byte[]{}, 47)));
        }
    }

    private void fetchSimOperator() {
        if (context == null || simOperatorTries.get() >= 3) {
            return;
        }

        synchronized (simOperatorLock) {
            if (simOperatorTries.incrementAndGet() > 3) {
                return;
            }

            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 212));
                if (telManager == null) {
                    // Returning here still uses up one of the three attempts.
                    return;
                }
                String simOperator = telManager.getSimOperator();
                // pick a label by the prefix of the SIM operator code
                String simOperatorName = ByteXorDecoder.decode(new byte[]{}, 85);
                if (!TextUtils.isEmpty(simOperator)) {
                    if (!simOperator.startsWith(ByteXorDecoder.decode(new byte[]{}, 139))
                            && !simOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 143))) {
                        if (simOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 22))) {
                            simOperatorName = ByteStringDecoder.decode(new byte[]{}, 146);
                        } else if (simOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 0))) {
                            simOperatorName = ByteXorDecoder.decode(new byte[]{}, 0);
                        }
                    } else {
                        simOperatorName = ByteXorDecoder.decode(new byte[]{}, 107);
                    }
                } else {
                    simOperatorName = ByteStringDecoder.decode(new byte[]{}, 150);
                }

                deviceInfoModel.setCarrierName(simOperatorName);
            } catch (Exception e) {
            }
        }
    }

    private void fetchImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // -1 is PackageManager.PERMISSION_DENIED, so the method returns without using an
            // attempt when this permission is denied.
            if (context != null && context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 156)) == -1) {
                return;
            }
        }

        if (imeiTries.get() < 3) {
            synchronized (imeiLock) {
                if (imeiTries.incrementAndGet() > 3) {
                    return;
                }
                deviceInfoModel.setImei(SystemUtils.getImei(context));
            }
        }
    }

    private void fetchLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests location when either of two decoded permissions reports 0
            // (PERMISSION_GRANTED). Below Android M, no runtime check is made.
            if (context != null && (context.checkSelfPermission(ByteXorDecoder.decode(new byte[]{}, 194)) == 0
                    || (context.checkSelfPermission(ByteXorDecoder.decode(new byte[]{}, 179)) == 0)))
                    {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    private void fetchDeviceSerial() {
        if (deviceIdTries.get() >= 3 || context == null) {
            return;
        }

        synchronized (macLock) {
            if (deviceIdTries.incrementAndGet() > 3) {
                return;
            }
            deviceInfoModel.setMacAddress(DeviceUtils.getMacAddress(context));
        }
    }

    private void fetchSimNumeric() {
        if (context == null || simTries.get() >= 3) {
            return;
        }

        synchronized (simNumericLock) {
            if (simTries.incrementAndGet() > 3) {
                return;
            }
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 188));
                if (telManager != null) {
                    // Stores the raw operator code that getSimOperator returns. fetchSimOperator
                    // turns the same code into a carrier label instead.
                    deviceInfoModel.setSimOperator(telManager.getSimOperator());
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void fetchOaid() {
        if (serialTries.get() >= 3) {
            return;
        }

        synchronized (serialLock) {
            if (serialTries.incrementAndGet() > 3) {
                return;
            }
            deviceInfoModel.setOaid(DeviceIdHelper.getInstance().getOaid());
        }
    }

    private void fetchNetworkInfo() {
        if (networkTries.get() >= 3) {
            return;
        }

        synchronized (networkLock) {
            if (networkTries.incrementAndGet() > 3) {
                return;
            }
            // Fills the network status slot with DeviceIdHelper's tracking state.
            deviceInfoModel.setNetworkStatus(DeviceIdHelper.getInstance().getTrackingState());
        }
    }

    private void fetchUserAgent() {
        if (userAgentTries.get() >= 3 || context == null) {
            return;
        }

        synchronized (userAgentLock) {
            if (userAgentTries.incrementAndGet() > 3) {
                return;
            }
            // WebSettings.getDefaultUserAgent needs a context, which is why a null context returns
            // before any attempt is counted.
            deviceInfoModel.setUserAgent(WebSettings.getDefaultUserAgent(context));
        }
    }

    private void fetchUniqueId() {
        if ((oaidTries.get() >= 3)) {
            return;
        }

        synchronized (oaidLock) {
            if (oaidTries.incrementAndGet() > 3) {
                return;
            }
            // Stores DeviceIdHelper's VAID as the unique id.
            deviceInfoModel.setUniqueId(DeviceIdHelper.getInstance().getVaid());
        }
    }

    private void requestLocation() {
        // Allows exactly one location request per process. The limit is 1, not 3 as for the other
        // values.
        if (locationTries.get() >= 1 || context == null) {
            return;
        }

        synchronized (locationLock) {
            if (locationTries.incrementAndGet() > 1) {
                return;
            }

            LocationHelper.getInstance().requestLocation(context, new LocationCallback() {
                @Override
                public void onLocation(VLocation vLocation) {
                    // The callback runs whenever LocationHelper answers. A null location stores a
                    // decoded fallback string, so getLocation stops seeing an empty value.
                    deviceInfoModel.setLocation((vLocation == null) ? ByteStringDecoder.decode(new byte[]{}, 77) : vLocation.getLocationInfo());
                }
            });
        }
    }

    private boolean needsFetch(String item) {
        return TextUtils.isEmpty(item) || ByteStringDecoder.decode(new byte[]{}, 50).equals(item);
    }

}
