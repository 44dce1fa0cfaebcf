/*
 * Holds the app key, the configuration and the application context for SDK start-up, and decides
 * whether the SDK counts as enabled. init stores the values that startInit later hands to
 * SdkInitManager. startInit also sets the flag that resolveEnabled checks. checkVivoCompliance
 * reads a device-specific config flag and passes it through resolveEnabled.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SdkConfigManager {
   private boolean initialized = false;
   private String appKey;
   private Context appContext;
   private VivoConfigInfo configInfo;

   private SdkConfigManager() {
   }

   public static SdkConfigManager getInstance() {
      return SdkConfigManager.InstanceHolder.instance;
   }

   public void init(Context context, String appKey, VivoConfigInfo configInfo) {
      this.appContext = context.getApplicationContext();
      this.appKey = appKey;
      this.configInfo = configInfo;
   }

   /**
    * Requires init first: appContext is dereferenced for the report, so without init this throws
    * NullPointerException.
    */
   public void startInit() {
      this.initialized = true;
      LOG.d(ByteXorDecoder.decode(new byte[]{}, 255), ByteXorDecoder.decode(new byte[]{}, 123));

      SdkInitManager.getInstance().initWithCallback(this.appContext, this.appKey, this.configInfo);
      HashMap<String, String> param = new HashMap<>();
      param.put(ByteXorDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 125));
      StatsReporter.reportWithCode(param, this.appContext, 1, this.appContext.getPackageName(), null);
   }

   /**
    * On a non-vivo device, a false input becomes true once startInit has run; otherwise the input
    * is returned unchanged. For example, a non-vivo device with false after initialization gives
    * true, while a vivo device with false gives false.
    */
   public boolean resolveEnabled(boolean sdkEnabled) {
      boolean result = sdkEnabled;
      if (!Helpers.isVivoMobile() && !sdkEnabled) {
         if (this.initialized) {
            result = true;
         }
      }
      return result;
   }

   public boolean checkVivoCompliance(Context context, int operation) {
      boolean vivoEnabled;
      // Vivo devices use one flag as it is; other devices count as enabled when a different flag
      // is false.
      if (Helpers.isVivoMobile()) {
         vivoEnabled = AppConfigProvider.getInstance(context).getBoolean(ByteXorDecoder.decode(new byte[]{}, 32));
      } else {
         vivoEnabled = !AppConfigProvider.getInstance(context).getBoolean(ByteXorDecoder.decode(new byte[]{}, 94));
      }

      LOG.d(ByteXorDecoder.decode(new byte[]{}, 54), ByteXorDecoder.decode(new byte[]{}, 178)
            + Helpers.isVivoMobile() + ByteStringDecoder.decode(new byte[]{}, 25) + vivoEnabled);

      // Forcing false here still goes through resolveEnabled, so on a non-vivo device after
      // startInit, operation 2 yields true.
      if (operation == 2) {
         vivoEnabled = false;
      }
      return SdkConfigManager.getInstance().resolveEnabled(vivoEnabled);
   }

   public static class InstanceHolder {
      public static SdkConfigManager instance = new SdkConfigManager();
   }
}
