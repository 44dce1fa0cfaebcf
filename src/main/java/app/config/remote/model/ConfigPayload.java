/*
 * Parses one JSON configuration object into public fields: two version numbers, two optional
 * ranges, an optional item list, and a rule list with an index by name. Each inner class reads its
 * own JSON object through optInt and optString, so missing keys give 0 or an empty string, except
 * limit, priority and group, which default to -1. Parsing happens only in the constructors, field
 * by field in order, and any exception stops it, leaving the remaining fields at their Java
 * defaults. The getters return the stored objects directly, and they may be null.
 */
package app.config.remote.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigPayload {

    public String tag;
    public int minVersion;
    public int maxVersion;
    public RangeConfig primaryRange;
    public RangeConfig secondaryRange;
    public ItemList itemList;
    public List<RuleEntry> rules;
    public HashMap<String, RuleEntry> rulesByName;

    public ConfigPayload(JSONObject j){
        this.tag = ConfigPayload.class.getSimpleName();
        if(j==null) {
            // On null input every field keeps its default, so rules and rulesByName stay null
            // rather than empty.
            LogUtil.logInfo(tag, ByteXorDecoder.decode(new byte[]{}, 88));
            return;
        }
        try {
            // optInt yields 0 when the key is absent or not a number.
            this.minVersion = j.optInt(ByteStringDecoder.decode(new byte[]{(byte)99,(byte)120,(byte)116,(byte)48,(byte)65,(byte)49,(byte)119,(byte)120,(byte)85,(byte)67,(byte)103,(byte)61,(byte)10}, 0));
            this.maxVersion = j.optInt(ByteStringDecoder.decode(new byte[]{}, 233));
            // Each range is built only when its key holds a JSON object; otherwise the field stays
            // null.
            if(j.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 39))!=null) this.primaryRange = new RangeConfig(j.optJSONObject(ByteXorDecoder.decode(new byte[]{}, 136)));
            // A missing secondary range is logged, but parsing continues.
            if(j.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 12))!=null) this.secondaryRange = new RangeConfig(j.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 73)));
            else LogUtil.logInfo(tag, ByteStringDecoder.decode(new byte[]{}, 113));
            // Without an array under this key, itemList stays null.
            if(j.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 78))!=null) this.itemList = new ItemList(j.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 207)));
            JSONArray c = j.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 56));

            // The rule collections are created only after the earlier reads succeed, so an
            // exception above leaves them null.
            this.rules = new ArrayList<>();
            this.rulesByName = new HashMap<>();
            // A missing or empty array leaves both collections empty but non-null.
            if(c!=null && c.length()>0){
                for(int k=0;k<c.length();k++){
                    // getJSONObject throws when an element is not an object; rules parsed before
                    // it remain in both collections.
                    JSONObject o = c.getJSONObject(k);
                    RuleEntry rule = new RuleEntry(o);
                    // On a duplicate name, the map keeps the later rule while the list keeps both;
                    // two rules named the same give rules size 2 and rulesByName size 1.
                    this.rulesByName.put(rule.name, rule);
                    this.rules.add(rule);
                }
            }
        }catch(Exception e){
            // The exception is printed and not rethrown, so the caller gets a partly filled
            // object.
            e.printStackTrace();
        }
    }

    public RangeConfig getSecondaryRange() {
        return this.secondaryRange;
    }

    public RangeConfig getPrimaryRange() {
        return this.primaryRange;
    }

    public ItemList getItemList() {
        return this.itemList;
    }

    public int getMaxVersion() {
        return this.maxVersion;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public class ItemList {
        public List<ItemInfo> items;
        public HashMap<String, ItemInfo> itemsByName;
        /**
         * Fills the list in array order and indexes each item by name, so a later item with the
         * same name replaces the earlier one in the map; a failing element stops the loop with
         * earlier items kept.
         */
        public ItemList(JSONArray j){
            this.items = new ArrayList<>();
            this.itemsByName = new HashMap<>();
            try{
                for(int i=0;i<j.length();i++){
                    JSONObject itemJ = j.getJSONObject(i);
                    ItemInfo item = new ItemInfo(itemJ);
                    this.items.add(item);
                    this.itemsByName.put(item.name, item);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * One item entry; every int defaults to 0 when its key is missing, except limit.
     */
    public class ItemInfo {
        public String name;
        public int priority;
        public int minLevel;
        public int maxLevel;
        public int startHour;
        public int endHour;
        public int dayOfWeek;
        public int flags;
        public int limit;
        public ItemInfo(JSONObject j){
            this.name = j.optString(ByteXorDecoder.decode(new byte[]{}, 11));
            this.priority = j.optInt(ByteStringDecoder.decode(new byte[]{}, 162));
            this.minLevel = j.optInt(ByteStringDecoder.decode(new byte[]{}, 39));
            this.maxLevel = j.optInt(ByteStringDecoder.decode(new byte[]{}, 101));
            this.startHour = j.optInt(ByteStringDecoder.decode(new byte[]{}, 146));
            this.endHour = j.optInt(ByteXorDecoder.decode(new byte[]{}, 1));
            this.dayOfWeek = j.optInt(ByteXorDecoder.decode(new byte[]{}, 79));
            this.flags = j.optInt(ByteXorDecoder.decode(new byte[]{}, 43));
            // An absent limit reads as -1, which keeps it distinct from an explicit 0.
            this.limit = j.optInt(ByteXorDecoder.decode(new byte[]{}, 230), -1);
        }
    }

    /**
     * One rule entry; priority and group read as -1 when absent, while weight and level read as 0.
     */
    public class RuleEntry {
        public String name;
        public int priority;
        public int weight;
        public int level;
        public int group;
        public RuleEntry(JSONObject j){
            this.name = j.optString(ByteXorDecoder.decode(new byte[]{}, 208));
            this.priority = j.optInt(ByteXorDecoder.decode(new byte[]{}, 167), -1);
            this.weight = j.optInt(ByteXorDecoder.decode(new byte[]{}, 153));
            this.level = j.optInt(ByteXorDecoder.decode(new byte[]{}, 199));
            this.group = j.optInt(ByteStringDecoder.decode(new byte[]{}, 113), -1);
        }
    }

    /**
     * Numeric bounds for a range; each missing key reads as 0.
     */
    public class RangeConfig {
        public int start;
        public int end;
        public int low;
        public int step;
        public RangeConfig(JSONObject j){
            this.start = j.optInt(ByteXorDecoder.decode(new byte[]{}, 99));
            this.end = j.optInt(ByteXorDecoder.decode(new byte[]{}, 187));
            // read but not stored
            j.optInt(ByteStringDecoder.decode(new byte[]{}, 162));
            this.step = j.optInt(ByteXorDecoder.decode(new byte[]{}, 85));
            this.low = j.optInt(ByteXorDecoder.decode(new byte[]{}, 3));
            // read but not stored
            j.optInt(ByteStringDecoder.decode(new byte[]{}, 231));
        }
    }
}
