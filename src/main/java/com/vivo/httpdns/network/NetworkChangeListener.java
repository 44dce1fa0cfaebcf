/*
 * Registers one connectivity observer that refreshes the cached network type through NetworkUtils
 * and then calls the supplied callback on each change. Below API 23 it listens through a broadcast
 * receiver; from API 23 it uses a ConnectivityManager.NetworkCallback. The receiver or callback is
 * kept in a field, so once one is set, later calls register nothing and return false.
 */
package com.vivo.httpdns.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.util.NetworkUtils;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class NetworkChangeListener {

    private static final String TAG = null;
    /**
     * Used at registration time for the first type refresh, the system service lookup and the
     * receiver registration, and by the network callback on each event.
     */
    public Context context;
    private BroadcastReceiver receiver;

    private ConnectivityManager.NetworkCallback networkCallback;

    public interface NetworkCallback {
        void onNetworkChanged();
    }

    public NetworkChangeListener(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when this call registered a new observer; returns false when one is
     * already set or registration threw.
     */
    public boolean registerNetworkListener(final NetworkCallback core) {
        // Below API 23 connectivity changes are observed through a broadcast receiver
        if (Build.VERSION.SDK_INT < 23) {
            if (receiver == null) {
                try {
                    receiver = new BroadcastReceiver() {
                        public void onReceive(Context context, Intent intent) {
                            // Uses the context handed to onReceive, not the field, to refresh the
                            // network type before notifying.
                            NetworkUtils.updateNetworkType(context);
                            core.onNetworkChanged();
                        }
                    };
                    // Refreshes the type once at registration, so it is current before the first
                    // event arrives.
                    NetworkUtils.updateNetworkType(this.context);
                    // If registerReceiver throws, the receiver field stays set, so later calls
                    // skip this branch and return false.
                    this.context.registerReceiver(receiver, new IntentFilter(EncodedStringLookup.decode(new byte[]{}, 160)));
                    return true;
                } catch (Throwable th) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 37), EncodedStringLookup.decode(new byte[]{}, 31), th);
                    }
                    return false;
                }
            }
        } else if (networkCallback == null) {
            try {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Both onAvailable and onLost refresh and notify; other callback events
                        // are not handled.
                        NetworkUtils.updateNetworkType(context);
                        core.onNetworkChanged();
                    }

                    @Override
                    public void onLost(Network network) {
                        NetworkUtils.updateNetworkType(context);
                        core.onNetworkChanged();
                    }
                };

                NetworkUtils.updateNetworkType(this.context);
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(EncodedStringLookup.decode(new byte[]{}, 116));
                // API 24 and later track the system default network; API 23 registers a request
                // built from the builder's defaults.
                if (Build.VERSION.SDK_INT >= 24) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } else {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    NetworkRequest request = builder.build();
                    connectivityManager.registerNetworkCallback(request, networkCallback);
                }
                return true;
            } catch (Throwable e) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 4), EncodedStringLookup.decode(new byte[]{}, 194), e);
                }

                // On failure the type is recorded through markNetworkOther; networkCallback is
                // already assigned, so later calls return false without retrying.
                NetworkUtils.markNetworkOther();
            }
        }
        return false;
    }

}
