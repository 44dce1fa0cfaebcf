/*
 * Loads one channel-specific configuration asset into memory and answers name lookups from it. The
 * constructor gets the asset path from the app channel through buildPath, reads and Base64-decodes
 * the text, then parses it line by line into top-level values and per-section item maps.
 * resolveName, lookupKey and lookup read those maps, and hasAssetConfig combines resolveName with
 * an asset directory listing. The maps are filled only in the constructor.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

public class ConfigManager {

    public static final String LOG_TAG = ByteStringDecoder.decode(new byte[]{}, 12);
    public static ConfigManager instance;

    // 基础字段
    public HashMap<String, String> values;
    /**
     * Maps each section name to a raw map of item key to item value. Every section name is also a
     * key in values, since a section is opened only by a top-level line.
     */
    public HashMap<String, HashMap> sections;
    /**
     * Becomes true as soon as the decoded text is non-empty, even if no line then parses.
     */
    public boolean loaded;

    public static String readAssetText(String fileName, Context context) {
        // A null context yields empty text without calling the loader.
        if (context == null) {
            return "";
        }

        return EncryptedAssetLoader.readFileContent(context, fileName);
    }

    public static ConfigManager getInstance(Context context) {
        // The instance is created on the first call. That call's context decides which channel
        // file is read; contexts passed later are ignored.
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }


    public ConfigManager(Context context) {
        ByteStringDecoder.decode(new byte[]{}, 14);
        values = new HashMap<>();
        sections = new HashMap<>();
        loaded = false;

        String msg2 = ByteXorDecoder.decode(new byte[]{}, 108) + buildPath(ChannelUtils.getChannel(context));
        LogUtil.logInfo(LOG_TAG, msg2);

        String content = readAssetText(buildPath(ChannelUtils.getChannel(context)), context);

        // The decoded bytes become a string in the platform default charset before the emptiness
        // check.
        String value = new String(Base64Codec.decode(content));
        if (!TextUtils.isEmpty(value)) {
            loaded = true;
            InputStream input = new ByteArrayInputStream(value.getBytes(Charset.forName(ByteStringDecoder.decode(new byte[]{}, 209))));
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charset.forName(ByteStringDecoder.decode(new byte[]{}, 58))));

            String section = "";
            try {
                while (reader.ready()) {
                    String line = reader.readLine();

                    if (!TextUtils.isEmpty(line)) {
                        String[] data = line.split(ByteStringDecoder.decode(new byte[]{}, 38));
                        // Only lines that the decoded delimiter splits into exactly two parts are
                        // kept. Any other line is skipped silently.
                        if (data != null && data.length == 2) {
                            // A prefixed key goes into the current section. Before any section is
                            // open it falls to the else branch and becomes a top-level entry
                            // itself.
                            if (data[0].startsWith(ByteStringDecoder.decode(new byte[]{}, 210)) && !section.equals("")) {
                                if (!this.sections.containsKey(section)) {
                                    this.sections.put(section, new HashMap());
                                }
                                HashMap items = this.sections.get(section);
                                items.put(data[0], data[1]);
                            } else {
                                // A non-prefixed line both stores a top-level value and becomes
                                // the current section for the prefixed lines that follow it.
                                section = data[0].replaceAll(ByteXorDecoder.decode(new byte[]{}, 155), "");
                                value = data[1].replaceAll(ByteXorDecoder.decode(new byte[]{}, 46), "");
                                values.put(section, value);
                            }
                        }
                    }
                }
                String msg = ByteXorDecoder.decode(new byte[]{}, 150) + values.size();
                LogUtil.logInfo(LOG_TAG, msg);
            } catch (IOException e) {
                // Ignored
            }
        } else {
            String msg = ByteXorDecoder.decode(new byte[]{}, 221);
            LogUtil.logInfo(LOG_TAG, msg);
        }
    }

    /**
     * 映射名字
     */
    public String resolveName(String name, boolean isBestMatch) {
        String msg2 = ByteXorDecoder.decode(new byte[]{}, 208) + name + ByteXorDecoder.decode(new byte[]{}, 141) + isBestMatch;
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 95), msg2);

        // An unmatched name comes back unchanged, so callers can detect a miss by comparing the
        // result with the input.
        String result = name;
        if (isBestMatch) {
            if (values.containsKey(name)) {
                result = values.get(name);
            }
        } else {
            Set<String> keys = values.keySet();
            // The first key whose first two split parts equal those of name wins. HashMap
            // iteration order is unspecified, so when several keys qualify, which one is returned
            // is not fixed.
            for (String key : keys) {
                if (key.contains(ByteStringDecoder.decode(new byte[]{}, 79)) && name.contains(ByteXorDecoder.decode(new byte[]{}, 148))) {
                    // 尝试做模糊匹配
                    String msg = ByteXorDecoder.decode(new byte[]{}, 53) + key;
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 127), msg);
                    String[] item = name.split(ByteXorDecoder.decode(new byte[]{}, 34));
                    String[] itemTmp = key.split(ByteStringDecoder.decode(new byte[]{}, 187));
                    if (item.length >= 2 && itemTmp.length >= 2 && item[0].equals(itemTmp[0]) && item[1].equals(itemTmp[1])) {
                        result = values.get(key);
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * 映射名字
     */
    public String lookupKey(String key) {
        // This is the same exact lookup as resolveName with isBestMatch true, but without logging.
        String result = key;
        if (values.containsKey(key)) {
            result = values.get(key);
        }
        return result;
    }


    /**
     * 获取配置文件是否已经被加载
     *
     * @return 布尔值
     */
    public boolean isLoaded() {
        return loaded;
    }

    public final String buildPath(String appChannel) {
        // Example: a digest text "3fa9c0" becomes "3/f/a9c0" when File.separator is "/". The
        // digest must be at least two characters long or substring throws.
        appChannel = DigestUtils.digestToHex(appChannel);
        return appChannel.substring(0, 1) + File.separator + appChannel.substring(1, 2) + File.separator + appChannel.substring(2);
    }

    public boolean hasAssetConfig(Context ctx, String name) {
        // A name without the decoded marker is never reported as present.
        if (name.contains(ByteStringDecoder.decode(new byte[]{}, 27))) {
            String[] data = name.split(ByteStringDecoder.decode(new byte[]{}, 203));
            String key = name.replaceAll(ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 180));

            String value;

            // Two parts go through resolveName's fuzzy match. Otherwise three parts are joined and
            // looked up exactly, so data must hold at least three elements on this path.
            if (data.length == 2) {
                value = resolveName(data[0] + ByteXorDecoder.decode(new byte[]{}, 78) + data[1], false);
            } else {
                value = resolveName(data[0] + ByteStringDecoder.decode(new byte[]{}, 52) + data[1] + ByteStringDecoder.decode(new byte[]{}, 57) + data[2], true);
            }
            String msg = key + ByteStringDecoder.decode(new byte[]{}, 180) + value;
            LogUtil.logInfo(LOG_TAG, msg);

            // A mapping counts only if it is non-empty and differs from key; otherwise the asset
            // directory listing decides.
            if (!TextUtils.isEmpty(value) && !value.equals(key)) {

                return true;
            } else {
                AssetManager mgr = ctx.getAssets();
                try {
                    String[] filenames = mgr.list(ByteXorDecoder.decode(new byte[]{}, 56));
                    if (filenames != null && filenames.length > 0) {
                        boolean got = false;
                        // The loop does not stop at a hit, so every filename is logged, and any
                        // filename containing key makes the result true.
                        for (String filename : filenames) {
                            String msg2 = ByteXorDecoder.decode(new byte[]{}, 136) + filename;
                            LogUtil.logInfo(LOG_TAG, msg2);
                            if (filename.contains(key)) {
                                got = true;
                            }
                        }
                        return got;
                    }
                    // A null or empty listing and an IOException both mean absent.
                    return false;
                } catch (IOException e) {

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public String lookup(String section, String key) {
        // An empty section or key gives an empty string, as does an unknown section or no matching
        // item.
        if (TextUtils.isEmpty(section) || TextUtils.isEmpty(key)) {
            return "";
        } else {
            String value = "";
            if (sections.containsKey(section)) {
                HashMap items = sections.get(section);
                Set<String> keySet = items.keySet();
                for (String k : keySet) {
                    // Item keys match by substring, so key "id" would match an item "user_id".
                    // With several matches, HashMap order picks one.
                    if (k.contains(key)) {
                        value = (String) items.get(k);
                        break;
                    }
                }
            }
            return value;
        }
    }

}
