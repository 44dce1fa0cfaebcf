/*
 * Process-wide holder of the app's channel text, which it takes from saved config, an asynchronous
 * loader or a network reader, then resolves through a server request. init must run first to set
 * the context. The first onReadResult marks the channel ready, saves and reports it, and starts a
 * request if callbacks are waiting. Waiting callbacks are each called once on the main thread,
 * then the list is cleared.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ChannelInfoManager implements ChannelInfoCallback {
   private Context context;
   /**
    * Set once a channel value is known, either from saved config or from the first read result.
    * Later read results are ignored while it is true.
    */
   private AtomicBoolean channelReady = new AtomicBoolean(false);
   /**
    * Keeps loadChannelInfo from starting another network read while one is marked as running.
    */
   private AtomicBoolean requesting = new AtomicBoolean(false);
   private String channelInfo;
   private List<ChannelInfoCallback> callbacks;
   private Handler mainHandler;
   /**
    * 0 when unknown or after an unexpected response code, 2 after code 0, and 1 after code 1.
    * State 1 is also saved and restored by init.
    */
   private int channelState = 0;
   private String pendingResult = null;

   /**
    * Private so that InstanceHolder's instance is the only one. The Handler is bound to the main
    * looper, so callbacks run on the UI thread.
    */
   private ChannelInfoManager() {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.callbacks = new Vector<>();
   }

   public static ChannelInfoManager getInstance() {
      return ChannelInfoManager.InstanceHolder.getInstance();
   }

   public String getChannelInfo() {
      return this.channelInfo;
   }

   /**
    * Does nothing if a channel value is already known, init hasn't set a context, or a read is
    * running. Otherwise it clears channelReady so the coming onReadResult is accepted.
    */
   public void loadChannelInfo() {
      if (TextUtils.isEmpty(this.channelInfo)) {
         if (this.context != null) {
            if (!this.requesting.get()) {
               this.channelReady.set(false);
               this.requesting.set(true);
               NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
            }
         }
      }
   }

   /**
    * With no saved value, it starts an asynchronous read with this object as the callback. With a
    * saved value, it is ready at once and restores the saved state.
    */
   public void init(final Context context) {
      this.context = context.getApplicationContext();
      String info = AppConfigProvider.getInstance(this.context).getSavedChannelInfo();
      this.channelInfo = info;
      if (TextUtils.isEmpty(info)) {
         ChannelLoader.readChannelAsync(this.context, this);
      } else {
         LOG.d(
            ByteXorDecoder.decode(new byte[]{}, 191),
            ByteXorDecoder.decode(new byte[]{}, 148)
         );
         this.channelReady.set(true);
         this.channelState = AppConfigProvider.getInstance(this.context).getSavedChannelState();
      }
   }

   /**
    * Before the channel is ready, callbacks only wait in the list until onReadResult starts a
    * request. Once ready, state 1 answers from stored data with no request, and any other state
    * sends a fresh server request.
    */
   public void registerCallback(final ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      if (this.channelReady.get()) {
         if (this.channelState == 1) {
            this.notifyCallbacks(this.pendingResult);
         } else {
            this.requestChannelInfo();
         }
      } else {
         LOG.d(
            ByteStringDecoder.decode(new byte[]{}, 207),
            ByteXorDecoder.decode(new byte[]{}, 24)
         );
      }
   }

   @Override
   public void onReadResult(final String channelInfo) {
      LOG.d(
         ByteStringDecoder.decode(new byte[]{}, 187), ByteXorDecoder.decode(new byte[]{}, 0) + this.callbacks.size()
      );
      if (this.channelReady.get()) {
         LOG.d(
            ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 180)
         );
      } else {
         this.channelReady.set(true);
         this.channelInfo = channelInfo;
         AppConfigProvider.getInstance(this.context).saveChannelInfo(channelInfo);
         this.reportChannelInfo();
         // With no callbacks waiting, no request is made now; the next registerCallback will make
         // it.
         if (this.callbacks.size() > 0) {
            this.requestChannelInfo();
         }
      }
   }

   private void requestChannelInfo() {
      // An empty channel value skips the server, and callbacks get "" because notifyCallbacks
      // turns null into an empty string.
      if (TextUtils.isEmpty(this.channelInfo)) {
         this.notifyCallbacks(null);
      } else {
         ChannelRequest.postRequest(
            this.context.getPackageName(),
            this.channelInfo,
            new ChannelInfoManager.ResultCallback() {
               /**
                * Stores the state for the given result code (code 1 is also saved in
                * [AppConfigProvider], unknown codes are sent to [StatsReporter]) and passes
                * the returned value on to the registered callbacks.
                *
                * @param responseCode result code from the request
                * @param channelToken value returned by the request
                */
               @Override
               public void onResult(final int responseCode, final String channelToken) {
                  if (responseCode == 0) {
                     ChannelInfoManager.this.channelState = 2;
                  } else if (responseCode == 1) {
                     ChannelInfoManager.this.channelState = 1;
                     // Only state 1 is persisted, so init can restore it next to the saved channel
                     // value; states 0 and 2 exist only in memory.
                     AppConfigProvider.getInstance(ChannelInfoManager.this.context)
                        .saveChannelState(1);
                  } else {
                     ChannelInfoManager.this.channelState = 0;
                     StatsReporter.sendReport(
                        ChannelInfoManager.this.context,
                        ByteXorDecoder.decode(new byte[]{}, 59),
                        new String[]{String.valueOf(responseCode)}
                     );
                  }

                  ChannelInfoManager.this.notifyCallbacks(channelToken);
               }
            }
         );
      }
   }

   /**
    * Sends the channel value through CommandClient only when it is non-empty and the dynamic
    * client is not active.
    */
   private void reportChannelInfo() {
      if (!TextUtils.isEmpty(this.channelInfo)) {
         if (!DynamicClientManager.getInstance().isActive()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            LOG.d(
               ByteXorDecoder.decode(new byte[]{}, 7),
               ByteStringDecoder.decode(new byte[]{}, 249) + this.channelInfo
            );
         }
      }
   }

   /**
    * The size check runs at call time, but the list is read again later on the main thread. In
    * state 1, every callback gets channelInfo instead of the server value.
    */
   private void notifyCallbacks(final String serverResult) {
      if (this.callbacks.size() != 0) {
         this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               String result = serverResult != null ? serverResult : "";
               if (ChannelInfoManager.this.channelState == 1) {
                  result = ChannelInfoManager.this.channelInfo;
               }

               int index = 0;

               // size is re-read on each pass, so a callback added during the loop is also called
               // before the list is cleared.
               while (index < ChannelInfoManager.this.callbacks.size()) {
                  ChannelInfoManager.this.callbacks.get(index).onReadResult(result);
                  index++;
               }

               ChannelInfoManager.this.callbacks.clear();
               LOG.d(
                  ByteStringDecoder.decode(new byte[]{}, 123),
                  ByteXorDecoder.decode(new byte[]{}, 58) + result
               );
            }
         });
      }
   }

   public interface ResultCallback {
      void onResult(int code, String token);
   }

   /**
    * The instance is created when InstanceHolder is first initialized, which the JVM does once, on
    * the first getInstance call.
    */
   public static class InstanceHolder {
      private static final ChannelInfoManager instance = new ChannelInfoManager();

      public static ChannelInfoManager getInstance() {
         return instance;
      }
   }
}
