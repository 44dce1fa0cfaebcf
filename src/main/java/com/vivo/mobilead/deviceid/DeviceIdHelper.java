/*
 * Singleton that caches the device's OAID, VAID and a tracking state for the application context
 * set through setContext, which should be called before the getters because they pass that context
 * on. When the manufacturer check passes, each value is read from DeviceInfoUtils. On other
 * devices initSdk starts MdidSdkHelper with a runtime proxy listener that writes both IDs into the
 * cached fields when the SDK calls back, and also registers a callback with IdentifierRegistry.
 * Because that path is asynchronous, a getter may return null or an empty value until the callback
 * has run.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.provider.DeviceInfoUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import app.util.LogUtil;

public class DeviceIdHelper {

    private Context context;
    /**
     * -1 means not yet queried; any other value is a cached result of queryTrackingState.
     */
    private int trackingState = -1;
    /**
     * Blocks a second initSdk call until the SDK listener fires or SDK setup throws.
     */
    private volatile boolean initializing = false;
    private String oaid;
    private boolean loaded;
    /**
     * IdentifierRegistry reports here: success stores the id as oaid and sets loaded, while
     * failure only clears loaded and keeps any earlier oaid.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onIdReceived(String id) {
            loaded = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception exception) {
            loaded = false;
        }
    };
    private String vaid;

    /**
     * Lowercases Build.MANUFACTURER and matches it against two decoded strings, one as a substring
     * and one as a prefix; an empty or null manufacturer gives false.
     */
    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        boolean isVivo = manufacturer.toLowerCase().contains(ByteXorDecoder.decode(new byte[]{}, 255))
                || manufacturer.toLowerCase().startsWith(ByteXorDecoder.decode(new byte[]{}, 227));
        return isVivo;
    }

    public int getTrackingState() {
        // On a matching device the first call caches 0, 1 or 2, so later calls skip the query; on
        // other devices the field stays -1 and every call returns -1.
        if (trackingState == -1 && isTargetManufacturer()) {
            trackingState = queryTrackingState(context);
        }
        return trackingState;
    }

    // 1 or 0 for the two known provider values, 2 when unknown or on failure
    private int queryTrackingState(Context context) {
        // Stays 2 when the provider value matches neither string or the lookup throws.
        int state = 2;
        try {
            String value = DeviceInfoUtils.getTrackingStatus(context);
            if (ByteXorDecoder.decode(new byte[]{}, 243).equals(value)) {
                state = 1;
            } else if (ByteXorDecoder.decode(new byte[]{}, 254).equals(value)) {
                state = 0;
            }
        } catch (Exception e) {

        }
        return state;
    }

    public String getVaid() {
        // A non-empty cached value is returned as is; on the SDK path this call returns the old
        // value and only later calls see what the listener stored.
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceInfoUtils.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private DeviceIdHelper() {

    }

    public void setContext(Context context) {
        // Stores the application context rather than the one passed in; a null context, or one
        // with no application context, leaves the previous value in place.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceInfoUtils.getOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    private static volatile DeviceIdHelper instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context) {

        if (initializing) {
            return;
        }
        try {
            initializing = true;
            // Proxies the SDK listener; the IdSupplier is the last argument of the callback
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Every method called on the proxy lands here: with one argument the first is
                    // read, with two the second, and other counts are ignored. The flag is cleared
                    // in all cases so initSdk can run again.
                    if (args != null) {
                        if (args.length == 1) {
                            readIds(args[0]);
                        } else if (args.length == 2) {
                            readIds(args[1]);
                        }
                    }
                    initializing = false;
                    return null;
                }

                private void readIds(Object result) {
                    // Arguments that are not an IdSupplier are ignored; if getVAID throws after
                    // getOAID succeeds, oaid is updated and vaid keeps its old value.
                    if (result instanceof IdSupplier) {
                        IdSupplier _SUPPLIER = null;

                        _SUPPLIER = (IdSupplier) result;

                        try {
                            oaid = _SUPPLIER.getOAID();
                            vaid = _SUPPLIER.getVAID();
                        } catch (Throwable throwable) {
                        }
                    }
                }
            };
            try {
                // If any of these classes cannot be loaded, the Throwable is caught below, the
                // flag is reset, a log line is written and the SDK is never started.
                Class.forName(ByteXorDecoder.decode(new byte[]{}, 202));
                Class.forName(ByteStringDecoder.decode(new byte[]{}, 76));
                Class.forName(ByteStringDecoder.decode(new byte[]{}, 159));

                IIdentifierListener identifierListener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, invocationHandler);
                MdidSdkHelper.InitSdk(context, true, identifierListener);
            } catch (Throwable throwable) {
                initializing = false;
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 88), ByteStringDecoder.decode(new byte[]{}, 170));
            }

            // Runs even when SDK setup failed, so IdentifierRegistry can still supply an oaid
            // through the callback field.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }

}
