/*
 * Holds one item's fields twice, as public fields and as entries in a string-keyed map, so the
 * record can be written out as JSON by toString and rebuilt from a map. The field constructor
 * copies its arguments into the fields and then into the map under decoded keys. The map
 * constructor reads every field back out of a given map. Both constructors end by calling
 * buildLabel, which derives the label from status, mode and type and adds it to the map.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.bridge.AdItem;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ItemRecord {
    public String identifier;
    public int priority;
    public String title;
    public String subtitle;
    public String category;
    public String type;
    public int status;
    public int level;
    public int mode;
    public String note;
    public String label;
    /**
     * Stored as 1 or 0 rather than a boolean, so the map holds an Integer that the map constructor
     * can cast back to int.
     */
    public int enabled = 1;

    /**
     * Backing data for toString; setters and later field writes do not update it, so it reflects
     * the fields only as of construction or the last buildLabel call.
     */
    public Map<String, Object> values = new HashMap<>();

    public ItemRecord(String id, int priority, String title, String subtitle, String category,
                      String type, int status, int level, int mode, String note, boolean enabled) {
        this.identifier = id;
        this.priority = priority;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.type = type;
        this.status = status;
        this.level = level;
        this.mode = mode;
        this.note = note;
        // true becomes 1 and false becomes 0.
        this.enabled = enabled ? 1 : 0;
        values.put(ByteStringDecoder.decode(new byte[]{}, 97), this.identifier);
        // Int fields are autoboxed to Integer here, matching the (int) casts in the map
        // constructor.
        values.put(ByteStringDecoder.decode(new byte[]{}, 27), this.priority);
        values.put(ByteStringDecoder.decode(new byte[]{}, 38), this.title);
        values.put(ByteStringDecoder.decode(new byte[]{}, 109), this.subtitle);
        values.put(ByteStringDecoder.decode(new byte[]{}, 170), this.category);
        values.put(ByteXorDecoder.decode(new byte[]{}, 199), this.type);
        values.put(ByteStringDecoder.decode(new byte[]{}, 181), this.status);
        values.put(ByteStringDecoder.decode(new byte[]{}, 114), this.level);
        values.put(ByteStringDecoder.decode(new byte[]{}, 149), this.mode);
        values.put(ByteStringDecoder.decode(new byte[]{}, 106), this.note);
        values.put(ByteXorDecoder.decode(new byte[]{}, 171), this.enabled);

        // Must run after the fields above are set, because it reads status, mode and type and then
        // writes the label entry into the map.
        buildLabel();
    }

    // Picks the label by mode, wraps it according to the type and stores it in the values map.
    public void buildLabel() {
        // Only status 0 computes a label; for any other status the label keeps its current value,
        // which is null in both constructors, and that value is still stored in the map.
        if (this.status == 0) {
            if (this.mode == AdItem.MODE_PRIMARY) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 158);
            } else {
                this.label = ByteXorDecoder.decode(new byte[]{}, 123);
            }
            // The type checks run in order and the first match wins. A type matching none of them
            // leaves the mode-based label unwrapped, and a null type throws NullPointerException.
            if (type.equals(ByteStringDecoder.decode(new byte[]{}, 123))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 209) + this.label + ByteStringDecoder.decode(new byte[]{}, 209);
            } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 124))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 248) + this.label + ByteStringDecoder.decode(new byte[]{}, 11);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 56))) {
                this.label = ByteStringDecoder.decode(new byte[]{}, 65) + this.label + ByteXorDecoder.decode(new byte[]{}, 142);
            } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 7))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 235) + this.label + ByteStringDecoder.decode(new byte[]{}, 156);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 230))) {
                this.label = ByteStringDecoder.decode(new byte[]{}, 152) + this.label + ByteXorDecoder.decode(new byte[]{}, 35);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 176))) {
                this.label = ByteStringDecoder.decode(new byte[]{}, 123) + this.label + ByteXorDecoder.decode(new byte[]{}, 191);
            } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 39))) {
                this.label = ByteStringDecoder.decode(new byte[]{}, 129) + this.label + ByteStringDecoder.decode(new byte[]{}, 79);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 105))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 89) + this.label + ByteStringDecoder.decode(new byte[]{}, 145);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 126))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 99) + this.label + ByteXorDecoder.decode(new byte[]{}, 101);
            } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 126))) {
                this.label = ByteXorDecoder.decode(new byte[]{}, 137) + this.label + ByteXorDecoder.decode(new byte[]{}, 108);
            } else if (type.equals(ByteXorDecoder.decode(new byte[]{}, 152))) {
                this.label = ByteStringDecoder.decode(new byte[]{}, 79) + this.label + ByteStringDecoder.decode(new byte[]{}, 160);
            }
        }

        // Runs on every path, so the map's label entry always matches the field right after this
        // call.
        values.put(ByteXorDecoder.decode(new byte[]{}, 202), this.label);
    }

    /**
     * Changes only the field, not the map entry, so toString keeps showing the label from the last
     * buildLabel call.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getLevel() {
        return level;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getStatus() {
        return status;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCategory() {
        return category;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // Built from the map, not the fields, so any field changed after construction is not seen.
        JSONObject jsonObject = new JSONObject(values);
        return jsonObject.toString();
    }

    public ItemRecord(Map<String, Object> map) {
        // Keeps the caller's map by reference, not a copy, so buildLabel writes its label entry
        // into that map and later caller changes appear in toString.
        this.values = map;
        this.identifier = (String) this.values.get(ByteXorDecoder.decode(new byte[]{}, 49));
        // The (int) cast unboxes an Integer. A missing key gives null and throws
        // NullPointerException, and a value of another type, such as a Long, throws
        // ClassCastException.
        this.priority = (int) this.values.get(ByteStringDecoder.decode(new byte[]{}, 184));
        this.title = (String) this.values.get(ByteXorDecoder.decode(new byte[]{}, 137));
        this.subtitle = (String) this.values.get(ByteXorDecoder.decode(new byte[]{}, 222));
        this.category = (String) this.values.get(ByteStringDecoder.decode(new byte[]{}, 122));
        this.type = (String) this.values.get(ByteStringDecoder.decode(new byte[]{}, 15));
        this.status = (int) this.values.get(ByteXorDecoder.decode(new byte[]{}, 25));
        this.level = (int) this.values.get(ByteXorDecoder.decode(new byte[]{}, 56));
        this.mode = (int) this.values.get(ByteStringDecoder.decode(new byte[]{}, 158));
        this.note = (String) this.values.get(ByteStringDecoder.decode(new byte[]{}, 22));
        this.enabled = (int) this.values.get(ByteXorDecoder.decode(new byte[]{}, 116));
        // Recomputes the label from the loaded fields and overwrites any label entry already
        // present in the map.
        buildLabel();
    }
}
