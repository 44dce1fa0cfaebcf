/*
 * Parses one JSON response object into a catalog model: a status code and total count, two
 * optional Bounds ranges, an optional ItemGroups list, and a list of Item records that is also
 * indexed by key in a HashMap. The outer constructor drives all parsing, obtaining each field name
 * from ByteStringDecoder or ByteXorDecoder and passing nested JSON objects or arrays to the inner
 * classes' constructors. The inner classes are non-static, so each instance is created through an
 * enclosing CatalogResponse. Parsing is lenient: missing numbers fall back to 0 or -1 through
 * optInt, and exceptions are printed rather than thrown, which can leave fields partly filled.
 */
package app.catalog.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.LogUtil;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 目录响应实体
 * 说明：
 * 1) 承载 code/total、first2/second2 区间、分组及主数据列表；
 * 2) 提供解析与访问方法。
 */
public class CatalogResponse {
    /** 状态码 */
    public int code;
    /** 数据总数 */
    public int total;
    /** first2 区间（Bounds） */
    public Bounds first2;
    /** 分组（group） */
    public ItemGroups group;
    /** second2 区间（Bounds） */
    public Bounds second2;
    /** 主数据列表 */
    public List<Item> data;
    /** 主数据索引（按 key 快速命中） */
    public HashMap<String, Item> dataMap;
    /**
     * Per-instance log tag, used only for the null-response message.
     */
    public String TAG = CatalogResponse.class.getSimpleName();

