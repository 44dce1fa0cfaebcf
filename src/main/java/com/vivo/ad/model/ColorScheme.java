/*
 * Parses a color setting from JSON: a max count, a type and a label. A list of color strings is
 * read only when type is 2, and each string is turned into an int color by ColorUtils.parseColor,
 * in list order. For any other type, or for a null or empty list, colors stays null until
 * setColors replaces it.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class ColorScheme implements Serializable{

    private int[] colors;
    private int type;
    private int maxCount;
    private String label;

    public ColorScheme(JSONObject jsonObject){
        maxCount = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 207), jsonObject);
        type = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 152), jsonObject);
        label = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 102), jsonObject);
        if (type == 2){
            List<String> colorList = JsonParserUtil.getStringArray(EncodedStringDecoder.decode(new byte[]{}, 233), jsonObject);
            if (colorList != null && !colorList.isEmpty()){
                // The array is sized from the list, so its length equals the number of color
                // strings and index stays within bounds.
                colors = new int[colorList.size()];
                int index = 0;
                for (String color : colorList){
                    colors[index ++] = ColorUtils.parseColor(color);
                }
            }
        }
    }

    public int[] getColors() {
        return colors;
    }

    public int getType() {
        return type;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
