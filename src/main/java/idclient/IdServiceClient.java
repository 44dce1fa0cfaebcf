/*
 * Binds to a remote service, waits for it to connect, and asks it over a raw Binder transaction
 * for a string, sending this app's package name and a hex digest of its first signing certificate.
 * The constructor builds a ServiceConnection whose callbacks store or clear remoteProxy through
 * setRemoteProxy. fetchId binds, sleeps, reads that proxy, hands it to queryId, then unbinds. The
 * certificate digest is computed once and cached in signatureHash. fetchId must run off the main
 * thread because it blocks for several seconds.
 */
package idclient;

import app.codec.Dispatcher;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.Objects;

import ads.sdk.callback.data.StringResultCallback;

public class IdServiceClient {

    public final Context context;

    /**
     * Created once in the constructor and reused for every bind and unbind, so unbindService
     * releases the same connection that bindService registered.
     */
    public ServiceConnection connection;

    /**
     * Set through setRemoteProxy by the connection callbacks; null until the service connects and
     * again after it disconnects.
     */
    public IdProxy remoteProxy;

    /**
     * Cached hex digest of the first signing certificate. It stays null when the signatures or the
     * digest can't be obtained, so the next queryId tries again.
     */
    public String signatureHash;

    /**
     * Writes an interface token, the package name, the cached hash and the argument into a Parcel,
     * sends transaction 1 to the proxy's binder and reads back one string. Any exception,
     * including one the service returns in the reply, yields null.
     */
    public final String queryId(final IdProxy proxy, final String argument) {
        final String packageName = context.getPackageName();
        if(this.signatureHash == null) {
            Signature[] signatures = null;

            try {
                // Flag 64 asks for signatures; a failure here leaves signatures null, so the hash
                // becomes null.
                signatures = this.context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            }
            catch(Exception e) {
            }

            String hash;
            if(signatures != null && signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance((String) Dispatcher.call(16777217, 0, 0L, "",
                            new byte[]{}));
                    if(digest == null) {
                        hash = null;
                    }
                    else {
                        byte[] digestBytes = digest.digest(signatureBytes);
                        StringBuilder builder = new StringBuilder();
                        // OR-ing with 256 forces three hex digits so substring(1, 3) keeps a
                        // leading zero, e.g. byte 0x0a gives "10a", then "0a".
                        for(byte b : digestBytes) {
                            // Two lowercase hex digits per byte
                            builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        }

                        hash = builder.toString();
                    }
                }
                catch(Exception e) {
                    hash = null;
                }
            }
            else {
                hash = null;
            }

            this.signatureHash = hash;
        }

        final String callerHash = this.signatureHash;
        // Checked before any Parcel is obtained and outside the try, so a null proxy throws to the
        // caller instead of becoming a null result.
        Objects.requireNonNull(proxy);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken((String) Dispatcher.call(16777217, 0, 0L, "",
                    new byte[]{}));
            data.writeString(packageName);
            data.writeString(callerHash);
            data.writeString(argument);
            proxy.remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; it is caught below like a
            // transport failure.
            reply.readException();
            result = reply.readString();
        }
        catch(Exception e) {
            String message = (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{});
            result = null;
        }
        finally {
            // Both parcels return to the pool on every path, including failures.
            data.recycle();
            reply.recycle();
        }
        return result;
    }

    public IdServiceClient(final Context context) {
        super();

        String message = (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{});
        // The callbacks only swap the proxy reference; fetchId reads that field after its sleep
        // rather than waiting on a callback.
        this.connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IdServiceClient.setRemoteProxy(IdServiceClient.this, new IdProxy(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                IdServiceClient.setRemoteProxy(IdServiceClient.this, null);
            }
        };

        this.context = context;
    }

    public static IdProxy setRemoteProxy(final IdServiceClient client, final IdProxy proxy) {
        client.remoteProxy = proxy;
        return proxy;
    }

    /**
     * Returns the service's string and also passes it to the callback when a proxy was available.
     * Returns null when binding fails, no proxy arrived within the wait, or the query failed.
     * Throws IllegalStateException on the main thread.
     */
    public String fetchId(final StringResultCallback callback) {
        // The sleep below would block the main thread, and connection callbacks are delivered on
        // that thread, so the proxy could never arrive in time.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) Dispatcher.call(16777217, 0, 0L, "",
                    new byte[]{}));
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName((String) Dispatcher.call(16777217, 0, 0L, "",
                new byte[]{}),
                (String) Dispatcher.call(16777217, 0, 0L, "",
                new byte[]{})));
        intent.setAction((String) Dispatcher.call(16777217, 0, 0L, "",
                new byte[]{}));

        String result = null;

        // queried means the query block finished; queryFailed means it threw after a successful
        // bind. Together they choose which unbind path runs.
        boolean bound = false;
        boolean failed = false;
        boolean queried = false;
        boolean queryFailed = false;

        try {
            // Flag 1 creates the service if needed. A false result means nothing was bound and no
            // unbind is due.
            bound = this.context.bindService(intent, this.connection, 1);
        } catch(Throwable e) {
            failed = true;
        }

        if (bound) {
            try {
                // Gives the service time to connect before the proxy is read
                try {
                    SystemClock.sleep(3000L);
                } catch (Exception e) {}

                // Read once after the wait. If the service hasn't connected yet, no query or
                // callback happens, but the service is still unbound below.
                IdProxy proxy = this.remoteProxy;
                if(proxy != null) {
                    result = this.queryId(proxy, (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                queried = true;
            } catch(Throwable e) {
                failed = true;
                queryFailed = true;
            }
        }

        // Normal path: unbind only when the query block ran, since a false bind result left
        // nothing to release.
        if (!failed) {
            if (queried) {
                this.context.unbindService(this.connection);
            }
            return result;
        }

        try {
            String message = (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{});
        } finally {
            // A throw from bindService leaves queryFailed false, so only a failure after a
            // successful bind unbinds here.
            if(queryFailed) {
                this.context.unbindService(this.connection);
            }

        }

        return result;
    }
}