    public CatalogResponse(JSONObject response) {
        // On null input nothing is parsed, so every int stays 0 and every reference stays null,
        // including data and dataMap; callers must null-check them.
        if (response == null) {
            LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 116));
            return;
        }
        try {
            // optInt returns 0 when the key is absent or its value is not numeric.
            code = response.optInt(ByteStringDecoder.decode(new byte[]{79, 108, 89, 47, 88, 68, 100, 111, 66, 87, 81, 99, 10}, 89));
            total = response.optInt(ByteXorDecoder.decode(new byte[]{}, 223));
            // 以下两个值会被读取，但结果未被使用
            response.optInt(ByteStringDecoder.decode(new byte[]{}, 190));
            response.optInt(ByteXorDecoder.decode(new byte[]{}, 48));
            // The sub-object is built only when the presence test finds a JSON object, so first2,
            // second2 and group otherwise remain null.
            if (response.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 4)) != null) {
                first2 = new Bounds(response.optJSONObject(ByteXorDecoder.decode(new byte[]{}, 25)));
            }
            if (response.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 143)) != null) {
                second2 = new Bounds(response.optJSONObject(ByteXorDecoder.decode(new byte[]{}, 103)));
            }
            if (response.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 152)) != null) {
                group = new ItemGroups(response.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 206)));
            }
            JSONArray array = response.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 18));
            // The list and map are created only after the optional blocks; an exception thrown
            // earlier jumps to the catch and leaves both null.
            data = new ArrayList<>();
            dataMap = new HashMap<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch then ends the
                    // loop, keeping the items added so far.
                    JSONObject object = array.getJSONObject(i);
                    Item item = new Item(object);
                    // A duplicate key replaces the earlier entry in dataMap while data keeps both,
                    // so the map can hold fewer entries than the list.
                    dataMap.put(Item.keyOf(item), item);
                    data.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Bounds getFirst2() {
        return first2;
    }

    public ItemGroups getGroup() {
        return group;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public Bounds getSecond2() {
        return second2;
    }

    /**
     * 命名条目（包含 label 与 item）
     */
    public class NamedItem {
        public String label;
        public Item item;

        /**
         * 构造命名条目（负责解析 label 与内部 item）
         * @param object 原始 JSONObject
         */
        public NamedItem(JSONObject object) {
            // The label and the wrapped Item are read from the same JSON object, so each group
            // entry carries the full set of Item fields.
            label = object.optString(ByteXorDecoder.decode(new byte[]{}, 197));
            item = new Item(object);
        }
    }

    public class Item {
        /** 索引用的键 */
        public String key;
        public int rank;
        /** 最小值 */
        public int minValue;
        /** 最大值 */
        public int maxValue;
        /** 起始偏移 */
        public int startOffset;
        /** 结束偏移 */
        public int endOffset;
        /** 等级 */
        public int level;
        /** 标志位 */
        public int flags;
        public int stepCount;
        /** 额外字段 */
        public int extra;
        /** 父ID */
        public int parentId;
        /** 权重 */
        public int weight;
        /** 优先级 */
        public int priority;

        /**
         * Fields read with a default of -1 let callers tell an absent value from a real 0; key
         * falls back to an empty string, and rank, weight and priority fall back to 0.
         */
        public Item(JSONObject object) {
            key = object.optString(ByteStringDecoder.decode(new byte[]{}, 195));
            rank = object.optInt(ByteStringDecoder.decode(new byte[]{}, 126));
            minValue = object.optInt(ByteStringDecoder.decode(new byte[]{}, 105), -1);
            maxValue = object.optInt(ByteXorDecoder.decode(new byte[]{}, 93), -1);
            startOffset = object.optInt(ByteXorDecoder.decode(new byte[]{}, 253), -1);
            endOffset = object.optInt(ByteXorDecoder.decode(new byte[]{}, 78), -1);
            level = object.optInt(ByteStringDecoder.decode(new byte[]{}, 72), -1);
            flags = object.optInt(ByteStringDecoder.decode(new byte[]{}, 122), -1);
            stepCount = object.optInt(ByteXorDecoder.decode(new byte[]{}, 4), -1);
            extra = object.optInt(ByteXorDecoder.decode(new byte[]{}, 119), -1);
            parentId = object.optInt(ByteXorDecoder.decode(new byte[]{}, 164), -1);
            weight = object.optInt(ByteXorDecoder.decode(new byte[]{}, 221));
            priority = object.optInt(ByteStringDecoder.decode(new byte[]{}, 99));
        }

        /**
         * Supplies the map key during parsing; for an entry without a key this is the empty
         * string, so such entries overwrite one another.
         */
        public static String keyOf(Item item) {
            return item.key;
        }
    }

    /**
     * 区间/边界信息
     */
    public class Bounds {
        public int min;
        public int max;
        public int step;
        public int offset;
        public int limit;
        public int scale;
        public int count;

        /**
         * 构造区间信息
         * @param object 原始 JSONObject
         */
        public Bounds(JSONObject object) {
            // min, scale and count default to 0 when absent, while the other four default to -1.
            min = object.optInt(ByteXorDecoder.decode(new byte[]{}, 215));
            max = object.optInt(ByteStringDecoder.decode(new byte[]{}, 17), -1);
            step = object.optInt(ByteXorDecoder.decode(new byte[]{}, 230), -1);
            offset = object.optInt(ByteStringDecoder.decode(new byte[]{}, 66), -1);
            limit = object.optInt(ByteStringDecoder.decode(new byte[]{}, 36), -1);
            scale = object.optInt(ByteStringDecoder.decode(new byte[]{}, 98));
            count = object.optInt(ByteXorDecoder.decode(new byte[]{}, 199));
        }
    }

    /**
     * 分组集合
     */
    public class ItemGroups {
        public List<NamedItem> namedItems;
        public HashMap<String, NamedItem> itemGroupMap;

        /**
         * 构造分组集合
         * @param array 原始 JSONArray
         */
        public ItemGroups(JSONArray array) {
            // Both collections are created before the loop, so they are non-null even when parsing
            // stops early.
            namedItems = new ArrayList<>();
            itemGroupMap = new HashMap<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    NamedItem namedItem = new NamedItem(object);
                    namedItems.add(namedItem);
                    // Entries with the same label overwrite each other in the map, but all of them
                    // remain in namedItems.
                    itemGroupMap.put(namedItem.label, namedItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
