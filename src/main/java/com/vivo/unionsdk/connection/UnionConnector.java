/*
 * Runs the connection to a remote service and tracks its state as an int. connect() marks the
 * state 2 and calls connect(true), which reads the version code of a package through Helpers. From
 * that version it builds either a ServiceConnector or a LegacyConnection, starts it and starts SDK
 * init. The result comes back through onConnectResult. updateState then stores the code, passes it
 * to VivoUnionManager and reports it to StatsReporter.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.account.SdkConfigManager;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.bootstrap.SdkInitializer;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class UnionConnector implements Connection.ConnectionCallback {

    /**
     * Starts at 1. connect() sets it to 2, and updateState later replaces it with a result code or
     * with 5.
     */
    private int state = 1;

    private Context appContext;
    private String clientKey;
    private Connection connection;
    private int connectType;
    private boolean isNewProtocol = false;

    public UnionConnector(Context context, String key, int type) {
        appContext = context.getApplicationContext();
        clientKey = key;
        connectType = type;
    }


    public int getState() {
        return state;
    }

    public Connection getConnection(){
        return connection;
    }

    /*连接远端， 获取通信适配器*/
    public void connect() {
        // Skips a second request while one is pending. A result code of 0 moves state off 2, so a
        // later call can connect again.
        if(state == 2) {
            LOG.w(ByteXorDecoder.decode(new byte[]{},231),
                        ByteXorDecoder.decode(new byte[]{},59));
            return;
        }

        state = 2;
        connect(true);
    }


    private void updateState(int newState) {
        state = newState;
        VivoUnionManager.getInstance().onLaunchResult(state);
        // Codes 3 and 4 show a short toast, but only when the Helpers device check returns false.
        if ((newState == 3 || newState == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(appContext, SdkStrings.get(ByteXorDecoder.decode(new byte[]{}, 149)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put(ByteStringDecoder.decode(new byte[]{},76), ByteXorDecoder.decode(new byte[]{}, 254));
        final String stateStr = String.valueOf(state);
        datas.put(ByteStringDecoder.decode(new byte[]{},212), stateStr);
        StatsReporter.reportWithCode(datas, appContext, connectType, appContext.getPackageName(), null);
    }

    public void connect(boolean isReconnect) {
        final String msg = ByteXorDecoder.decode(new byte[]{},215) + isReconnect;
        LOG.i(ByteXorDecoder.decode(new byte[]{},122), msg);
        // connect(false) makes no connection and only records state 5.
        if (!isReconnect) {
            updateState(5);
            return;
        }
        // Drops any earlier connection before a new one replaces the field.
        if (connection != null) {
            connection.disconnect();
        }
        int serverVersionCode = Helpers.getAppVersionCode(appContext, ByteXorDecoder.decode(new byte[]{},172));

        // Example: a negative version gives legacy. Type 0 with version 9 gives the new protocol.
        // Type 2 with version 550 gives legacy. Any other type with a non-negative version gives
        // the new protocol.
        if (serverVersionCode < 0) {
            isNewProtocol = false;
        }else if (connectType == 0 && serverVersionCode < 9) {
            isNewProtocol = false;
        }else if (connectType == 2 && serverVersionCode < 600) {
            isNewProtocol = false;
        }else {
            isNewProtocol = true;
        }

        // Inside one host package, versions below 600 use legacy whatever the type.
        if (appContext.getPackageName().equals(ByteXorDecoder.decode(new byte[]{},70)) && serverVersionCode < 600) {
            isNewProtocol = false;
        }

        if (isNewProtocol) {
            connection = new ServiceConnector(appContext, clientKey, connectType, serverVersionCode, this);
            SdkInitializer.initAsync(appContext);
        } else {
            connection = new LegacyConnection(appContext, clientKey, connectType, this);
            SdkInitializer.initAsync(appContext);
        }
        connection.start();
    }

    @Override
    public void onConnectResult(int code) {
        // A failed code clears the connection and starts config init before the state is recorded.
        if (code != 0) {
            connection = null;
            SdkConfigManager.getInstance().startInit();
        }
        updateState(code);
    }
}
