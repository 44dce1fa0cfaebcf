/*
 * Holds a rank entry parsed from JSON: an integer order, a priority and a name. Sorting a list of
 * these uses compareTo, which looks at the order field alone.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdRankItem implements Comparable<AdRankItem>, Serializable {
    private int priority;
    private int order;
    private String name;

    public AdRankItem(JSONObject json) {
        super();
        this.priority = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 148), json);
        this.order = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 42), json);
        this.name = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 219), json);
    }

    @Override
    public int compareTo(AdRankItem other) {
        // Sorts ascending by order: order 2 against order 5 gives -3, so the first item comes
        // ahead. Priority and name play no part, and equal orders compare as 0.
        return this.getOrder() - other.getOrder();
    }

    public int getOrder() {
        return this.order;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Debug text listing priority, order and name between decoded separators.
        return ByteStringDecoder.decode(new byte[]{}, 9) + this.priority + ByteXorDecoder.decode(new byte[]{}, 238) + this.order + "'" + ByteXorDecoder.decode(new byte[]{}, 69) + this.name + "'}";
    }
}
