/*
 * Runs one account authentication through the login flow and routes later commands either to a
 * dynamically loaded plugin service or to CommandClient. authenticate stores the caller's
 * callback, activity and app id, loads the account name and token for the activity's package, puts
 * them in params and reports the start. When the dynamic client is loaded, it starts a
 * ServiceConnector and the login request is issued from onConnectResult; otherwise the request
 * runs at once. The verify callbacks forward the result, report it and clear the per-request
 * state. The instance is a process-wide singleton, so this state is shared across requests.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.LoginRequest;
import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.Connection;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AuthSession implements Connection.ConnectionCallback {
   /**
    * Created in the constructor, so it is bound to the looper of the thread that first loads
    * InstanceHolder. That thread needs a Looper, or the constructor throws.
    */
   private Handler handler = null;
   /**
    * Guards authenticate. It stays true for one second after a request starts, whatever the
    * outcome, so calls in that window are ignored.
    */
   private boolean inProgress = false;
   private HashMap<String, String> params;
   private String sessionToken;
   private String accountName;
   private String accountToken;
   private Activity activity;
   private String clientId;
   /**
    * Non-null only while a connection to the dynamic plugin service is in use. Plugin commands are
    * skipped, and ability checks return false, while it is null.
    */
   private ServiceConnector serviceClient;
   private AuthenticCallback callback;

   private AuthSession() {
      this.params = new HashMap<String, String>();
      this.handler = new Handler();
   }

   public static AuthSession getInstance() {
      return AuthSession.InstanceHolder.instance;
   }

   private ExecuteServiceAIDL getExecuteService() {
      return this.serviceClient != null && this.serviceClient.getAidlService() != null
            ? this.serviceClient.getAidlService()
            : null;
   }

   @Override
   public void onConnectResult(int code) {
      if (code != 0) {
         this.serviceClient = null;
      }
      LoginRequest.create(this.callback, this.activity, this.clientId, this.sessionToken, this.accountName, this.accountToken)
            .execute();
   }

   /**
    * If no plugin matches the package name, the account name and token keep their values from the
    * previous request.
    */
   private void loadAccountInfo(String plugin) {
      AccountInfo info = PluginManager.getInstance().findPlugin(plugin);
      if (info != null) {
         this.accountName = info.getAccountName();
         this.accountToken = info.getAuthToken();
      }
   }

   public boolean isDynamicLoaded() {
      return DynamicClientManager.getInstance().isLoaded();
   }

   /**
    * Must be called before authenticate for the token to reach putSessionParams and the login
    * request; otherwise the earlier token, or null, is used.
    */
   public void setSessionToken(String token) {
      this.sessionToken = token;
   }

   /**
    * Leaves the clientId, the account fields, the session token and params in place. Only the
    * callback, the activity, the connector and the manager's callbacks are cleared.
    */
   private void resetState() {
      this.activity = null;
      this.serviceClient = null;
      this.callback = null;
      VivoUnionManager.getInstance().clearSdkPluginCallback();
      VivoUnionManager.getInstance().clearCommandCallback();
   }

   public Map<String, String> getParams() {
      return this.params;
   }

   /**
    * The whole body is skipped while inProgress is set, so a second call within one second neither
    * replaces the callback nor starts a login.
    */
   public void authenticate(final AuthenticCallback authCallback, Activity act, String appId) {
      if (!this.inProgress) {
         LOG.d(ByteXorDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 69) + act.getPackageName());
         // Allow a new authentication request again after one second.
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               AuthSession.this.inProgress = false;
            }
         }, 1000L);
         this.inProgress = true;
         this.callback = authCallback;
         this.activity = act;
         this.clientId = appId;
         this.loadAccountInfo(act.getPackageName());
         this.putSessionParams();
         StatsReporter.sendReport(this.activity, ByteStringDecoder.decode(new byte[]{}, 53), new String[]{});
         this.initService(act);
         // A null connector means the dynamic client is not loaded, so no onConnectResult will
         // follow and the login must be issued here.
         if (this.serviceClient == null) {
            LoginRequest.create(authCallback, act, appId, this.sessionToken, this.accountName, this.accountToken).execute();
         }
      }
   }

   public void onVerifyOk() {
      LOG.d(ByteXorDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 67));
      if (this.callback != null) {
         this.callback.verifyOk();
      }
      // Reported before resetState because resetState nulls the activity that the report uses.
      StatsReporter.sendReport(this.activity, ByteXorDecoder.decode(new byte[]{}, 189), new String[]{});
      this.resetState();
   }

   public void onVerifyFailed(int code) {
      LOG.d(ByteStringDecoder.decode(new byte[]{}, 97), ByteStringDecoder.decode(new byte[]{}, 38) + code);
      if (this.callback != null) {
         this.callback.verifyFailed(code);
      }
      StatsReporter.sendReport(this.activity, ByteXorDecoder.decode(new byte[]{}, 91), new String[]{String.valueOf(code)});
      this.resetState();
   }

   private void initService(Context context) {
      if (this.isDynamicLoaded()) {
         int version = Helpers.getAppVersionCode(context, ByteStringDecoder.decode(new byte[]{}, 98));
         this.serviceClient = new ServiceConnector(
               context,
               ByteXorDecoder.decode(new byte[]{}, 196),
               1,
               version,
               this
         );
         this.serviceClient.start();
         CommandClient.getInstance().init(context);
      } else {
         this.serviceClient = null;
      }
   }

   /**
    * Uses the same dynamic-loading check as initService, so commands go to the plugin service only
    * when that service was set up.
    */
   public void sendCommand(String processName, BaseCommand cmd) {
      if (this.isDynamicLoaded()) {
         this.sendCommandToPlugin(processName, cmd);
      } else {
         CommandClient.getInstance().sendCommandToServer(processName, cmd);
      }
   }

   public boolean checkApkAbility(String processName) {
      if (this.isDynamicLoaded()) {
         return this.checkPluginAbility(processName);
      } else {
         return CommandClient.getInstance().checkApkAbility(processName);
      }
   }

   /**
    * A RemoteException is logged and the command is dropped. With no connected service, the
    * command is skipped without any log.
    */
   private void sendCommandToPlugin(String processName, BaseCommand cmd) {
      try {
         if (this.getExecuteService() != null) {
            this.getExecuteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), processName, 4771);
         }
      } catch (RemoteException e) {
         LOG.i(ByteStringDecoder.decode(new byte[]{}, 147), ByteXorDecoder.decode(new byte[]{}, 40), e);
      }
   }

   /**
    * Returns false when no service is connected or when the remote call throws.
    */
   private boolean checkPluginAbility(String processName) {
      if (this.getExecuteService() != null) {
         try {
            return this.getExecuteService().checkApkAbility(processName, null, null);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
      return false;
   }

   /**
    * Null values are stored as null. getParams returns this same map, so callers see each new
    * request's values.
    */
   private void putSessionParams() {
      this.params.put(ByteXorDecoder.decode(new byte[]{}, 39), this.sessionToken);
      this.params.put(ByteStringDecoder.decode(new byte[]{}, 59), this.accountName);
      this.params.put(ByteStringDecoder.decode(new byte[]{}, 234), this.accountToken);
   }

   public static class InstanceHolder {
      public static AuthSession instance = new AuthSession();
   }
}
