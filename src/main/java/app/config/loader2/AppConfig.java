/*
 * Loads the app configuration from a JSON string, trying a bundled asset file first and falling
 * back to text stored inside an XML file in the app's files directory. parseConfig builds an
 * AppConfig and keeps it only when parseRoot reports success, which needs the groups, items and
 * blocks arrays to be present and non-empty. Groups hold options, items carry flattened attribute
 * maps, and blocks hold lists of names and ids. The announcement is a static field, so every
 * instance shares it and the latest parse that sets it wins.
 */
package app.config.loader2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class AppConfig {

    public final GroupList groups = new GroupList();
    public final ItemList items = new ItemList();
    public final BlockList blocks = new BlockList();
    public String rawConfig;
    public boolean enabled = false;
    /**
     * Shared by all instances; it changes only when a parsed root has a non-empty announcement
     * string, so a later config without one keeps the earlier text.
     */
    public static String announcement = "";

    {
        ByteStringDecoder.decode(new byte[]{}, 0x3F);
    }

    public AppConfig() {
    }

    /**
     * The asset config wins only when it parsed and is enabled. Otherwise any cached XML config
     * that parses is returned whether or not it is enabled, and if that also fails the asset
     * result comes back as is, which may be null or disabled.
     */
    public static AppConfig load(@NonNull Context context) {
        String raw1 = readAssetConfig(context);
        AppConfig config = parseConfig(raw1);
        if (config != null && config.enabled) {
            return config;
        } else {
            String raw2 = readCachedXml(context);
            AppConfig c2 = parseConfig(raw2);
            if (c2 != null) {
                return c2;
            }
        }
        return config;
    }

    public static String readCachedXml(@NonNull Context context) {
        // The cached file sits directly under the app's private files directory, so the path is
        // the same on each call for a given install.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + ByteStringDecoder.decode(new byte[]{}, 0x53);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so external entities cannot be resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // parser does not support this feature
        }
        // Any failure in opening, parsing or reading the file ends up in the empty catch, so the
        // caller sees null exactly as if the tag were missing.
        try {
            FileInputStream fis = new FileInputStream(file);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            org.w3c.dom.Document doc = builder.parse(fis);
            org.w3c.dom.NodeList list = doc.getDocumentElement().getElementsByTagName(ByteXorDecoder.decode(new byte[]{}, 0x3C));
            // Only the first matching element is used, and its text content is the raw JSON passed
            // on to parseConfig.
            org.w3c.dom.Node node = (org.w3c.dom.Node) list.item(0);
            if (node != null) {
                Element e = (Element) node;
                return e.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String readAssetConfig(@NonNull Context context) {
        String filename = ByteStringDecoder.decode(new byte[]{}, 0x1C);
        try {
            boolean exists = false;
            // Listing the asset root before opening avoids an exception for a missing file, which
            // would otherwise be logged; an absent file simply yields null.
            String[] files = context.getAssets().list("");
            if (files != null) {
                for (String list : files) {
                    if (list.equals(filename)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (exists) {
                InputStream is = context.getAssets().open(filename);
                // The buffer is sized from available() and filled by a single read call, then
                // decoded as UTF-8.
                int bytes = is.available();
                byte[] buff = new byte[bytes];
                is.read(buff);
                is.close();
                return new String(buff, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;    // failed to read
        }
        return null;
    }

    /**
     * Empty or null input returns null without allocating. On success the raw text is stored only
     * after parseRoot accepts it, so rawConfig is never set on a config that is thrown away.
     */
    public static AppConfig parseConfig(String rawConfig) {
        if (TextUtils.isEmpty(rawConfig))
            return null;

        AppConfig config = new AppConfig();
        if (config.parseRoot(rawConfig)) {
            config.rawConfig = rawConfig;
            return config;
        }
        return null;
    }

    public String getRawConfig() {
        return rawConfig;
    }

    public GroupList getGroups() {
        return groups;
    }

    /**
     * Group names compare case-insensitively, so "Tools" matches a group named "tools". The first
     * matching group decides the result, and a later group with the same name is never searched
     * even when the first has no such option.
     */
    public ConfigOption findOption(String groupName, String optionString) {
        if (groups.size() <= 0 || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(optionString))
            return null;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == null)
                continue;
            if (ConfigGroup.nameOf(groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                return groups.get(i).findOption(optionString);
            }
        }
        return null;
    }

    /**
     * Existing items are cleared first, so each call replaces the list. A JSONException on one
     * element skips only that element. The result reflects the array length, not how many items
     * were added: an array of three broken entries still returns true, while an empty array
     * returns false.
     */
    public final boolean parseItems(JSONArray jsonArray) {
        boolean result = false;
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject block = jsonArray.getJSONObject(i);
                ConfigItem cb = new ConfigItem();
                if (cb.parseJson(block)) {
                    items.add(cb);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            result = true;
        }
        return result;
    }

    public String getAnnouncement() {
        return AppConfig.announcement;
    }

    public final boolean parseBlocks(JSONArray jsonArray) {
        boolean result = false;
        blocks.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject block = jsonArray.getJSONObject(i);
                ConfigBlock cb = new ConfigBlock();
                if (cb.parseJson(block)) {
                    blocks.add(cb);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Success requires all three list parsers to return true. A JSONException stops the remaining
     * steps but keeps earlier results, so if the groups, items and blocks arrays all parse and a
     * later field throws, the method still returns true. Invalid root JSON returns false.
     */
    public final boolean parseRoot(String rawConfig) {
        boolean gropresult = false;
        boolean blockresult = false;
        boolean resultGroups = false;
        try {
            JSONObject root = new JSONObject(rawConfig);
            if (root.has(ByteXorDecoder.decode(new byte[]{}, 0x73))) {
                JSONArray jsonArray = root.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 0xC3));
                gropresult = parseGroups(jsonArray);
            }
            if (root.has(ByteStringDecoder.decode(new byte[]{}, 0x6D))) {
                JSONArray jsonArray = root.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 0x9E));
                resultGroups = parseItems(jsonArray);
            }
            if (root.has(ByteXorDecoder.decode(new byte[]{}, 0xBB))) {
                JSONArray jsonArray = root.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 0xDC));
                blockresult = parseBlocks(jsonArray);
            }
            if (root.has(ByteStringDecoder.decode(new byte[]{}, 0x13))) {
                // Only the integer 1 enables the config; 0, 2 or any other number leaves enabled
                // false, and a non-numeric value throws and skips the fields after it.
                enabled = root.getInt(ByteStringDecoder.decode(new byte[]{}, 0x39)) == 1;
            }
            if (root.has(ByteStringDecoder.decode(new byte[]{}, 0x05))) {
                root.getString(ByteStringDecoder.decode(new byte[]{}, 0x5D));
            }
            if (root.has(ByteXorDecoder.decode(new byte[]{}, 0xC2))) {
                root.getString(ByteXorDecoder.decode(new byte[]{}, 0x96));
            }
            if (root.has(ByteStringDecoder.decode(new byte[]{}, 0x99))) {
                root.getString(ByteStringDecoder.decode(new byte[]{}, 0x21));
            }
            if (root.has(ByteStringDecoder.decode(new byte[]{}, 0xD8))) {
                String rawAnnounce = root.getString(ByteXorDecoder.decode(new byte[]{}, 0x55));
                if (!TextUtils.isEmpty(rawAnnounce)) {
                    // The announcement is itself a JSON document held in a string field, so it is
                    // parsed a second time; optString leaves an empty string when the inner key is
                    // missing.
                    JSONObject announce = new JSONObject(rawAnnounce);
                    AppConfig.announcement = announce.optString(ByteStringDecoder.decode(new byte[]{}, 0x2B));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gropresult && blockresult && resultGroups;
    }

    /**
     * Same contract as parseItems: the list is replaced, bad elements are skipped, and the result
     * depends only on whether the array had any elements.
     */
    public final boolean parseGroups(JSONArray jsonArray) {
        boolean result = false;
        groups.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject block = jsonArray.getJSONObject(i);
                ConfigGroup cg = new ConfigGroup();
                if (cg.parseJson(block))
                    groups.add(cg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            result = true;
        }
        return result;
    }

    public static class GroupList extends ArrayList<ConfigGroup> {
    }

    public static class ConfigGroup {
        public final ArrayList<ConfigOption> options = new ArrayList<>();
        public String name;

        public static String nameOf(ConfigGroup group) {
            return group.name;
        }

        public ArrayList<ConfigOption> getOptions() {
            return options;
        }

        /**
         * Titles match ignoring case. An empty option list returns null early, and the first
         * matching option is returned when titles repeat.
         */
        public ConfigOption findOption(String title) {
            if (options.size() <= 0) {
                return null;
            }
            for (int i = 0; i < options.size(); i++) {
                ConfigOption co = options.get(i);
                if (ConfigOption.titleOf(co).equalsIgnoreCase(title)) {
                    return co;
                }
            }
            return null;
        }

        /**
         * Options are appended without clearing, so calling this twice on the same group
         * duplicates them. Each option receives the group's current name as its key, which is why
         * parseJson assigns name before it calls this.
         */
        public void parseOptions(JSONArray jarray) {
            for (int i = 0; i < jarray.length(); i++) {
                try {
                    JSONObject block = jarray.getJSONObject(i);
                    ConfigOption cg = new ConfigOption();
                    ConfigOption.setKey(cg, name);
                    if (cg.parseJson(block))
                        options.add(cg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true whenever the options key exists, even if reading that array throws, so a
         * group can be added with no options. A group without the key is rejected and never added.
         */
        public boolean parseJson(JSONObject jsonObject) {
            name = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0x09), "");
            String subtitle = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0x52), "");
            String icon = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0xB7), "");
            if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 0xEA))) {
                try {
                    JSONArray jo = jsonObject.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 0xC2));
                    parseOptions(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

    }

    public static class ConfigOption {
        public String title;
        public String subtitle;
        public String url;
        public String icon;
        public int position;
        public String key;

        /**
         * Returns the key it was given so the call can be chained, although parseOptions ignores
         * the result.
         */
        public static String setKey(ConfigOption option, String key) {
            option.key = key;
            return key;
        }

        public static String titleOf(ConfigOption option) {
            return option.title;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Missing strings default to "" and missing integers to -1, so position is -1 when absent.
         * The method always returns true, so every element that is a JSON object becomes an
         * option.
         */
        public boolean parseJson(JSONObject jsonObject) {
            title = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0xFD), "");
            subtitle = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0xE1), "");
            String tag = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x6E), "");
            icon = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0xF0), "");
            int icon_id = JsonUtils.getIntOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x50), -1);
            position = JsonUtils.getIntOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0x9D), -1);
            url = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0xDC), "");
            return true;
        }


        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Declared without static, so each ItemList is bound to the AppConfig instance that created
     * it.
     */
    public class ItemList extends ArrayList<ConfigItem> {
    }

    public static class BlockList extends ArrayList<ConfigBlock> {
    }

    public static class ConfigBlock {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * The names array is read with getJSONArray, so a block without it throws straight to the
         * catch, leaving both lists empty, while the block is still accepted because the method
         * always returns true. If the names array parses but the ids array holds a non-integer,
         * the names and any ids read before that element are kept.
         */
        public boolean parseJson(JSONObject jsonObject) {
            String group = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x46), "");
            try {
                JSONArray packagesJson = jsonObject.getJSONArray(ByteStringDecoder.decode(new byte[]{'q', 'c', 'C', 'k', '1', 'w', '=', '=', '\n'}, 0xDA));
                for (int x = 0; x < packagesJson.length(); x++) {
                    names.add(packagesJson.getString(x));
                }
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 0x92))) {
                    JSONArray appsJson = jsonObject.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 0xD5));
                    for (int x = 0; x < appsJson.length(); x++) {
                        ids.add(appsJson.getInt(x));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class ConfigItem {
        public String name;
        public String path;
        public String type;
        public int order;
        public String[] tags = null;
        public HashMap<String, String> extras = null;
        public final HashMap<String, String> attributes = new HashMap<>();

        public boolean parseJson(JSONObject jsonObject) {
            name = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x5A), "");
            path = JsonUtils.getStringOrDefault(jsonObject, ByteXorDecoder.decode(new byte[]{}, 0x9E), "");
            type = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x72), "");
            // Items with no order value default to 100.
            order = JsonUtils.getIntOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x83), 100);
            // String.split treats its argument as a regular expression, so the separator is
            // interpreted that way when the tags string is split.
            String tags_str = JsonUtils.getStringOrDefault(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0x0A), "");
            if (!TextUtils.isEmpty(tags_str)) {
                tags = tags_str.split(ByteStringDecoder.decode(new byte[]{}, 0x84));
            }
            // The attribute map mirrors the parsed fields as strings, including order converted
            // with string concatenation, so callers can read every value by key from one map.
            attributes.put(ByteStringDecoder.decode(new byte[]{}, 0x6A), name);
            attributes.put(ByteXorDecoder.decode(new byte[]{}, 0x67), path);
            attributes.put(ByteStringDecoder.decode(new byte[]{}, 0xBF), type);
            attributes.put(ByteStringDecoder.decode(new byte[]{}, 0x53), order + "");
            if (tags != null) {
                // Rejoins the tags with a separator after each one, then drops the final character
                // to remove the trailing separator.
                String str = "";
                for (String tag : tags) {
                    str += tag;
                    str += ByteStringDecoder.decode(new byte[]{}, 0x9C);
                }
                str = str.substring(0, str.length() - 1);

                attributes.put(ByteStringDecoder.decode(new byte[]{}, 0x75), str);
            }

            // A new extras map is created only when the key exists, so extras stays null for items
            // without it. Each entry goes into both maps, and because it is written after the
            // fixed fields, an extra with the same key as a fixed attribute replaces that
            // attribute's value.
            if (jsonObject.has(ByteXorDecoder.decode(new byte[]{}, 0x02))) {
                try {
                    extras = new HashMap<>();
                    JSONObject jo = jsonObject.getJSONObject(ByteXorDecoder.decode(new byte[]{}, 0x53));
                    JSONArray nameList = jo.names();
                    if (nameList != null) {
                        for (int i = 0; i < nameList.length(); i++) {
                            extras.put(nameList.getString(i), jo.getString(nameList.getString(i)));
                            attributes.put(nameList.getString(i), jo.getString(nameList.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

    }

}
