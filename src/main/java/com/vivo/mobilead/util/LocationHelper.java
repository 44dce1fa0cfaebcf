/*
 * Obtains one device location on request and hands it to a callback, as a single process-wide
 * instance. requestLocation runs a chain of checks: permissions, a secure setting, then enabled
 * providers. If any check fails, it delivers whatever location is stored. Otherwise it uses the
 * last known fix, or registers LocationUpdateListener on each enabled provider and delivers on the
 * first non-null update. The location, manager, retry counter and pending callback are shared
 * fields, so a new request replaces the callback of one still waiting.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.vivo.mobilead.model.VLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class LocationHelper {
    /**
     * Kept across requests, so an early exit in a later request delivers the previous fix, or null
     * if none was ever stored.
     */
    private volatile VLocation location;
    private LocationManager locationManager = null;
    /**
     * Only null updates increment it, and nothing shown resets it, so the limit of 3 spans all
     * requests.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private LocationUpdateListener locationListener = new LocationUpdateListener();
    private LocationCallback callback;

    public static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();

        public static LocationHelper getInstance() {
            return INSTANCE;
        }
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    private LocationHelper() {
    }

    @SuppressLint("MissingPermission")
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 187));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * true:该系统设置为 0 或不存在 false:该设置不为 0
     *
     * @param context
     * @return
     */
    private static boolean isSecureSettingOff(Context context) {
        // Starts true, so a missing setting is treated like 0 and ends the request early.
        boolean result = true;
        try {
            int mode = Settings.Secure.getInt(context.getContentResolver(), ByteStringDecoder.decode(new byte[]{}, 50));
            result = (mode == 0);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return result;
    }


    public void requestLocation(Context context, LocationCallback callback) {
        try {
            // Stored first because every exit path, including the catch, reports through
            // deliverLocation.
            this.callback = callback;
            //Android 6.0 以上版本必须申请以下权限
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                    (context != null && context.checkSelfPermission(ByteXorDecoder.decode(new byte[]{}, 197)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(ByteXorDecoder.decode(new byte[]{}, 189)) != PackageManager.PERMISSION_GRANTED)) {
                //没有赋予权限
                deliverLocation();
                // Stops here on API 23 and above only when both checked permissions are denied;
                // one granted permission is enough to continue.
                return;
            }

            // A null context reaches this call, and its NullPointerException is caught below,
            // which delivers the stored location.
            if (isSecureSettingOff(context)) {
                deliverLocation();
                return;
            }

            List<String> providers = getEnabledProviders(context);
            if (providers.isEmpty()) {
                deliverLocation();
                return;
            }

            locationManager = (LocationManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 82));

            //获取最后一次位置信息
            location = getLastKnownLocation();
            if (location == null) {
                for (String provider : providers) {
                    // Updates are requested every 200 ms with no minimum distance. One listener is
                    // shared by all providers, so the first fix from any of them ends the request.
                    locationManager.requestLocationUpdates(provider, 200, 0, locationListener);
                }
            } else {
                //最后一次位置信息不为空
                deliverLocation();
            }
        } catch (Exception e) {
            String message = "" + e.getMessage();
            VOpenLog.w(ByteXorDecoder.decode(new byte[]{}, 176), message);
            deliverLocation();
        }
    }

    private void deliverLocation() {
        if (callback != null) {
            callback.onLocation(location);
        }
        // Clearing the callback makes delivery one-shot, so a later fix from another provider
        // reaches no one.
        callback = null;
    }

    private static List<String> getEnabledProviders(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 133));

        List<String> providers = new ArrayList<>(2);
        if (locationManager.isProviderEnabled(ByteStringDecoder.decode(new byte[]{}, 203))) {
            providers.add(ByteXorDecoder.decode(new byte[]{}, 33));
        }

        if (locationManager.isProviderEnabled(ByteStringDecoder.decode(new byte[]{}, 213))) {
            if (isNetworkConnected(context)) {
                providers.add(ByteStringDecoder.decode(new byte[]{}, 34));
            }
        }

        return providers;
    }

    @SuppressLint("MissingPermission")
    private VLocation getLastKnownLocation() {
        VLocation result = null;
        if (locationManager != null) {
            // Tries one provider, then the other if the first has no fix. It relies on
            // locationManager, which requestLocation assigns just before this call.
            Location location = locationManager.getLastKnownLocation(ByteStringDecoder.decode(new byte[]{}, 14));
            if (location != null) {
                result = toVLocation(location);
            } else {
                location = locationManager.getLastKnownLocation(ByteXorDecoder.decode(new byte[]{}, 176));
                if (location != null) {
                    result = toVLocation(location);
                }
            }

        }

        return result;
    }

    private VLocation toVLocation(Location location) {
        return new VLocation(
                location.getLongitude(),
                location.getLatitude(),
                location.getTime()
        );
    }

    public class LocationUpdateListener implements LocationListener {

        private LocationUpdateListener() {
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            if (newLocation != null) {
                //获取新的位置信息
                location = toVLocation(newLocation);
                //移除监听器
                locationManager.removeUpdates(LocationUpdateListener.this);
                deliverLocation();
            } else {
                // A null update is tolerated three times in total; after that the listener is
                // removed without calling deliverLocation, so the stored callback is never
                // invoked.
                if (retryCount.get() >= 3) {
                    locationManager.removeUpdates(LocationUpdateListener.this);
                } else {
                    retryCount.incrementAndGet();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
