/*
 * Holds one ad's fields as public strings and converts them to and from a String map. parseParams
 * copies non-empty map entries into an instance through its setters, and fillParams writes each
 * non-empty field back under a decoded key. Image URL lists cross the map as one joined string
 * built by joinList and split apart again by splitList. resolveLink and resolveDescription let an
 * info registered with PluginManager under the same slotId take precedence over this instance's
 * own values.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdInfo {
  public String adType;
  public String title;
  public String link;
  public String deeplink;
  public String description;
  public String imageUrl;
  public ArrayList<String> imageUrls;
  public String videoUrl;
  public String appId;
  public String slotId;
  public String appKey;
  public String iconUrl;
  public String appName;

  public void setImageUrl(String value) {
    this.imageUrl = value;
  }

  /**
   * Returns the link field rather than appId; resolveLink calls this on the registered info to
   * read its link.
   */
  public String getAppId() {
    return this.link;
  }

  public void setLink(String value) {
    this.link = value;
  }

  /**
   * Returns the appId field; PluginManager.register keys its map by this value.
   */
  public String getAppId2() {
    return this.appId;
  }

  public String getAppName() {
    return this.appName;
  }

  public void setAppKey(String value) {
    appKey = value;
  }

  public void setAppName(String value) {
    this.appName = value;
  }

  public void setAppId(String value) {
    this.appId = value;
  }

  public String getSlotId() {
    return slotId;
  }

  public void setSlotId(String value) {
    slotId = value;
  }

  public void setIconUrl(String value) {
    iconUrl = value;
  }

  public void setDeeplink(String value) {
    // Null or empty input is ignored, so this setter never clears a deeplink that is already set.
    if (TextUtils.isEmpty(value)) {
      return;
    }

    this.deeplink = value;
  }

  public void setTitle(String value) {
    this.title = value;
  }

  public void setDescription(String value) {
    this.description = value;
  }

  public void setAdType(String value) {
    this.adType = value;
  }

  public void setVideoUrl(String url) {
    this.videoUrl = url;
  }

  /**
   * Only non-empty fields are written, so map entries under keys for empty fields are left as they
   * were, while present fields overwrite existing entries. The map must not be null.
   */
  public void fillParams(Map<String, String> jsonObj) {
    if (!TextUtils.isEmpty(appId)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 42),
          appId);
    }
    if (!TextUtils.isEmpty(slotId)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 180),
          slotId);
    }
    if (!TextUtils.isEmpty(adType)) {
      jsonObj.put(
          ByteXorDecoder.decode(new byte[]{}, 65),
          adType);
    }

    if (!TextUtils.isEmpty(title)) {
      jsonObj.put(
          ByteXorDecoder.decode(new byte[]{}, 184),
          title);
    }

    if (!TextUtils.isEmpty(link)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 129),
          link);
    }

    if (!TextUtils.isEmpty(deeplink)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 48),
          deeplink);
    }

    if (!TextUtils.isEmpty(description)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 96),
          description
      );
    }

    if (!TextUtils.isEmpty(imageUrl)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 247),
          imageUrl);
    }

    if (!TextUtils.isEmpty(appKey)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 143),
          appKey);
    }

    if (!TextUtils.isEmpty(iconUrl)) {
      jsonObj.put(
          ByteXorDecoder.decode(new byte[]{}, 228),
          iconUrl);
    }

    if (!TextUtils.isEmpty(videoUrl)) {
      jsonObj.put(
          ByteStringDecoder.decode(new byte[]{}, 2),
          videoUrl);
    }

    // joinList returns null for a null or empty list, which makes the image-list key be skipped.
    String tmpImgUrls = joinList(imageUrls);
    if (!TextUtils.isEmpty(tmpImgUrls)) {
      jsonObj.put(
          ByteXorDecoder.decode(new byte[]{}, 243),
          tmpImgUrls);
    }
    if (!TextUtils.isEmpty(appName)) {
      jsonObj.put(
              ByteStringDecoder.decode(new byte[]{}, 212),
              appName);
    }
  }

  // Prefers the value of the info registered under this slot, if any.
  public String resolveLink() {
    // Lookup runs only when slotId is set. A registered info whose link is empty falls back to
    // this instance's own link.
    if (!TextUtils.isEmpty(slotId)) {
      AdInfo info = PluginManager.getInstance().getPlugin(slotId);
      if (info != null) {
        String url = info.getAppId();
        if (!TextUtils.isEmpty(url)) {
          return url;
        }
      }
    }
    return link;
  }

  public String resolveDescription() {
    // Unlike resolveLink, the registered info's description is returned even when it is null or
    // empty, so it can replace a non-empty local description.
    if (!TextUtils.isEmpty(slotId)) {
      AdInfo info = PluginManager.getInstance().getPlugin(slotId);
      if (info != null) {
        return info.description;
      }
    }
    return description;
  }

  public void setImageUrls(ArrayList<String> value) {
    this.imageUrls = value;
  }

  /**
   * A null or empty map changes nothing; otherwise info must be non-null. Empty values are
   * skipped, so fields already set survive: a map holding only the slot key changes just slotId.
   */
  public static void parseParams(Map<String, String> params, AdInfo info) {
    if (params != null && params.size() > 0) {
      String tmp;
      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 1));
      if (!TextUtils.isEmpty(tmp)) {
        info.setAppId(tmp);
      }

      tmp = params.get(ByteXorDecoder.decode(new byte[]{}, 0));
      if (!TextUtils.isEmpty(tmp)) {
        info.setSlotId(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 117));
      if (!TextUtils.isEmpty(tmp)) {
        info.setAdType(tmp);
      }

      tmp = params.get(ByteXorDecoder.decode(new byte[]{}, 161));
      if (!TextUtils.isEmpty(tmp)) {
        info.setTitle(tmp);
      }

      tmp = params.get(ByteXorDecoder.decode(new byte[]{}, 58));
      if (!TextUtils.isEmpty(tmp)) {
        info.setLink(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 45));
      if (!TextUtils.isEmpty(tmp)) {
        info.setDeeplink(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 235));
      if (!TextUtils.isEmpty(tmp)) {
        info.setDescription(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 30));
      if (!TextUtils.isEmpty(tmp)) {
        info.setImageUrl(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 65));
      if (!TextUtils.isEmpty(tmp)) {
        info.setAppKey(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 151));
      if (!TextUtils.isEmpty(tmp)) {
        info.setIconUrl(tmp);
      }

      tmp = params.get(ByteXorDecoder.decode(new byte[]{}, 200));
      if (!TextUtils.isEmpty(tmp)) {
        info.setVideoUrl(tmp);
      }

      tmp = params.get(ByteStringDecoder.decode(new byte[]{}, 25));
      if (!TextUtils.isEmpty(tmp)) {
        // imageUrls is replaced only when splitting yields at least one non-empty piece, so a
        // string made only of separators leaves the current list in place.
        ArrayList<String> imgUrls = splitList(tmp);
        if (imgUrls != null && imgUrls.size() > 0) {
          info.setImageUrls(imgUrls);
        }
      }

      tmp = params.get(ByteXorDecoder.decode(new byte[]{}, 112));
      if (!TextUtils.isEmpty(tmp)) {
        info.setAppName(tmp);
      }
    }
  }

  /**
   * Each non-empty item is followed by the separator, including the last one, so items a and b
   * give a, separator, b, separator. Empty items are dropped, so a list holding only empty items
   * produces an empty string rather than null.
   */
  private static String joinList(ArrayList<String> list) {
    if (list != null && list.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (String item : list) {
        if (!TextUtils.isEmpty(item)) {
          sb.append(item);
          sb.append(ByteXorDecoder.decode(new byte[]{}, 177));
        }
      }
      return sb.toString();
    }
    return null;
  }

  private static ArrayList<String> splitList(String listUrl) {
    if (TextUtils.isEmpty(listUrl)) {
      return null;
    }

    ArrayList<String> list = new ArrayList<String>();
    // String.split treats its argument as a regular expression and drops trailing empty strings;
    // any other empty pieces are filtered out by the loop below.
    String[] tmp = listUrl.split(ByteXorDecoder.decode(new byte[]{}, 161));
    if (tmp != null && tmp.length > 0) {
      for (int i = 0; i < tmp.length; i++) {
        if (!TextUtils.isEmpty(tmp[i])) {
          list.add(tmp[i]);
        }
      }
    }

    return list;
  }
}
