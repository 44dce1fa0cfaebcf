/*
 * Stores an account's cookie string in encrypted storage, keyed by account name, and later
 * restores it into the WebView cookie store. saveAccountCookie encrypts the string and records the
 * last account. loadCookies resolves an account, decrypts its cookie string, splits it into
 * name/value pairs with parseCookieString and sets each pair on the shared CookieManager. Every
 * method reads the static application context set by getInstance(Context), so that call must come
 * first.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AccountCookieManager {
   /**
    * Shared by all calls and overwritten on every getInstance(Context) call. It stays null until
    * that method has run once, and it is passed to CookieEncryptUtil in every operation.
    */
   private static Context appContext;

   private AccountCookieManager() {
   }

   /**
    * Returns the same lazily built instance every time; only the stored context changes.
    */
   public static AccountCookieManager getInstance(Context context) {
      appContext = context.getApplicationContext();
      return AccountCookieManager.InstanceHolder.getInstance();
   }

   public static final class InstanceHolder {
      private static final AccountCookieManager instance = new AccountCookieManager();

      public static AccountCookieManager getInstance() {
         return AccountCookieManager.InstanceHolder.instance;
      }
   }

   /**
    * Drops entries that are empty or do not split into exactly two parts. The name is trimmed but
    * the value is kept as is, and a repeated name keeps the later value. A null or empty input
    * yields an empty map.
    */
   private static Map<String, String> parseCookieString(String cookieString) {
      Map<String, String> result = new HashMap<>();

      if (TextUtils.isEmpty(cookieString)) {
         return result;
      } else {
         String[] cookies = cookieString.split(ByteXorDecoder.decode(new byte[]{}, 89));
         String[] cookieArray = cookies;
         int count = cookies.length;

         for (int index = 0; index < count; ++index) {
            String cookie = cookieArray[index];
            if (!TextUtils.isEmpty(cookie)) {
               String[] parts = cookie.split(ByteXorDecoder.decode(new byte[]{}, 1));
               if (parts.length == 2) {
                  result.put(parts[0].trim(), parts[1]);
               }
            }
         }

         return result;
      }
   }

   /**
    * Returns false without writing anything when the account name or the cookie string is empty,
    * and also when encryption throws.
    */
   public boolean saveAccountCookie(AccountInfo info, String cookieString) {
      boolean success = false;
      String acct = null;
      if (info != null) {
         acct = info.getAccountName();
      }

      if (TextUtils.isEmpty(acct)) {
         return false;
      } else if (TextUtils.isEmpty(cookieString)) {
         return false;
      } else {
         try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, acct, cookieString);
            // Runs whatever encrypt returned, so the last-account marker moves even when the
            // result is false.
            CookieEncryptUtil.updateLastAccount(appContext, acct);
            success = encrypted;
         } catch (Exception e) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 64), ByteXorDecoder.decode(new byte[]{}, 167) + e.toString());
         }

         return success;
      }
   }

   /**
    * Past the null check, onComplete runs exactly once on every path: either at the early return
    * or in the finally block, even if decryption or cookie writing throws.
    */
   public void loadCookies(CookieLoadCallback loadCallback) {
      if (loadCallback == null) {
         return;
      }

      String accountId = null;
      AccountInfo accountInfo = CookieHelper.parseOrderInfo(ByteStringDecoder.decode(new byte[]{}, 181));
      if (accountInfo != null) {
         accountId = accountInfo.getAccountName();
         // The stored last account is used only when order info was parsed but carried no name. If
         // parsing gave null, accountId stays null and the method completes without loading
         // anything.
         if (TextUtils.isEmpty(accountId)) {
            accountId = CookieEncryptUtil.getLastAccount(appContext);
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 232), ByteXorDecoder.decode(new byte[]{}, 220) + accountId);
            AccountManager.getInstance().reportAccount(accountId);
         }
      }

      if (TextUtils.isEmpty(accountId)) {
         LOG.i(ByteStringDecoder.decode(new byte[]{}, 53), ByteStringDecoder.decode(new byte[]{}, 241));
         loadCallback.onComplete();
         return;
      }

      try {
         String cookieString = CookieEncryptUtil.decrypt(appContext, accountId);
         if (!TextUtils.isEmpty(cookieString)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookiesMap = parseCookieString(cookieString);
            Iterator<Map.Entry<String, String>> iterator = cookiesMap.entrySet().iterator();

            while (iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               // Each pair is written as its own cookie on one fixed URL, rebuilt from the name, a
               // separator and the value.
               CookieManager.getInstance().setCookie(ByteXorDecoder.decode(new byte[]{}, 138), entry.getKey() + ByteStringDecoder.decode(new byte[]{}, 107) + entry.getValue());
            }

            // CookieManager.flush exists only from API 21 on; it writes the cookie store to
            // persistent storage right away.
            if (Build.VERSION.SDK_INT >= 21) {
               CookieManager.getInstance().flush();
            }
         }
      } catch (Exception e) {
         LOG.e(ByteXorDecoder.decode(new byte[]{}, 195), ByteStringDecoder.decode(new byte[]{}, 159) + e.toString());
      } finally {
         loadCallback.onComplete();
      }
   }

   public String getLastAccount() {
      return CookieEncryptUtil.getLastAccount(appContext);
   }
}
