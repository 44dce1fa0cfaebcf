/*
 * Holds one order's fixed fields from the constructor plus a changeable outcome. statusCode stays
 * -1 until it is set, and payAttribute stays 0 until setPayInfo copies it from the chosen agent.
 * Several getters return fields other than their names suggest, as their comments record. toMap
 * flattens the order to strings and leaves out the name, description, channel and payAttribute.
 */
package app.device2;

import com.sdk.pay.agent.BasePayAgent;

import java.util.HashMap;
import java.util.Map;

/** One order: what is bought, its price in fen, the pay type and channel, and its outcome. */
public class PayConfig {
    private final String orderId;
    private final String productId;
    private final String productName;
    private final String description;
    private final int price;
    private final int payType;
    private final int channel;
    private int payAttribute;
    private int statusCode = -1;
    private String statusMessage = "";

    public PayConfig(String orderId, String productId, String productName, String description, int price, int payType, int channel) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.description = description;
        this.price = price;
        this.payType = payType;
        this.channel = channel;
    }

    /** The price in fen. */
    public int getRetryCount() {
        return price;
    }

    /** The product id. */
    public String getReturnUrl() {
        return productId;
    }

    /** The product name. */
    public String getSignKey() {
        return productName;
    }

    /** The game's order id. */
    public String getSellerName() {
        return orderId;
    }

    public String getDescription() {
        return description;
    }

    public int getPayType() {
        return payType;
    }

    public int getChannel() {
        return channel;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    /** The order goes through this channel. */
    public void setPayInfo(BasePayAgent agent) {
        // Copies the agent's value at call time; later changes in the agent are not seen here.
        this.payAttribute = agent.getPayAttribute();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * An order with price 600 and pay type 2 that has no status set maps to "600", "2" and "-1".
     */
    public static Map<String, String> toMap(PayConfig order) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.orderId);
        map.put("productId", order.productId);
        map.put("price", String.valueOf(order.price));
        map.put("payType", String.valueOf(order.payType));
        map.put("status", String.valueOf(order.statusCode));
        return map;
    }
}
