/*
 * Keeps two in-memory key sets, keyIndex and keyCache, each filled from a server response that is
 * AES-decrypted with the static token. initConfig first restores keyIndex from the string cached
 * in MmkvStore, then calls requestConfig to fetch a fresh copy. requestConfig and reportConfig
 * follow the same flow: build a URL from DomainResolver and the client key, id and tag, send an
 * async GET, read one JSON field, decrypt it, persist the plaintext, then split it into keys. The
 * two methods differ only in their decoded constants and in which map they fill.
 */
package ads.support;

import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.SdkAgent;
import app.http.HttpApi;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import app.util.AesUtils;
import app.util.DomainResolver;
import app.util.LogUtil;
import app.util.MmkvStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader {

  /**
   * Decryption key for both responses, read through getToken at the moment each response arrives,
   * so it must be set before the callbacks run.
   */
  public static String token = "";
  /**
   * Used as a set: each key maps to an empty string, so a repeated key keeps a single entry, and
   * this class only ever adds entries.
   */
  public static HashMap<String, String> keyIndex = new HashMap<>();
  /**
   * Same set-style map as keyIndex, but filled only from reportConfig responses through
   * registerKeys.
   */
  public static HashMap<String, String> keyCache = new HashMap<>();

  /**
   * 读取缓存的配置，再重新请求
   */
  public static void initConfig() {
    //获取缓存配置
    String keyData = MmkvStore.getString(ByteXorDecoder.decode(new byte[]{}, 197), "");
    // Cached keys are indexed before the request is sent, so they are usable even if the request
    // fails; a parse error is swallowed and the request still goes out.
    if (!TextUtils.isEmpty(keyData)) {
      try {
        addKeysToIndex(keyData);
      } catch (Exception e) {
      }
    }
    //重新加载配置
    requestConfig(new StringBuilder().append(Utils.getClientId()).append(ByteXorDecoder.decode(new byte[]{}, 101)).toString());
  }

  /**
   * 请求配置，解密后存入缓存并加入 keyIndex（参数未使用）
   */
  public static void requestConfig(String path) {
    String url;
    // The base URL comes from DomainResolver, and the query built below is appended after one more
    // decoded separator.
    url = DomainResolver.buildUrl(SdkAgent.getInstance().getApplication(), false, ByteStringDecoder.decode(new byte[]{}, 74), ByteXorDecoder.decode(new byte[]{}, 109));
    String requestUrl = ByteStringDecoder.decode(new byte[]{}, 34) + Utils.getClientKey()
        + ByteXorDecoder.decode(new byte[]{}, 84) + Utils.getClientId()
        + ByteXorDecoder.decode(new byte[]{}, 186) + Utils.getClientTag() + ByteXorDecoder.decode(new byte[]{}, 123);
    url += ByteXorDecoder.decode(new byte[]{}, 159) + requestUrl;
    // The nested try blocks order the failures: a bad JSON body stops everything, a failed decrypt
    // skips persisting, and a failure in loadKeys still leaves the new plaintext stored.
    HttpClientManager.getInstance().getAsync(url, null, new HttpApi.ResponseCallback() {
      @Override
      public void onResponse(HttpResponse result) {
        if (result.getBody() != null) {
          try {
            String response = result.getBody();
            JSONObject obj = new JSONObject(response);
            // optString yields an empty string when the field is absent, and that empty value is
            // still passed to decryption.
            String cpt = obj.optString(ByteXorDecoder.decode(new byte[]{}, 224));
            try {
              LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 233) + (cpt));
              String decryptConfig = AesUtils.decryptFromBase64(cpt, getToken());
              // The plaintext is stored only after a successful decrypt, so a failed decrypt keeps
              // the previous cache for the next initConfig.
              MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 48), decryptConfig);
              try {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 41) + (decryptConfig));
                loadKeys(decryptConfig);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }, "");
  }

  public static HashMap<String, String> parseJsonMap(String jsonStr) {
    HashMap<String, String> result = new HashMap<>();
    try {
      if (!TextUtils.isEmpty(jsonStr)) {
        JSONObject obj = new JSONObject(jsonStr);
        JSONArray arr = obj.names();
        // names() is null for an empty object
        if (arr != null) {
          for (int i = 0; i < arr.length(); i++) {
            // If a later entry throws, the pairs already added stay in the map that is returned,
            // so the result can be partial.
            result.put(arr.getString(i), obj.getString(arr.getString(i)));
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Null or empty input, or an object with no names, returns an empty map, never null.
    return result;
  }

  public static String getToken() {
    return token;
  }


  public static void loadKeys(String string) {
    addKeysToIndex(string);
  }

  public static void addKeysToIndex(String str) {
    if (!TextUtils.isEmpty(str)) {
      // String.split takes a regex and drops trailing empty strings, so "a" followed by two
      // separators adds only "a", while two separators between keys add an empty-string key.
      String[] keyList = str.split(ByteXorDecoder.decode(new byte[]{-120}, 164));
      if (keyList != null && keyList.length > 0) {
        for (String key : keyList) {
          keyIndex.put(key, "");
        }
      }
    }
  }

  public static void reportConfig() {
    String url;
    url = DomainResolver.buildUrl(SdkAgent.getInstance().getApplication(), false, ByteXorDecoder.decode(new byte[]{}, 147), ByteXorDecoder.decode(new byte[]{}, 214));
    String requestUrl = ByteStringDecoder.decode(new byte[]{}, 202) + Utils.getClientKey()
        + ByteXorDecoder.decode(new byte[]{}, 251) + Utils.getClientId()
        + ByteXorDecoder.decode(new byte[]{}, 6) + Utils.getClientTag();
    url += ByteXorDecoder.decode(new byte[]{}, 245) + requestUrl;
    // Unlike requestConfig, this logs the full request URL before sending it.
    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 44), ByteXorDecoder.decode(new byte[]{}, 165) + (url));
    HttpClientManager.getInstance().getAsync(url, null, new HttpApi.ResponseCallback() {
      @Override
      public void onResponse(HttpResponse result) {
        if (result.getBody() != null) {
          try {
            String response = result.getBody();
            JSONObject obj = new JSONObject(response);
            String cpt = obj.optString(ByteXorDecoder.decode(new byte[]{}, 154));
            try {
              LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 183) + (cpt));
              String decryptConfig = AesUtils.decryptFromBase64(cpt, getToken());
              MmkvStore.putString(ByteXorDecoder.decode(new byte[]{}, 223), decryptConfig);
              try {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 96) + (decryptConfig));
                // The result goes to keyCache, not keyIndex, so the two request flows never mix
                // their keys.
                registerKeys(decryptConfig);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }, "");
  }

  public static void registerKeys(String string) {
    addKeys(string);
  }

  public static void addKeys(String str) {
    if (!TextUtils.isEmpty(str)) {
      // Same splitting rules as addKeysToIndex, but with its own decoded separator.
      String[] keyList = str.split(ByteStringDecoder.decode(new byte[]{}, 53));
      if (keyList != null && keyList.length > 0) {
        for (String key : keyList) {
          keyCache.put(key, "");
        }
      }
    }
  }

}
